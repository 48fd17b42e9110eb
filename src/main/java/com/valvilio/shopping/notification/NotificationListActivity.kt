/*
 * Sets up the notification list screen from activity_notification_list with its own title, and its
 * onPrepareOptionsMenu returns true without changing the menu.
 */
package com.valvilio.shopping.notification

import android.os.Bundle
import android.view.Menu

import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity

import jp.co.valvilio.Shopping.global.R

class NotificationListActivity: BaseSplitActionBarActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_list)
    }

    override fun getCustomTitle(): String {
        return getString(R.string.notif_list_title)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        return true
    }
}
