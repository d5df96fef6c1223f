/*
 * Hosts the report-creation fragment under a toolbar and routes the back key to that fragment
 * instead of letting the activity close directly. The companion factory packs token, chat type and
 * order id into the launching Intent under literal keys.
 */
package jp.altarex.android.andpadchat.ui.activities.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ToolbarBinding
import jp.altarex.android.andpadchat.libs.chat.ChatKind
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.report.preview.AddReportFragment

/**
 * レポート作成画面
 */
class AddReportActivity: BaseActivity() {
    private lateinit var binding: ToolbarBinding
    private lateinit var fragment: AddReportFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_report)

        // With a null component the safe call skips injection without failing.
        activityComponent?.injectAddReportActivity(this)

        initToolbarWithUpNavigation(binding.toolbar)

        // The fragment is held in a field so the back key can route through it; showContent runs
        // again on every onCreate, and a restored fragment is reused on recreation.
        fragment = supportFragmentManager.findFragmentById(R.id.content_view) as? AddReportFragment
            ?: (AddReportFragment.newInstance() as AddReportFragment).also {
                replaceFragment(it, R.id.content_view)
            }
    }

    /**
     * The back key is consumed and handed to the fragment's requestClose, which then decides what
     * closing means. Any other key returns false without reaching super.onKeyDown.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.requestClose()
            return true
        }

        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returns false for the up button without calling super, so this method does not act
            // on it.
            android.R.id.home -> {
                false

            } else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {

        /**
         * Intent のファクトリーメソッド
         */
        fun createIntent(context: Context, token: String?, type: ChatKind?, orderId: Long): Intent {
            // The keys "token", "type" and "orderId" are plain literals, so any reader must use
            // the same spelling.
            return Intent(context, AddReportActivity::class.java).apply {
                putExtra("token", token)
                putExtra("type", type)
                putExtra("orderId", orderId)
            }
        }
    }
}
