package com.valvilio.shopping.notification

import android.content.Context
import android.text.format.DateFormat
import java.util.Date

/**
 * Values of one row of the notification list.
 */
class NotificationListItemViewModel(private val context: Context) {

    var title: String = ""
    var message: String = ""
    var imageURL: String = ""
    var timestamp: String = ""

    fun bind(item: HistoryItem) {
        title = item.title ?: ""
        message = item.message ?: ""
        imageURL = item.image_url ?: ""
        // Stored as epoch milliseconds; anything else is shown as it is.
        timestamp = item.timestamp?.toLongOrNull()?.let {
            DateFormat.getMediumDateFormat(context).format(Date(it)) + " " +
                DateFormat.getTimeFormat(context).format(Date(it))
        } ?: (item.timestamp ?: "")
    }
}
