/*
 * Builds and posts a notification from a push data map, reading the keys url, message_id, title,
 * body and badge. The url chooses the notification tag through
 * AltarexChatFirebaseMessagingService.tagFor and, on Android N and later, the group, whose summary
 * is posted under id -1 after each message. Tapping either notification opens MainActivity with
 * the url and message id as extras.
 */
package jp.altarex.android.andpadchat.services.firebase

import android.annotation.TargetApi
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.TypedValue
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.util.Random
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.ui.activities.MainActivity
import me.leolin.shortcutbadger.ShortcutBadger

class NotificationSender(
        private val context: Context,
        private val userPreferences: UserPreferences
) {
    /**
     * Builds but does not post the summary for the tag's group; its tap opens the same url and
     * message as the notification just received.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun buildGroupSummary(url: String?, messageId: String?, tag: String?): NotificationCompat.Builder {
        val summaryBuilder = NotificationCompat.Builder(context, context.getString(R.string.channel_id))

        summaryBuilder.setSmallIcon(R.drawable.icon_small)
        summaryBuilder.setContentIntent(createContentIntent(url, messageId))
        summaryBuilder.setAutoCancel(true)
        summaryBuilder.setGroup(tag)
        summaryBuilder.setGroupSummary(true)

        return summaryBuilder
    }

    private fun createContentIntent(url: String?, messageId: String?): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        intent.putExtra(MainActivity.URL_KEY, url)
        intent.putExtra(MainActivity.MESSAGE_ID_KEY, messageId)

        // A random request code keeps each PendingIntent distinct, since intents differing only in
        // extras would match and FLAG_UPDATE_CURRENT would overwrite an earlier notification's url
        // and message id.
        val rnd = Random()
        val notificationId = rnd.nextInt(Integer.MAX_VALUE)

        return PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    fun showNotification(data: Map<String, String>) {
        val notificationManager = NotificationManagerCompat.from(context)

        // Channels exist only from Android O; creating a channel whose id already exists updates
        // it instead of failing, so this runs on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(context.getString(R.string.channel_id), context.getString(R.string.category_name), NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        val notificationBuilder = NotificationCompat.Builder(context, context.getString(R.string.channel_id))

        val application = AltarexChatApplication.instance as Application
        val theme = application.theme

        // If the theme is null, the attribute is never resolved and data stays 0.
        val colorPrimary = TypedValue().apply {
            theme?.resolveAttribute(R.attr.colorPrimary, this, true)
        }.data


        // Any key may be missing; a null url or message id is passed into the intent as is, and a
        // null title or body leaves that text unset.
        val url = data["url"]
        val messageId = data["message_id"]

        val pendingIntent =  createContentIntent(url, messageId)

        val title = data["title"]
        val body = data["body"]

        notificationBuilder.apply {

            setContentTitle(title)
            setContentText(body)
            setSmallIcon(R.drawable.icon_small)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS)
            setContentIntent(pendingIntent)
            setAutoCancel(true)
            setShowWhen(true)
            setWhen(System.currentTimeMillis())

            setStyle(NotificationCompat.BigTextStyle().bigText(body))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setColor(colorPrimary)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setGroup(AltarexChatFirebaseMessagingService.tagFor(url))
            }
        }

        // The id is the value UserPreferences.incrementCounter returns for this url;
        // clearNotifications cancels ids 0 to 4 under the same tag.
        notificationManager.notify(AltarexChatFirebaseMessagingService.tagFor(url), userPreferences.incrementCounter(url), notificationBuilder.build())

        // Each message re-posts the summary under the fixed id -1, replacing the previous summary,
        // and clearNotifications cancels that id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val groupNotificationBuilder = buildGroupSummary(url, messageId, AltarexChatFirebaseMessagingService.tagFor(url))
            notificationManager.notify(AltarexChatFirebaseMessagingService.tagFor(url), -1, groupNotificationBuilder.build())
        }

        // A missing or non-numeric badge leaves the launcher count unchanged; e.g. "3" sets the
        // count to 3, while "abc" does nothing.
        data["badge"]?.let { _badge ->
            _badge.toIntOrNull()?.let { badge ->
                ShortcutBadger.applyCount(context, badge)
            }
        }
    }
}
