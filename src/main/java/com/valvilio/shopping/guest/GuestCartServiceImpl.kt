/*
 * Builds an add-to-cart request from the fields of an RGMItem and attaches the cookies stored for
 * the cart info page. It then queues the request on the app's Volley queue and returns the future
 * at once, so the caller blocks on it to get the RGMWebCartSession.
 */
package com.valvilio.shopping.guest

import android.text.TextUtils
import android.util.Log

import com.android.volley.toolbox.RequestFuture
import com.valvilio.shopping.App
import com.valvilio.shopping.cart.CartServiceImpl

import jp.co.valvilio.api.globalmall.io.rgm.RGMAddToCartRequest
import jp.co.valvilio.api.globalmall.model.CartItem
import jp.co.valvilio.api.globalmall.model.rgm.RGMItem
import jp.co.valvilio.api.globalmall.model.rgm.RGMWebCartSession

class GuestCartServiceImpl : CartServiceImpl() {

    companion object {
        private val TAG2 = GuestCartServiceImpl::class.java.simpleName
    }

    override fun sendAddToCartRequest(token: String, mallId: String, item: CartItem, shopId: String): RequestFuture<RGMWebCartSession> {
        val futureCart = RequestFuture.newFuture<RGMWebCartSession>()
        // The item must really be an RGMItem; any other CartItem throws ClassCastException here.
        val rgmItem = item as RGMItem
        val requestBuilder = RGMAddToCartRequest.Builder(rgmItem.shopName, rgmItem.itemName, rgmItem.choiceName, rgmItem.currencyRate,
                rgmItem.sig, rgmItem.currency, rgmItem.locale, rgmItem.country,
                rgmItem.shopBid, rgmItem.itemId, rgmItem.inventoryId, rgmItem.inventoryFlag, rgmItem.units, rgmItem.choice)


        val cookieString = App.get().cookieManager.getCookie("https://global.shop-jp.example/cart/cartInfo.xhtml")

        if (!TextUtils.isEmpty(cookieString)) {
            if (cookieString.contains("xb=")) {
                Log.d(TAG2, "performAddToCart: no xb cookie....")
            }
        }

        // The cookie string is read again and attached as is, so a null or empty value is passed
        // straight to setCookies.
        requestBuilder.setCookies(App.get().cookieManager.getCookie("https://global.shop-jp.example/cart/cartInfo.xhtml"))

        // The one future is both the success listener and the error listener, so its get() either
        // returns the session or throws the Volley error wrapped in an ExecutionException.
        requestBuilder.build(futureCart, futureCart).addToQueue(App.get().queue)
        return futureCart
    }
}
