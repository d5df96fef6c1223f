/*
 * Shows a report preview fragment under a toolbar with up navigation. The companion factory stores
 * the order, column structure, entered items, token and chat type as Intent extras under literal
 * keys.
 */
package jp.altarex.android.andpadchat.ui.activities.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ToolbarBinding2
import jp.altarex.android.andpadchat.libs.chat.ChatKind
import jp.altarex.android.andpadchat.models.ColumnSet
import jp.altarex.android.andpadchat.models.PreviewItems
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.report.preview.PreviewReportFragment

class PreviewReportActivity: BaseActivity() {
    private lateinit var binding: ToolbarBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preview_report)

        activityComponent?.injectBaseActivity(this)

        initToolbarWithUpNavigation(binding.toolbar)

        // A new fragment instance is created and placed in content_view on every onCreate,
        // recreation included.
        val fragment = PreviewReportFragment.newInstance()
        replaceFragment(fragment, R.id.content_view)
    }

    companion object {

        /**
         * 指定された Context と各値を元に Intent を作成する。
         *
         * @param context アクティビティを起動する Context
         * @param items 起動時に渡すレポート項目の入力
         */
        fun createIntent(context: Context, order: Long?, structure: ColumnSet?, items: PreviewItems?, token: String?, type: ChatKind?): Intent {
            // Each argument is stored under its literal key, including null values.
            val intent = Intent(context, PreviewReportActivity::class.java)
            intent.putExtra("order", order)
            intent.putExtra("structure", structure)
            intent.putExtra("items", items)
            intent.putExtra("token", token)
            intent.putExtra("type", type)
            return intent
        }
    }
}
