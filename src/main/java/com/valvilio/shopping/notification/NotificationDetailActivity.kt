/*
 * Hosts one NotificationDetailFragment in the fragment_holder layout and rebuilds it from every
 * Intent the activity receives. This happens both at creation and when a new Intent reaches an
 * existing instance. setNewIntent is the shared path: it takes the extras through
 * BaseActivity.getIntentExtras and hands them to a fresh fragment tagged with this class's simple
 * name. Back presses finish the screen without a transition animation.
 */
package com.valvilio.shopping.notification

import android.content.Intent
import android.os.Bundle
import android.view.Menu

import com.valvilio.shopping.common.BaseActivity
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity

import jp.co.valvilio.Shopping.global.R

class NotificationDetailActivity : BaseSplitActionBarActivity() {
    private val tag =  NotificationDetailActivity::class.java.simpleName
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_holder)

        val intent = intent
        setNewIntent(intent)
    }

    override fun getCustomTitle(): String {
        return getString(R.string.action_notification)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setNewIntent(intent)
    }

    private fun setNewIntent(intent: Intent) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // replace with the correct fragment base on the intent

        var fragment = supportFragmentManager.findFragmentByTag(tag)

        // Only a fragment of the detail type under this tag counts as already shown.
        val notificationGenericDetailFragment = if (fragment is NotificationDetailFragment) fragment else null

        val extras = BaseActivity.getIntentExtras(intent)

        // The check only chooses add or replace: a new instance is built either way, so the newest
        // extras always win.
        if (notificationGenericDetailFragment == null) {
            fragment = NotificationDetailFragment.newInstance(extras)
            fragmentTransaction.add(com.valvilio.shopping.R.id.fragment_holder, fragment, tag)
        } else {
            fragment = NotificationDetailFragment.newInstance(extras)
            fragmentTransaction.replace(com.valvilio.shopping.R.id.fragment_holder, fragment, tag)
        }

        fragmentTransaction.commit()
    }
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        return true
    }
    override fun onBackPressed() {
        exitWithoutAnimation()
    }

    private fun exitWithoutAnimation() {
        finish()
        // Zero for both animations, called right after finish, suppresses the exit transition.
        overridePendingTransition(0, 0)
    }
}
