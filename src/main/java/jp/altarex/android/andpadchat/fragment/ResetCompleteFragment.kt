/*
 * Shows the password-reset completion screen. The fragment binds itself as the layout's viewModel
 * so the layout can call navigateToMain, which restarts the app at MainActivity in a fresh task.
 */
package jp.altarex.android.andpadchat.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.altarex.android.andpadchat.binding.ResetCompletePasswordBinding
import jp.altarex.android.andpadchat.ui.activities.MainActivity

class ResetCompleteFragment : BaseFragment() {

    companion object {
        fun newInstance(): ResetCompleteFragment {
            return ResetCompleteFragment()
        }
    }

    lateinit var binding: ResetCompletePasswordBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection runs before inflation. If no component can be built, the call is skipped.
        presenter?.injectResetCompleteFragment(this)

        // DataBinding の設定
        binding = ResetCompletePasswordBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = this

        return binding.root
    }

    /**
     * メイン画面に遷移
     */
    fun navigateToMain() {
        val i = Intent(context, MainActivity::class.java).apply {
            //リセット
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(i)
    }
}
