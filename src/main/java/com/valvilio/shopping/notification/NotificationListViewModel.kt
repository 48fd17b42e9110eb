package com.valvilio.shopping.notification

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.valvilio.shopping.common.BaseViewModel
import com.valvilio.shopping.notification.db.NotificationDatabase
import jp.co.valvilio.api.APIEnvConfig

/**
 * Loads the stored push messages of the current environment, newest first.
 */
class NotificationListViewModel : BaseViewModel() {

    val notifications: MutableLiveData<List<HistoryItem>> = MutableLiveData()

    init {
        observeLoading(notifications)
    }

    fun loadNotifications(context: Context) {
        val appContext = context.applicationContext
        // Rows are saved with environment 1 in sandbox and 0 otherwise, as PushService does.
        val environment: Long = if (APIEnvConfig.sandboxEnabled) 1 else 0
        createAsyncRequest().performRequest({
            NotificationDatabase.getDatabase(appContext).getNotificationDao()
                .getNotifications(environment)
                .map { HistoryItem(it.title, it.message, it.link, it.image_url, it.timestamp) }
        }, { notifications.postValue(it) })
    }
}
