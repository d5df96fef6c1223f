package jp.altarex.android.andpadchat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ChatStubServer

/**
 * Plays Android's part for the app under Robolectric: starts the activities the app asks for,
 * runs the main looper while the app waits for the stand-in server, and draws each screen.
 */
object AppHost {
    val server: ChatStubServer by lazy {
        ChatStubServer().start().also { System.setProperty("chat.server.url", it.url) }
    }
    private val shots = File(System.getProperty("start.screenshots") ?: "target/screenshots")
    private var count = 0

    /**
     * A test starts like a new process: the token that UserPreferences keeps in a static field
     * (the class outlives one test here) is dropped with the stored one.
     */
    fun freshProcess() = (RuntimeEnvironment.getApplication() as AltarexChatApplication).clearSession()

    /** Runs the main looper (and its clock) until [done] holds or [millis] pass. */
    fun idleUntil(millis: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Starts [intent]'s activity as Android would, draws it, and returns it. */
    fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idleUntil(300) { false }
        shot(activity)
        return activity
    }

    /** Opens every activity the app starts from now on, until none follows within [millis]. */
    fun follow(millis: Long = 5000): List<Activity> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val opened = mutableListOf<Activity>()
        while (idleUntil(millis) { app.peekNextStartedActivity() != null }) {
            opened += open(app.nextStartedActivity)
        }
        return opened
    }

    fun launch(type: Class<out Activity>): List<Activity> =
        listOf(open(Intent(RuntimeEnvironment.getApplication(), type))) + follow()

    fun shot(activity: Activity) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        shots.mkdirs()
        val file = File(shots, "%02d-%s.png".format(++count, activity.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("opened ${activity.javaClass.simpleName} (screenshot $file)")
    }
}
