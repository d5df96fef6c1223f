package jp.altarex.android.andpadchat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import java.io.File
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import jp.altarex.android.andpadchat.libs.ServerType
import stubserver.ChatStubServer

/**
 * Plays Android's part for the app under Robolectric: starts the activities the app asks for
 * (the one below goes to the background, a finished one is destroyed and the one under it comes
 * back), runs the main looper while the app waits for the stand-in server, and draws each screen.
 */
object AppHost {
    private val started by lazy { ChatStubServer().start() }
    /**
     * The stand-in server of this sandbox; each use points the app at it again, as the setting is
     * the JVM's and another sandbox (the start's native graphics) has a server of its own.
     */
    val server: ChatStubServer get() = started.also {
        System.setProperty("chat.server.url", it.url)
        // ServerType read the property once, maybe before this server was up.
        ServerType.API.url = "${it.url}/chat_app/api/v1/"
    }
    /** Where each screen is drawn; null draws none. */
    var shots: File? = null
    private var count = 0
    /** The open screens, last on top, with whether each is in the foreground. */
    private val screens = mutableListOf<Pair<ActivityController<out Activity>, BooleanArray>>()

    /**
     * A test starts like a new process: the last test's screens are closed, nothing listens on
     * EventBus (it outlives one test here, as do screens that a test opened itself), and the token
     * that UserPreferences keeps in a static field is dropped with the stored one.
     */
    fun freshProcess() {
        screens.forEach { runCatching { background(it); it.first.destroy() } }
        screens.clear()
        // A new bus: the old one's main-thread delivery stays stuck when the last test ended with an
        // event from another thread still queued on the main looper, which Robolectric then cleared.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication() as AltarexChatApplication
        // ProcessLifecycleOwner outlives one test too: it counts no screen, as in a new process,
        // and keeps only this Application's observer (DESTROYED drops the observers).
        val process = ProcessLifecycleOwner.get()
        mapOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
        }
        (process.lifecycle as LifecycleRegistry).apply { currentState = Lifecycle.State.DESTROYED; currentState = Lifecycle.State.CREATED }
        process.lifecycle.addObserver(AppLifecycle(app))
        app.clearSession()
        // FileProvider keeps the folders of the first test that asked it; a new process has none.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // The server's data as seeded: another test's chats, reads and answers are gone, and so is
        // the app's cache of them, as the seeded server gives its ids out again.
        server.store.let { synchronized(it) { it.reset() } }
        app.clearRealm()
    }

    private fun background(screen: Pair<ActivityController<out Activity>, BooleanArray>) {
        if (screen.second[0]) screen.first.pause().stop()
        screen.second[0] = false
    }

    /** Destroys the finished screens and brings the top one back to the foreground. */
    fun settle() {
        screens.filter { it.first.get().isFinishing }.forEach { background(it); it.first.destroy(); screens.remove(it) }
        screens.lastOrNull()?.takeIf { !it.second[0] }?.let { it.first.restart().start().resume(); it.second[0] = true }
    }

    /** The screen on top is made again, as Android does when the device turns, and returned. */
    fun recreate(): Activity = screens.last().first.recreate().get()

    /** The user leaves the app for [millis] and comes back to the screen on top. */
    fun leaveAndReturn(millis: Long = 1000) {
        screens.lastOrNull()?.let { background(it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        settle()
    }

    /**
     * Runs the main looper (and its clock) until [done] holds or [millis] pass; meanwhile, as on
     * Android, a finished screen is destroyed and the one under it comes back.
     */
    fun idleUntil(millis: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            settle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Starts [intent]'s activity as Android would, draws it, and returns it. */
    fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        screens.lastOrNull()?.let { background(it) }
        val controller = Robolectric.buildActivity(type, intent).setup()
        screens += controller to booleanArrayOf(true)
        val activity = controller.get()
        idleUntil(300) { false }
        shot(activity)
        return activity
    }

    /** Opens every activity the app starts from now on, until none follows within [millis]. */
    fun follow(millis: Long = 5000): List<Activity> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val opened = mutableListOf<Activity>()
        while (true) {
            settle()
            if (!idleUntil(millis) { app.peekNextStartedActivity() != null }) return opened
            val intent = app.nextStartedActivity
            // Screens of other apps (a browser, the store, the system's lock screen) are not hosted.
            if (intent.component?.packageName != RuntimeEnvironment.getApplication().packageName) println("asked the system for $intent")
            else opened += open(intent)
        }
    }

    fun launch(type: Class<out Activity>): List<Activity> =
        listOf(open(Intent(RuntimeEnvironment.getApplication(), type))) + follow()

    fun shot(activity: Activity) {
        val shots = shots ?: return println("opened ${activity.javaClass.simpleName}")
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        shots.mkdirs()
        val file = File(shots, "%02d-%s.png".format(++count, activity.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("opened ${activity.javaClass.simpleName} (screenshot $file)")
    }
}
