/*
 * Keeps the cart item count in LiveData, plus a mapped string version for the badge. A load picks
 * a token, using an anonymous one only for signed-out users without an auth token. It then asks
 * the cart service asynchronously. Responses are counted in updateCartCount, and failures go to
 * handleCartError, which may zero the count or signal relaunchAuthenticated.
 */
package com.valvilio.shopping.cart

import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.android.volley.VolleyError
import com.valvilio.shopping.common.async.ErrorListener
import com.valvilio.shopping.common.async.ResponseListener
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.network.GMServerError
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.feature.FeatureFactory
import com.valvilio.shopping.guest.AnonymousTokenService
import com.valvilio.shopping.memberservice.AuthenticationServiceLocator
import com.valvilio.shopping.memberservice.GMTokenManager
import jp.co.valvilio.api.ichiba.io.basket.BasketException
import jp.co.valvilio.api.ichiba.model.basket.CartResponseModel
import jp.co.valvilio.api.ichiba.model.basket.ShopItemModel
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.error
import org.jetbrains.anko.info
import java.security.InvalidParameterException
import java.text.DecimalFormat

object CartBadgeManager: AnkoLogger {
    val cartCountLiveData: MutableLiveData<Int> = MutableLiveData()
    /**
     * The mapping runs only while observed; each new count is sent to RATService before
     * formatting.
     */
    val cartCountLiveDataString =  Transformations.map(cartCountLiveData) {
            count -> RATService.trackMemberCartStatus(count)
        formatCartCount(count)
    }
    val relaunchAuthenticated = MutableLiveData<Boolean>()

    @JvmStatic
    fun refreshCartBadge () {
        updateCartBadge(GMTokenManager.INSTANCE.authToken)
    }

    /**
     * Examples: -1 or 0 gives "", 7 gives "7", 100 gives "100", and 101 gives "100+".
     */
    private fun formatCartCount(count: Int) : String {
        return when (true) {
            (count <= 0) -> ""
            (count > 100) -> "100+"
            else -> DecimalFormat("##").format(count.toLong())
        }
    }

    fun getAnonymousToken() {
        GMTokenManager.INSTANCE.requestAnonymousToken(object : AnonymousTokenService.OnGetAnonymousTokenListener {
            override fun onAnonymousTokenReceived(anonymousToken: String) {
                updateCartBadge(anonymousToken)
            }

            override fun onAnonymousTokenError() {
                resetCartCount()
            }
        })
    }
    fun loadCartBadge() {
        val authService = AuthenticationServiceLocator.INSTANCE.authService
        val authToken = GMTokenManager.INSTANCE.authToken
        // A signed-in user with a null token falls to updateCartBadge(null), which zeroes the
        // count.
        if (!authService.isSignedIn && authToken == null) {
            getAnonymousToken()
        } else {
            updateCartBadge(authToken)
        }
    }

    fun updateCartBadge (authToken: String?) {
        info { "update CartBadge" }
        // A null or empty token makes no request and shows zero.
        if (!authToken.isNullOrEmpty()) {
            val mallConfig = MallConfigManager.INSTANCE.mallConfig
            val mallId = mallConfig.mallId

            // The call is asynchronous, and its result arrives only through the two listeners
            // below.
            FeatureFactory.getCartService().requestCartUpdate(mallId, authToken)
                .setResponseListener(ResponseListener { response -> updateCartCount(response) })
                .setErrorListener(ErrorListener { error -> handleCartError(error) })
                .execute()
        } else {
            resetCartCount()
        }
    }

    @VisibleForTesting
    fun updateCartCount (response: Any) {
        when (response) {
            is CartResponseModel -> {
                val shopItemList = response.cartModel.shopItemList
                var cartCount = 0
                // This counts item entries, not quantities: shops holding 3 and 2 items give 5. A
                // shop whose itemList is null adds nothing.
                for (shopItem: ShopItemModel in shopItemList) {
                    val itemList = shopItem.itemList
                    if (itemList != null) {
                        cartCount += itemList.size
                    }
                }
                // setValue must run on the main thread, which applies to every setValue in this
                // object.
                cartCountLiveData.setValue(cartCount)
            }
            is String -> {
                var cartCount = 0
                try {
                    // If the string does not parse, the error is logged and the count stays 0.
                    cartCount = response.toInt()
                } catch (e: Exception) {
                    error("Exception", e)
                }
                cartCountLiveData.setValue(cartCount)
            }
            else -> resetCartCount()
        }
    }

    @VisibleForTesting
    fun handleCartError(error: Throwable) {
        // Only code "R0101" or InvalidParameterException clear the badge; other errors keep the
        // last count.
        if (isBasketError(error) || isInvalidParameterError(error)) {
            resetCartCount()
        }
        // Other throwables are wrapped so GMServerError can still classify them. An auth error
        // flags relaunch even when the count was also reset.
        val gmError = GMServerError.fromVolleyError(error as? VolleyError ?: VolleyError(error))
        if (gmError.isAuthError) {
            relaunchAuthenticated.setValue(true)
        }
    }

    private fun isBasketError(e: Throwable): Boolean =
            e is BasketException && e.getExceptionCode() == "R0101"

    private fun isInvalidParameterError(e: Throwable): Boolean =
            e is InvalidParameterException


    fun resetCartCount() {
        cartCountLiveData.setValue(0)
    }

}
