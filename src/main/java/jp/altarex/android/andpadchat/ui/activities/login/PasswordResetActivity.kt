/*
 * Hosts the password reset flow in R.id.content_view. It starts with ResetPasswordFragment,
 * registered as its listener. When that fragment reports completion, a back-stacked transaction
 * swaps it for ResetCompleteFragment.
 */
package jp.altarex.android.andpadchat.ui.activities.login

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ToolbarStubBinding
import jp.altarex.android.andpadchat.fragment.ResetCompleteFragment
import jp.altarex.android.andpadchat.fragment.ResetPasswordFragment
import jp.altarex.android.andpadchat.ui.activities.BaseActivity

class PasswordResetActivity : BaseActivity(), ResetPasswordFragment.Listener {

    private lateinit var binding: ToolbarStubBinding

    /**
     * Throws if content_view holds no fragment. The swap is added to the back stack, so Back pops
     * it and restores the reset form. Always returns true.
     */
    private fun replaceWithResetFragment(): Boolean {
        val oldFragment = supportFragmentManager.findFragmentById(R.id.content_view)
        val transaction = supportFragmentManager.beginTransaction()

        if (oldFragment == null) {
            throw IllegalStateException("replace target fragment is null")
        }
        transaction.detach(oldFragment)
        transaction.addToBackStack(null)
        transaction.replace(R.id.content_view, ResetCompleteFragment.newInstance())
        transaction.commit()

        return true
    }

    override fun onResetCompleted() {
        replaceWithResetFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is set before the fragment is placed so that R.id.content_view exists as its
        // container.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_password_reset)
        binding.lifecycleOwner = this

        val component = activityComponent
        component?.injectPasswordResetActivity(this)

        val fragment = ResetPasswordFragment.newInstance()
        // The listener is set in code rather than through arguments, so only this fresh instance
        // gets it.
        fragment.listener = this
        replaceFragment(fragment, R.id.content_view)
    }

    companion object IntentFactory {
        fun buildIntent(context: Context): Intent {
            return Intent(context, PasswordResetActivity::class.java)
        }
    }
}
