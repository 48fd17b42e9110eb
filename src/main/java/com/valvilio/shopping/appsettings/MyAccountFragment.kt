/*
 * Binds the my-account layout to this fragment and opens account pages by deep link. Each open
 * method reads one URL from MallConfigManager.INSTANCE.mallConfig and passes it to
 * ActivityLauncher.openDeepLink with the host activity.
 */
package com.valvilio.shopping.appsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.databinding.FragmentMyAccountBinding
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher
import jp.co.valvilio.Shopping.global.R

class MyAccountFragment : Fragment() {

    private lateinit var dataBinding: FragmentMyAccountBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_account, container, false)
        // The layout binding gets this fragment as clickEventListener, so bound views can call the
        // open methods.
        dataBinding.clickEventListener = this

        return dataBinding.root
    }

    fun openMyAccount() {
        // When the URL is null nothing is opened and the tap is ignored; the same holds for every
        // open method below.
        MallConfigManager.INSTANCE.mallConfig.myAccountUrl?.let {
            ActivityLauncher.openDeepLink(activity, it)
        }
    }

    fun openMyShippingAddress() {
        MallConfigManager.INSTANCE.mallConfig.myShippingAddressUrl?.let {
            ActivityLauncher.openDeepLink(activity, it)
        }
    }

    fun openMyPassword() {
        MallConfigManager.INSTANCE.mallConfig.myPasswordUrl?.let {
            ActivityLauncher.openDeepLink(activity, it)
        }
    }

    fun openMyCreditCard() {
        MallConfigManager.INSTANCE.mallConfig.myCreditCardUrl?.let {
            ActivityLauncher.openDeepLink(activity, it)
        }
    }

    fun openCancelMembership() {
        MallConfigManager.INSTANCE.mallConfig.myCancelMembershipUrl?.let {
            ActivityLauncher.openDeepLink(activity, it)
        }
    }
}
