/*
 * Receives push messages and hands each data payload to the injected NotificationSender, which
 * posts the notification, while the companion maps a chat url to its notification tag and cancels
 * that tag's notifications. Injection happens in onCreate, so sender is set there before
 * onMessageReceived uses it.
 */
package jp.altarex.android.andpadchat.services.firebase

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import jp.altarex.android.andpadchat.AltarexChatApplication

class AltarexChatFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var sender: NotificationSender

    override fun onCreate() {
        super.onCreate()
        (application as AltarexChatApplication).appComponent?.injectFirebaseMessagingService(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data ?: return
        sender.showNotification(data)
    }

    // A new registration token is saved and sent to the server as the device's push token.
    override fun onNewToken(token: String) {
        (application as AltarexChatApplication).registerPushToken(token)
    }

    companion object {

        private const val midMin = 0
        private const val midMax = 5

        /**
         * A null url maps to the shared tag "default", so notifications without a url are posted
         * and cleared together.
         */
        fun tagFor(url: String?) = url ?: "default"

        // Cancels the message notifications and the group summary filed under the url's tag
        fun clearNotifications(context: Context, url: String) {
            val notificationManager = NotificationManagerCompat.from(context)
            val tag = tagFor(url)

            // midMax is exclusive, so this cancels ids 0 to 4 under the tag.
            for (messageId in midMin until midMax) {
                notificationManager.cancel(tag, messageId)
            }

            // -1 is the id NotificationSender posts the group summary under.
            notificationManager.cancel(tag, -1)
        }

    }
}
