/*
 * Calls AltarexChatFirebaseMessagingService directly to check two paths. A new push token must
 * appear among the server's device records. A data message must become a notification whose tap
 * leads through MainActivity to MessageDetailActivity. Each test starts from
 * AppHost.freshProcess(), and server state is written under the store's lock and then polled while
 * pumping the main looper. Notifications are read back from the shadow NotificationManager, where
 * group summaries are told apart by FLAG_GROUP_SUMMARY.
 */
package jp.altarex.android.andpadchat.services.firebase

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.ui.activities.MainActivity
import jp.altarex.android.andpadchat.ui.activities.chat.MessageDetailActivity
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.Session

/** A push message reaches the user as a notification whose tap opens its chat. */
@RunWith(AppRunner::class)
class PushNotificationTest {
    companion object {
        // The app builds its API client when it starts, so the server is up and named before that.
        @BeforeClass @JvmStatic fun serve() { AppHost.server }
    }

    /**
     * A getter, so every read sees whatever AppHost.server holds at that moment.
     */
    private val server get() = AppHost.server

    @Before fun freshProcess() = AppHost.freshProcess()

    @Test
    fun aNewPushTokenIsRegisteredWithTheServer() {
        // The same token is put in the store's sessions and saved in the app, so the registration
        // request carries a session the server knows.
        synchronized(server.store) { server.store.sessions["push-test"] = Session("push-test", 1, "active") }
        AltarexChatApplication.instance.saveAccessToken("push-test")
        val service = Robolectric.setupService(AltarexChatFirebaseMessagingService::class.java)

        service.onNewToken("fcm-token-2")
        val deadline = System.currentTimeMillis() + 5000
        // Reads every device record's push_token under the store's lock, giving an empty list
        // until the first device arrives.
        fun registered() = synchronized(server.store) { server.store.devices.values.map { it["push_token"] } }
        while (registered().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Exactly one registered token is expected: a second registration or a different token
        // fails here.
        assertEquals(listOf("fcm-token-2"), registered())
    }

    /**
     * Builds a data-only message carrying the chat url, message id, title, body and badge; these
     * are the keys the service is given.
     */
    private fun push(url: String, messageId: String, body: String) = RemoteMessage.Builder("chat@fcm.googleapis.com")
        .setData(mapOf("url" to url, "message_id" to messageId, "title" to "佐藤 花子", "body" to body, "badge" to "2"))
        .build()

    @Test
    fun pushMessageShowsANotificationThatOpensItsChat() {
        val service = Robolectric.setupService(AltarexChatFirebaseMessagingService::class.java)
        val manager = shadowOf(service.getSystemService(NotificationManager::class.java))
        val url = "andpadchat://chats/ch-aoba-a"

        service.onMessageReceived(push(url, "1005", "工程表を確認してください"))
        // The service also posts group summaries, so single() looks only at notifications without
        // the summary flag.
        val shown = manager.allNotifications.single { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
        assertEquals("佐藤 花子", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("工程表を確認してください", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The content intent is a PendingIntent, and the shadow exposes the Intent it wraps so its
        // target and extras can be checked without sending it.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals(url, tap.getStringExtra(MainActivity.URL_KEY))
        assertEquals("1005", tap.getStringExtra(MainActivity.MESSAGE_ID_KEY))

        // Tapping it, signed in, opens that message of that chat.
        synchronized(server.store) { server.store.sessions["push-test"] = Session("push-test", 1, "active") }
        AltarexChatApplication.instance.saveAccessToken("push-test")
        // Sending starts MainActivity. That start is taken from the application shadow and used to
        // build MainActivity, which then starts the message screen.
        shown.contentIntent.send()
        val app = shadowOf(service.application)
        val main = Robolectric.buildActivity(MainActivity::class.java, app.nextStartedActivity).setup().get()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(MessageDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("ch-aoba-a", opened.getStringExtra(MessageDetailActivity.getTokenKey()))
        assertEquals("1005", opened.getStringExtra(MessageDetailActivity.getMessageIdKey()))

        // A second message of the chat stacks beside the first under one summary, and opening the
        // chat clears them all; another chat's notification stays.
        service.onMessageReceived(push(url, "1006", "了解です"))
        service.onMessageReceived(push("andpadchat://chats/ch-yamada", "1007", "明日は10時です"))
        // Five is three message notifications plus two summaries, which fits the two ch-aoba-a
        // messages sharing one summary and ch-yamada having its own.
        assertEquals(5, manager.size())
        // Clears by the chat's url. The check below looks only at non-summary notifications, so it
        // holds whatever becomes of the summaries.
        AltarexChatFirebaseMessagingService.clearNotifications(service, url)
        assertEquals(listOf("明日は10時です"), manager.allNotifications
            .filter { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
            .map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() })
    }
}
