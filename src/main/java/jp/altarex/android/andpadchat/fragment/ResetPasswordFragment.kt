/*
 * Hosts the password-reset form, whose state and actions live in an injected
 * ResetPasswordViewModel bound to the layout. The fragment only turns two view-model events into
 * side effects: a completed change goes to listener, and a logout request goes to the hosting
 * BaseActivity.
 */
package jp.altarex.android.andpadchat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.altarex.android.andpadchat.binding.PasswordResetBinding
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.viewmodel.ResetPasswordViewModel

/**
 * パスワードをリセットする画面
 */
class ResetPasswordFragment : BaseFragment() {

    companion object {
        fun newInstance(): ResetPasswordFragment {
            return ResetPasswordFragment()
        }
    }

    interface Listener {
        /**
         * パスワードが変更された時に呼び出されます.
         */
        fun onResetCompleted()
    }

    lateinit var viewModel: ResetPasswordViewModel
    lateinit var binding: PasswordResetBinding
    var listener: Listener? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // viewModel must be injected here, since the lateinit field is read right after inflation
        // when it is bound.
        presenter?.injectResetPasswordFragment(this)
        // DataBindingの設定
        binding = PasswordResetBinding.inflate(inflater, container, false)
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)

        // コールバックの設定
        viewModel.passwordChanged.observe(viewLifecycleOwner) {
            listener?.onResetCompleted()
        }
        viewModel.logoutRequest.observe(viewLifecycleOwner) {
            (activity as? BaseActivity)?.logout()
        }
        return binding.rootLayout
    }
}
