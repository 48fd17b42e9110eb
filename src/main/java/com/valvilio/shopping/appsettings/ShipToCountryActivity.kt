/*
 * Hosts the ship-to-country picker fragment and passes it the selected country id from the
 * launching intent. A "fromWelcome" extra hides the bottom bar and is sent to tracking on each
 * resume. The fragment is looked up by tag before adding, so a recreated activity shows the
 * restored instance instead of stacking a second one.
 */
package com.valvilio.shopping.appsettings

import android.os.Bundle
import android.view.View
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity
import com.valvilio.shopping.common.tracking.RATService
import jp.co.valvilio.Shopping.global.R

class ShipToCountryActivity : BaseSplitActionBarActivity() {
    companion object {
        const val EXTRA_SELECTED_COUNTRY_ID = "selectedCountryId"
    }

    override fun getCustomTitle(): String = getString(R.string.common_select_country)

    private var fromWelcome: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_holder)

        val intent = intent

        val extras = intent.extras
        if (extras != null) {
            // getBoolean defaults to false when the extra is missing.
            fromWelcome = extras.getBoolean("fromWelcome")
        }
        val bottomBar = bottomBar
        if (fromWelcome && bottomBar != null) {
            bottomBar.visibility = View.GONE
        }

        val fm = supportFragmentManager
        val tag = "ShipToCountryActivity"
        var transaction = fm.beginTransaction()
        val frag = fm.findFragmentByTag(tag)

        if (frag == null) {
            transaction.add(com.valvilio.shopping.R.id.fragment_holder,
                    ShipToCountryFragment.newInstance(intent.getStringExtra(EXTRA_SELECTED_COUNTRY_ID)),
                    tag)
        } else {
            transaction.show(frag)
        }

        // commit schedules the transaction asynchronously, so the fragment is not attached yet
        // when onCreate returns.
        transaction.commit()

    }

    override fun onResume() {
        super.onResume()
        RATService.trackCountryList(fromWelcome)
    }
}
