/*
 * Launches the app from its splash screen and checks that the login screen it ends on belongs to
 * the manifest's Application class. Screenshots go to start.screenshots, or target/screenshots if
 * that is unset. With start.email given, the form is also filled and submitted, and every
 * following screen is opened and drawn.
 */
package jp.altarex.android.andpadchat

import android.view.ViewGroup
import java.io.File
import androidx.databinding.DataBindingUtil
import jp.altarex.android.andpadchat.binding.FormFragmentBinding
import jp.altarex.android.andpadchat.ui.activities.SplashActivity
import jp.altarex.android.andpadchat.ui.activities.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): the manifest's Application, then its launcher SplashActivity, against the
 * stand-in chat server. `-Dstart.email=... -Dstart.password=...` also signs in on the login screen.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    companion object {
        @BeforeClass @JvmStatic fun serve() {
            AppHost.server
            AppHost.shots = File(System.getProperty("start.screenshots") ?: "target/screenshots")
        }
    }

    @Test
    fun start() {
        val screens = AppHost.launch(SplashActivity::class.java)
        val login = screens.last() as LoginActivity
        assertEquals(AltarexChatApplication::class.java, login.application.javaClass)
        // Without an email the test ends here as a pass.
        val email = System.getProperty("start.email") ?: return
        val form = DataBindingUtil.findBinding<FormFragmentBinding>(login.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
        form.email.setText(email)
        form.messageInput.setText(System.getProperty("start.password"))
        form.deleteButton.performClick()
        AppHost.follow()
    }
}
