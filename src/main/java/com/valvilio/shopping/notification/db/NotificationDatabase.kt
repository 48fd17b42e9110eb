/*
 * Provides one process-wide Room database holding the notifications table. It is built lazily on
 * the first request and reused after that, and callers reach its rows through the DAO accessor.
 */
package com.valvilio.shopping.notification.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [NotificationEntity::class], version = 2)
abstract class NotificationDatabase : RoomDatabase() {

    abstract fun getNotificationDao(): NotificationDao

    companion object {
        @Volatile
        private var INSTANCE: NotificationDatabase? = null
        /**
         * Registered upgrade step from version 1 to 2; it runs no statements on the database.
         */
        val migration1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {}
        }
        /**
         * Uses double-checked locking. The volatile field is read without a lock, then read again
         * inside synchronized, so concurrent first callers build only one instance. The builder
         * takes the application context rather than the caller's.
         */
        fun getDatabase(context: Context): NotificationDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    NotificationDatabase::class.java,
                    "pnp"
                )
                    .addMigrations(migration1_2)
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
