/*
 * Room access to stored push messages: insert one row, or list one environment's rows by
 * descending _id, so the rows inserted last come first.
 */
package com.valvilio.shopping.notification.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * Stored push messages, newest first.
 */
@Dao
interface NotificationDao {

    @Insert
    fun addNewNotification(entity: NotificationEntity)

    @Query("SELECT * FROM notifications WHERE environment = :environment ORDER BY _id DESC")
    fun getNotifications(environment: Long): List<NotificationEntity>
}
