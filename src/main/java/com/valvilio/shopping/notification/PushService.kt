/*
 * Receives FCM data messages, turns each usable payload into a system notification and records it
 * in the notification history database. onPushReceived passes the payload to showNotification.
 * That method reads the text from Karte attributes or from plain payload keys, drops blank
 * messages and back-to-back repeats, and builds an intent for SplashActivity. It then saves a
 * history row on an AsyncTask, posts the notification, and finally bumps a stored message counter
 * and flags a new message. The last-seen fields live in the companion object, so duplicate
 * detection is shared by every instance in the process.
 */
package com.valvilio.shopping.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.AsyncTask
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.RemoteMessage
import com.valvilio.shopping.App
import com.valvilio.shopping.applaunch.SplashActivity
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.tracking.KarteTrackingService
import com.valvilio.shopping.common.ui.ImageUtils
import com.valvilio.shopping.notification.db.NotificationDatabase
import com.valvilio.shopping.notification.db.NotificationEntity
import com.valvilio.tech.mobile.push.PnpMessagingService
import io.karte.android.tracker.firebase.KarteAttributes
import io.karte.android.tracker.firebase.MessageHandler
import java.util.Date
import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.APIEnvConfig
import org.jetbrains.anko.AnkoLogger
import org.json.JSONObject

/**
 * Push notification service.
 * Push messages from Karte or the push platform arrive via Firebase Cloud Messaging(FCM)
 * at this service and then a notification will be sent to notification bar.
 */
class PushService : PnpMessagingService(), AnkoLogger {

    /**
     * A null result from extractKarteAttributes sends showNotification down the push-platform
     * path; empty data maps never reach it.
     */
    override fun onPushReceived(remoteMessage: RemoteMessage) {
        val message = remoteMessage.data
        val attributes = MessageHandler.extractKarteAttributes(this, remoteMessage)

        if (!message.isNullOrEmpty()) {
            showNotification(this, attributes, message)
        }
    }

    /**
     * Turns the whole data map into JSON and reads krt_attributes as a nested JSON string, then
     * returns its attachment_url. It returns "" for a null map, an empty attributes string, or an
     * absent or empty attachment_url.
     */
    private fun getAttachmentUrl(message: Map<String, String>?): String {
        if (message != null) {
            val json = JSONObject(message)
            val attribute = json.getString("krt_attributes")
            if (!attribute.isNullOrEmpty()) {
                return JSONObject(attribute).optStringOr("attachment_url", "")
            }
        }
        return ""
    }

    /**
     * optString gives "" for an absent key, and that empty result is replaced by the fallback.
     */
    private fun JSONObject.optStringOr(key: String, fallback: String): String =
        this.optString(key).let { if (it.isNullOrEmpty()) fallback else it }

    /**
     * Seconds since the epoch, taken modulo Int.MAX_VALUE, so calls within the same second give
     * the same value; Karte messages use it as both request code and notification ID.
     */
    private val conversationId: Int
        get() = (Date().time / 1000 % Int.MAX_VALUE).toInt()

    override fun onPushTokenRefreshed(token: String) {
        super.onPushTokenRefreshed(token)
        // Forwards the refreshed token to Karte after the base class handles it; ?. skips this
        // when no tracker exists.
        KarteTrackingService.INSTANCE.tracker?.trackFcmToken(token)
    }

    /**
     * Set push platform and Karte content then trig the push notification
     *
     * @param context           Current context
     * @param attr              Karte attributes of the message, or null
     * @param data              Data of the push message
     * @return true if a notification was posted
     */
    fun showNotification(
        context: Context,
        attr: KarteAttributes?,
        data: Map<String, String>
    ): Boolean {
        var messageText: String? = null
        var linkText: String? = null
        var titleText: String? = null
        var imageUrlText: String? = null

        if (attr != null) {
            messageText = attr.body
            titleText = attr.title
            linkText = attr.link
            // On the Karte path the image comes from the attachment URL inside the raw data, not
            // from the attributes.
            imageUrlText = getAttachmentUrl(data)

        } else {
            messageText = data["message"]
            titleText = data["title"]
            linkText = data["link"]
            imageUrlText = data["imageURL"]
        }

        // A null or blank body posts nothing and returns false, leaving the duplicate tracker and
        // the counter untouched.
        if (messageText == null || messageText.isBlank()) return false

        // Prevent duplicated pushes
        if (messageText == lastMessage
                && titleText == lastTitle
                && linkText == lastLink
                && imageUrlText == lastImageUrl) {
            return false
        }

        // Recorded before anything is posted, so an identical follow-up is dropped even if posting
        // this one fails later.
        lastMessage = messageText
        lastTitle = titleText
        lastLink = linkText
        lastImageUrl = imageUrlText

        val pref = App.get().pref
        // Save the message count in preferences to be used to create unique PendingIntent ID
        var messageCount = pref.getInt("messageCount", 0)
        // Wraps to 0 at Integer.MAX_VALUE, so a stored 4 becomes 5. The new value is saved only by
        // updateMessageCount after posting.
        messageCount = if (messageCount == Integer.MAX_VALUE) 0 else messageCount + 1

        val primaryIntent = Intent()
        primaryIntent.setClass(context, SplashActivity::class.java)
        primaryIntent.putExtra("message", messageText)
        primaryIntent.putExtra("title", titleText)
        primaryIntent.putExtra("link", linkText)
        primaryIntent.putExtra("imageURL", imageUrlText)
        // With CLEAR_TOP and SINGLE_TOP, a SplashActivity already at the top of the task receives
        // this intent through onNewIntent instead of a new instance being created.
        primaryIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        if (attr != null) { // Karte message
            // The attachment URL is not checked here; a null bitmap also turns off the big picture
            // style through the last argument.
            val largeIcon = ImageUtils.getBitmapFromUrl(imageUrlText)
            MessageHandler.copyInfoToIntent(data, primaryIntent)
            val requestCode = conversationId
            val contentIntent = PendingIntent.getActivity(context, requestCode, primaryIntent, PendingIntent.FLAG_ONE_SHOT)
            if (messageText != null) {
                saveToHistory(context, messageText, titleText, linkText, imageUrlText)
                postNotification(
                    this,
                    messageText,
                    titleText,
                    requestCode,
                    contentIntent,
                    largeIcon,
                    largeIcon != null
                )
                updateMessageCount(context, messageCount)
            }

        } else { // Push platform message
            // Push-platform messages use the counter as request code and notification ID, so each
            // posted message gets its own ID until the counter wraps.
            val requestCode = messageCount
            val contentIntent = PendingIntent.getActivity(context, requestCode, primaryIntent, PendingIntent.FLAG_ONE_SHOT)
            // Allows placeholder icon if no image received in payload
            val isValidUrl = GMUtils.isHttpUrl(imageUrlText)
            val largeIcon: Bitmap? = if (isValidUrl) {
                ImageUtils.getBitmapFromUrl(imageUrlText)
            } else {
                ImageUtils.drawableToBitmap(context.packageManager.getApplicationIcon(context.packageName))
            }
            if (messageText != null) {
                saveToHistory(context, messageText, titleText, linkText, imageUrlText)
                postNotification(
                    context,
                    messageText,
                    titleText,
                    requestCode,
                    contentIntent,
                    largeIcon,
                    isValidUrl
                )
                updateMessageCount(context, messageCount)
            }
        }

        return true
    }

    private fun postNotification(
        context: Context,
        messageText: String?,
        titleText: String?,
        requestCode: Int,
        contentIntent: PendingIntent,
        largeIcon: Bitmap?,
        isValidUrl: Boolean
    ) {
        // Posts on the same channel ID that createNotificationChannel creates. The title falls
        // back to app_name when empty, and the large icon is also shown as a big picture when
        // isValidUrl is true. Notifying with requestCode as the ID replaces any shown notification
        // with that ID.
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val builder = NotificationCompat.Builder(context, "rakuten_channel")
            .setContentIntent(contentIntent)
            .setContentTitle(if (TextUtils.isEmpty(titleText)) context.resources.getString(R.string.app_name) else titleText)
            .setContentText(messageText)
            .setSmallIcon(R.drawable.icon_status_bar_notification)
            .setLargeIcon(largeIcon)
            .setColor(ContextCompat.getColor(context, R.color.red))
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            .setAutoCancel(true)

        if (isValidUrl) {
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
                .bigPicture(largeIcon)
            builder.setStyle(bigPictureStyle)
        }

        // Channels exist only from Android O, so the channel is created before notify there; older
        // versions get the sound set on the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context)
        } else {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }

        mNotificationManager.notify(requestCode, builder.build())
    }

    /**
     * Saves the counter and sets the new-message flag before broadcasting, so any receiver reading
     * the preferences already sees the new state.
     */
    private fun updateMessageCount(context: Context, messageCount: Int) {
        val editor: SharedPreferences.Editor = App.get().pref.edit()
        editor.putInt("messageCount", messageCount)
        editor.apply()
        PushNotificationManager.setNewMessageArrived(context)
        context.sendBroadcast(Intent("new_pnp_message_broadcast_intent"))
    }

    private fun saveToHistory(context: Context, messageText: String?, titleText: String?, linkText: String?, imageUrlText: String?) {
        // The timestamp is the current time in milliseconds, stored as a string; the insert runs
        // on the AsyncTask, not on the caller's thread.
        val params = HistoryItem(titleText, messageText, linkText, imageUrlText, System.currentTimeMillis().toString())
        val notificationSaveTask = NotificationSaveTask(context)
        notificationSaveTask.execute(params)
    }

    inner class NotificationSaveTask internal constructor(private val mContext: Context) : AsyncTask<HistoryItem, Void, Void>() {

        override fun doInBackground(vararg params: HistoryItem): Void? {
            return saveHistoryItem(*params)
        }

        protected fun saveHistoryItem(vararg params: HistoryItem): Void? {
            // Only the first item is stored; any further items are ignored.
            val item = params[0]
            val titleTxt = item.title
            val messageTxt = item.message
            val linkTxt = item.link
            val imageUrlTxt = item.image_url
            val timeStamp = item.timestamp

            val entity = NotificationEntity()
            entity._id = null
            entity.message = messageTxt
            entity.title = titleTxt
            entity.link = linkTxt
            entity.image_url = imageUrlTxt
            entity.timestamp = timeStamp
            // Environment is 1 in sandbox mode and 0 otherwise, so history rows from the two
            // environments can be told apart.
            var envId: Long = 0
            if (APIEnvConfig.sandboxEnabled) {
                envId = 1
            }
            entity.environment = envId

            NotificationDatabase.getDatabase(mContext).getNotificationDao().addNewNotification(entity)
            return null
        }
    }

    companion object {

        //Keep track last received push and prevent duplicated pushes
        private var lastMessage: String? = null
        private var lastTitle: String? = null
        private var lastLink: String? = null
        private var lastImageUrl: String? = null

        @RequiresApi(Build.VERSION_CODES.O)
        fun createNotificationChannel(context: Context) {
            val defaultSoundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // Create channel to show notifications.
            val channelId = "rakuten_channel"
            // The user-visible channel name comes from the common_campaign string resource.
            val channelName = context.getString(R.string.common_campaign)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            //Once this channel has been created, it cannot be changed.
            //Add the channel to the manager, where they'll be used by the NotificationCompat.Builder
            val notificationChannel =
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            // The channel gets the default notification sound with notification usage, and
            // vibration is turned on; its ID must match the one used by the builder in
            // postNotification.
            notificationChannel.setSound(
                defaultSoundUri, AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            notificationChannel.enableVibration(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

}
