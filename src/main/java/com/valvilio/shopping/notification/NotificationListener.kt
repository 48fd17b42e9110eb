package com.valvilio.shopping.notification

/**
 * Told when a row of the notification list is tapped.
 */
interface NotificationListener {

    fun onItemClick(item: HistoryItem)
}
