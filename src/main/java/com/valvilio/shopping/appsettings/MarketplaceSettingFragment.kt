/*
 * Shows the current ship-to country and currency and starts selector activities for each. When a
 * selector returns RESULT_OK, its choice is written into MallConfigManager.INSTANCE and the label
 * is updated. The app is then restarted at HomeActivity with a cleared task. Request code 71 links
 * the country selector to its result, and 72 links the currency selector.
 */
package com.valvilio.shopping.appsettings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.valvilio.shopping.CustomConfig
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.databinding.FragmentMarketplaceSettingBinding
import com.valvilio.shopping.home.HomeActivity
import com.valvilio.shopping.util.ResourceUtil
import jp.co.valvilio.Shopping.global.R

class MarketplaceSettingFragment : Fragment() {

    private lateinit var dataBinding: FragmentMarketplaceSettingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_marketplace_setting, container, false)
        // Gives the layout binding this fragment as clickEventListener, so bound views can reach
        // the public launch methods below.
        dataBinding.clickEventListener = this

        dataBinding.countryName.text = MallConfigManager.INSTANCE.shipToCountryId
        // The currency label is only filled in when a currency code is set; otherwise it keeps its
        // layout default.
        MallConfigManager.INSTANCE.currencyCode?.let { dataBinding.currencyName.text = ResourceUtil.getCurrencyString(requireContext(), it) }
        // Replaces the raw id written just above with a country name, looked up from the code that
        // CustomConfig holds.
        updateCountryName()
        return dataBinding.root
    }

    private fun updateCountryName() {
        dataBinding.countryName.text = MallConfigManager.INSTANCE.getCountryName(CustomConfig.getShipToCountryCode())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or failed selector leaves the settings and the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 71) {
                // If data is null the code is null, and it is still passed on to
                // selectShipToCountry and getCountryName.
                val countryCode = data?.getStringExtra("shipping_country")
                MallConfigManager.INSTANCE.selectShipToCountry(countryCode)
                dataBinding.countryName.text = MallConfigManager.INSTANCE.getCountryName(countryCode)
            } else if (requestCode == 72) {
                val currencyCode = data?.getStringExtra("selectedCurrencyCode")
                val currencyString = ResourceUtil.getCurrencyString(requireContext(), currencyCode)
                dataBinding.currencyName.text = currencyString
                MallConfigManager.INSTANCE.currencyCode = currencyCode
            }
            // Runs for every OK result, whatever the request code. The cleared task rebuilds the
            // app from HomeActivity under the new marketplace settings, and the host activity is
            // finished.
            val intent = Intent(activity, HomeActivity::class.java)
            intent.apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            startActivity(intent)
            activity?.finish()
        }
    }

    /**
     * Passes the current country id under "selectedCountryId"; the answer comes back in
     * onActivityResult under code 71.
     */
    fun launchShipToCountrySelector() {
        val intent = Intent(requireContext(), ShipToCountryActivity::class.java)
        intent.putExtra("selectedCountryId", MallConfigManager.INSTANCE.shipToCountryId)
        startActivityForResult(intent, 71)
    }

    /**
     * Passes the current currency code under "selectedCurrencyCode", the same key read back from
     * the result under code 72.
     */
    fun launchCurrencySelector() {
        val intent = Intent(activity, SelectCurrencyActivity::class.java)
        intent.putExtra("selectedCurrencyCode", MallConfigManager.INSTANCE.currencyCode)
        startActivityForResult(intent, 72)
    }

}
