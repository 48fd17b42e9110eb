/*
 * Lets the user pick a ship-to country and a currency, then hands off to HomeActivity. The two
 * picks live in fields filled by a location broadcast or by results from ShipToCountryActivity and
 * SelectCurrencyActivity. Every change ends in updateContinueButton, which keeps Continue disabled
 * until both values are non-empty. Only Continue writes the picks to MallConfigManager, and it
 * reuses the launch intent so its extras reach HomeActivity.
 */
package com.valvilio.shopping.applaunch

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valvilio.shopping.appsettings.SelectCurrencyActivity
import com.valvilio.shopping.appsettings.ShipToCountryActivity
import com.valvilio.shopping.common.BaseActivity
import com.valvilio.shopping.common.GMErrorUtils
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.databinding.ActivityWelcomeScreenBinding
import com.valvilio.shopping.home.HomeActivity
import com.valvilio.shopping.util.ResourceUtil
import jp.co.valvilio.Shopping.global.R

class WelcomeActivity : BaseActivity() {

    companion object {

        /**
         * Reuses the caller's intent and its extras, retargeted at this class, or builds a fresh
         * one when none is given. CLEAR_TOP drops any activities stacked above an existing
         * instance of this screen. The context must be an Activity, since it is cast and finished
         * after the launch.
         */
        fun start(context: Context, intent: Intent?) {
            val intent2 = intent?.setClass(context, WelcomeActivity::class.java)
                ?: Intent(context, WelcomeActivity::class.java)
            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent2)
            (context as Activity).finish()
        }
    }

    /**
     * These request codes let onActivityResult tell the two picker results apart.
     */
    private val REQUEST_CODE_SELECT_SHIPPING_COUNTRY = 71
    private val REQUEST_CODE_SELECT_CURRENCY_CODE = 72

    private lateinit var dataBinding: ActivityWelcomeScreenBinding
    private var shipToCountryId: String? = null
    private var currencyCode: String? = null
    /**
     * Holds the launch intent so its extras can be forwarded to HomeActivity; onNewIntent replaces
     * it.
     */
    private var intent: Intent? = null

    /**
     * Fills in a detected country only while the user has picked neither value, so a manual choice
     * is never overwritten. The country is taken only if it is in the mall's ship-to list. Its
     * currency comes from shipToCountryCurrencyKeys and is uppercased, so a mapped usd becomes
     * USD. If no currency is mapped, only the country is set and Continue stays disabled.
     */
    private val locationUpdatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val countryCode = LocationManager.currentCountryCode
            if (!countryCode.isNullOrEmpty()) {
                if (shipToCountryId.isNullOrEmpty() && currencyCode.isNullOrEmpty()) {
                    val searchCountry =
                        MallConfigManager.INSTANCE.getShipToCountries().find { it.getCountryId() == countryCode }
                    if (searchCountry != null) {
                        shipToCountryId = countryCode
                        MallConfigManager.INSTANCE.mallConfig.shipToCountryCurrencyKeys?.get(
                            countryCode
                        )?.let {
                            currencyCode = it.uppercase()
                        }
                        updateLabels()
                    }
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(
            this, R.layout.activity_welcome_screen
        )
        intent = getIntent()
        val shipToCountriesList = MallConfigManager.INSTANCE.getShipToCountries()
        // An empty list does not stop setup; the error is shown over the screen.
        if (shipToCountriesList.isNullOrEmpty()) {
            // mall config has no ship-to countries
            GMErrorUtils.showError(this, GMErrorUtils.GenericErrorType.NETWORK_ERROR)
        }
        // Both fields are still null here, so Continue starts disabled.
        updateLabels()
        dataBinding.appLaunchWelcome.visibility = View.VISIBLE
        dataBinding.shipToCountryButton.setOnClickListener(View.OnClickListener {
            val intent = Intent(this, ShipToCountryActivity::class.java)
            intent.putExtra("fromWelcome", true)
            // The current pick is passed so the picker can mark it, and it may be null.
            intent.putExtra("selectedCountryId", shipToCountryId)
            startActivityForResult(intent, REQUEST_CODE_SELECT_SHIPPING_COUNTRY)
        })

        dataBinding.currencyButton.setOnClickListener(View.OnClickListener {
            val intent = Intent(this, SelectCurrencyActivity::class.java)
            intent.putExtra("fromWelcome", true)
            intent.putExtra("selectedCurrencyCode", currencyCode)
            startActivityForResult(intent, REQUEST_CODE_SELECT_CURRENCY_CODE)
        })

        // Commits both picks before leaving, then retargets the saved intent. CLEAR_TASK with
        // NEW_TASK makes HomeActivity the root of a fresh task, so Back does not return here.
        dataBinding.continueButton.setOnClickListener {
            MallConfigManager.INSTANCE.selectShipToCountry(shipToCountryId)
            MallConfigManager.INSTANCE.setCurrencyCode(currencyCode)
            if (intent == null) {
                intent = Intent()
            }
            intent?.setClass(this, HomeActivity::class.java)
            intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        updateContinueButton()

        // This registration pairs with the unregister in onPause, so broadcasts are handled only
        // while the screen is in front.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(locationUpdatedReceiver, IntentFilter("location_updated"))
        LocationManager.startLocationUpdates(this)

        RATService.trackPageView(RATService.PageGroup.APP_LAUNCH, "welcome")
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(locationUpdatedReceiver) // we only track location while on this activity.

    }

    override fun onDestroy() {
        super.onDestroy()
        MallConfigManager.INSTANCE.clearListener()
    }

    /**
     * The country label is always rewritten. The currency label changes only when the lookup
     * returns a non-empty name; otherwise it keeps its previous text.
     */
    private fun updateLabels() {
        dataBinding.countryNameText.text = MallConfigManager.INSTANCE.getCountryName(shipToCountryId)
        val currencyName =
            ResourceUtil.getCurrencyString(this, currencyCode)
        if (!currencyName.isNullOrEmpty()) {
            dataBinding.currencyNameText.text = currencyName
        }
        updateContinueButton()
    }

    private fun updateContinueButton() {
        dataBinding.continueButton.isEnabled =
            !shipToCountryId.isNullOrEmpty() && !currencyCode.isNullOrEmpty()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.intent = intent
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves both fields as they were. Unlike
     * updateLabels, this sets the currency label even when the name lookup returns null or empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == REQUEST_CODE_SELECT_SHIPPING_COUNTRY) {
                    shipToCountryId = data?.getStringExtra("shipping_country")
                    val countryName = MallConfigManager.INSTANCE.getCountryName(shipToCountryId)
                    dataBinding.countryNameText.text = countryName
                } else if (requestCode == REQUEST_CODE_SELECT_CURRENCY_CODE) {
                    val selectedCode = data?.getStringExtra("selectedCurrencyCode")
                    val currencyName =
                        ResourceUtil.getCurrencyString(this, selectedCode)
                    currencyCode = selectedCode
                    dataBinding.currencyNameText.text = currencyName
                }
                updateContinueButton()
            }
        }
    }
}
