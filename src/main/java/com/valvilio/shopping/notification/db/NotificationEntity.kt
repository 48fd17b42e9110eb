/*
 * Describes one stored notification as a Room row in the notifications table, with each property
 * mapped to its named column.
 */
package com.valvilio.shopping.notification.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "notifications"
)
/**
 * A null _id lets Room generate the key on insert. Text fields default to empty strings and
 * environment defaults to 0, while marketplace and device_id cannot be null.
 */
data class NotificationEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var _id: Long? = null,

    @ColumnInfo(name = "title")
    var title: String? = "",

    @ColumnInfo(name = "link")
    var link: String? = "",

    @ColumnInfo(name = "message")
    var message: String? = "",

    @ColumnInfo(name = "image_url")
    var image_url: String? = "",

    @ColumnInfo(name = "rid")
    var rid: String? = "",

    @ColumnInfo(name = "timestamp")
    var timestamp: String? = "",

    @ColumnInfo(name = "marketplace")
    var marketplace: String = "",

    @ColumnInfo(name = "environment")
    var environment: Long? = 0,

    @ColumnInfo(name = "device_id")
    var device_id: String = ""
)
