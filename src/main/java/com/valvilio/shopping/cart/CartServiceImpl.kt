/*
 * Turns a shop item, its variant, the selected options and a quantity into an RGMItem cart item,
 * then sends that item to the web cart through a queued request that the caller blocks on. It also
 * fetches the cart contents, using a shop id that is read from the uid cookie. Every request goes
 * on App's shared queue and completes a RequestFuture that acts as both the success and the error
 * listener. addToWebCart casts its item to RGMItem, so the item it receives has to come from
 * createCartItem or be some other RGMItem.
 */
package com.valvilio.shopping.cart

import android.text.TextUtils
import androidx.core.util.Pair
import com.android.volley.toolbox.RequestFuture
import com.valvilio.shopping.App
import com.valvilio.shopping.CustomConfig
import com.valvilio.shopping.common.async.AsyncRequest
import com.valvilio.shopping.common.async.BaseAsyncService
import com.valvilio.shopping.common.mall.MallConfigManager
import java.net.URLDecoder
import java.security.InvalidParameterException
import jp.co.valvilio.api.globalmall.io.rgm.RGMAddToCartRequest
import jp.co.valvilio.api.globalmall.model.CartItem
import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemVariant
import jp.co.valvilio.api.globalmall.model.rgm.ItemOptionInputType
import jp.co.valvilio.api.globalmall.model.rgm.RGMItem
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOption
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOptions
import jp.co.valvilio.api.globalmall.model.rgm.RGMShopItem
import jp.co.valvilio.api.globalmall.model.rgm.RGMWebCartSession
import jp.co.valvilio.api.globalmall.model.search.SearchDocs
import jp.co.valvilio.api.globalmall.utils.LangUtils
import jp.co.valvilio.api.ichiba.io.IchibaBasketGetCartRequest
import jp.co.valvilio.api.ichiba.model.basket.CartResponseModel
import jp.co.valvilio.api.ichiba.model.basket.GetCartRequestModel
import jp.co.valvilio.api.ichiba.model.basket.HeaderModel

open class CartServiceImpl : BaseAsyncService(), CartService {

    override fun addToWebCart(
            token: String, mallId: String, item: CartItem, shopId: String): RGMWebCartSession {
        // The calling thread stays blocked in get until the queued add-to-cart request delivers
        // either a session or an error.
        val future = sendAddToCartRequest(token, mallId, item, shopId)
        // A failed request throws ExecutionException with the request's error as its cause.
        return future.get()
    }

    /**
     * Launch the [RGMAddToCartRequest]
     * @param token not used
     * @param mallId not used
     * @param item the according [CartItem]
     * @param shopId not used
     * @return the filled or empty [RequestFuture]
     */
    protected open fun sendAddToCartRequest(
            token: String, mallId: String, item: CartItem, shopId: String)
            : RequestFuture<RGMWebCartSession> {
        // The same future is passed as both listeners at build time, so either outcome of the
        // request completes it.
        val future = RequestFuture.newFuture<RGMWebCartSession>()
        // A CartItem that is not an RGMItem makes this cast throw ClassCastException before any
        // request is built.
        val rgmCartItem = item as RGMItem

        val builder = RGMAddToCartRequest.Builder(
                rgmCartItem.shopName, rgmCartItem.itemName, rgmCartItem.choiceName,
                rgmCartItem.currencyRate, rgmCartItem.sig, rgmCartItem.currency,
                rgmCartItem.locale, rgmCartItem.country, rgmCartItem.shopBid,
                rgmCartItem.itemId, rgmCartItem.inventoryId, rgmCartItem.inventoryFlag,
                rgmCartItem.units, rgmCartItem.choice)
        // The cookie manager's cookies for the cart info URL go out with the request.
        builder.setCookies(App.get().cookieManager
                .getCookie("https://global.shop.example/cart/cartInfo.xhtml"))
        builder.build(future, future).addToQueue(App.get().queue)
        return future
    }

    /**
     * If shopItem is null, the result is an RGMItem with no fields set.
     */
    override fun createCartItem(
            searchResultItem: SearchDocs?,
            shopItem: RGMShopItem?,
            shopItemVariant: GMBridgeShopItemVariant?,
            selectedOptionsList: List<Pair<RGMItemOptions, RGMItemOption>>?,
            quantityToBuy: String?): CartItem {
        val cartItem = RGMItem()
        if (shopItem != null) {
            cartItem.itemName = shopItem.name
            cartItem.shopName = shopItem.itemExtension?.shopName
            cartItem.currencyRate = shopItem.itemExtension?.currencyConversion?.rate
            cartItem.sig = shopItem.itemExtension?.signature
            cartItem.currency = MallConfigManager.INSTANCE.getCurrencyCode()
            cartItem.locale = LangUtils.getRGMWebSpecificLocale()
            cartItem.country = CustomConfig.getShipToCountryCode()
            cartItem.shopBid = shopItem.shopId
            cartItem.itemId = shopItem.itemId
            // inventoryId is set only when the shop item has a variant, and even then it stays
            // null if shopItemVariant is null.
            if (shopItem.itemVariant != null) {
                cartItem.inventoryId = shopItemVariant?.itemVariantId
            }
            cartItem.inventoryFlag = shopItem.inventoryFlag.toString()
            cartItem.units = quantityToBuy

            // choice is built from each option's choiceValue, while choiceName is built from the
            // display value. For example, choice could hold "color:blue" while choiceName holds
            // "Color:Blue".
            var modifiedOptionsNameList = buildOptionNameList(selectedOptionsList)
            cartItem.choice = ArrayList(modifiedOptionsNameList)
            var choiceName = buildOptionsString(selectedOptionsList)
            // The options string follows the variant label after a single space, as its entries
            // are joined, e.g. "Color:Blue" + "Size:M" gives "Color:Blue Size:M".
            val variantLabel = shopItem.getVariantLabelText(shopItemVariant)
            // If either part is empty, the other part is used alone with no added space. For
            // example, label "Red" with no options gives "Red".
            cartItem.choiceName = if (variantLabel.isEmpty() || choiceName.isEmpty()) variantLabel + choiceName
                    else "$variantLabel $choiceName"
        }
        return cartItem
    }

    /**
     * Nothing is fetched when this method is called. The cookie lookup and the blocking cart fetch
     * happen only when the returned request's loadData runs.
     */
    override fun requestCartUpdate(mallId: String, token: String): AsyncRequest<Any> {
        return object : BaseAsyncService.BaseAsyncRequest<Any>() {

            @Throws(Exception::class)
            override fun loadData(): Any {
                return fetchCartResponse()
            }

            @Throws(Exception::class)
            protected fun fetchCartResponse(): CartResponseModel {
                // A null or empty uid cookie string stops the fetch with
                // InvalidParameterException.
                val uidCookieStr = RGMWebCartSession.setUidCookie(App.get().cookieManager)
                if (TextUtils.isEmpty(uidCookieStr)) {
                    throw InvalidParameterException()
                }

                // The cookie is URL-decoded as UTF-8 and split on ":" after trailing empty pieces
                // are dropped. For example, "s1%3Aab" decodes to "s1:ab" and yields shop id "s1",
                // but "s1:" leaves only one piece and throws.
                val cookieUID = URLDecoder.decode(uidCookieStr, "UTF-8")
                if (!TextUtils.isEmpty(cookieUID)) {
                    val uidPieces = cookieUID.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    if (uidPieces.size >= 2) {
                        val shopId = uidPieces[0]
                        // This call blocks until the cart request finishes, and a failed request
                        // surfaces as the ExecutionException thrown by get.
                        return fetchCartRequest(shopId).get()
                    }
                }
                throw InvalidParameterException()
            }

        }

    }


    companion object {

        private val TAG = CartServiceImpl::class.java.simpleName

        /**
         * This separator sits between an option's name and its value, both in the display string
         * and in the choice list.
         */
        private var separator = ":"

        /**
         * Helper to build the options String
         * @param selectedChoices the choices
         * @return the options String
         */
        fun buildOptionsString(selectedChoices: List<Pair<RGMItemOptions, RGMItemOption>>?): String {
            val stringBuilder = StringBuilder()
            if (selectedChoices != null && !selectedChoices.isEmpty()) {
                for (selectedChoice in selectedChoices) {
                    if (selectedChoice.first != null && selectedChoice.second != null) {
                        val option: RGMItemOption = selectedChoice.first!!.option
                        val choice = selectedChoice.second
                        if (option.inputType == ItemOptionInputType.FREE_TEXT) {
                            if (!TextUtils.isEmpty(option.name.value) && !TextUtils.isEmpty(option.inputString)) {
                                stringBuilder.append(formatOption(stringBuilder.isNotEmpty(), option.name.value, option.inputString))
                            }
                        } else {
                            if (!TextUtils.isEmpty(option.name.value)) {
                                if (choice!!.name != null && !TextUtils.isEmpty(choice.name.value)) {
                                    stringBuilder.append(formatOption(stringBuilder.isNotEmpty(), option.name.value, choice.name.value))
                                }
                            }
                        }
                    }
                }
            }
            return stringBuilder.toString()
        }

        /**
         * isValid is true once earlier text exists, and then a leading space is added. For
         * example, (true, "Size", "M") gives " Size:M", while (false, "Size", "M") gives "Size:M".
         */
        private fun formatOption(isValid: Boolean, name: String, choice : String): String {
            return (if (isValid) " " else "") + name + separator + choice
        }

        /**
         * Helper to build the options choice name list
         * @param selectedChoices the choices
         * @return the option name list
         */
        fun buildOptionNameList(selectedChoices: List<Pair<RGMItemOptions, RGMItemOption>>?): List<String> {
            val result = ArrayList<String>()
            if (selectedChoices != null && !selectedChoices.isEmpty()) {
                for (selectedChoice in selectedChoices) {
                    val first = selectedChoice.first
                    val second = selectedChoice.second
                    if (first != null && second != null) {
                        val option: RGMItemOption = first.option
                        // The first element's option supplies the name here, and its inputString
                        // supplies the value for free-text entries.
                        if (option.inputType == ItemOptionInputType.FREE_TEXT
                                && !TextUtils.isEmpty(option.name.choiceValue) && !TextUtils.isEmpty(option.inputString)) {
                            result.add(option.name.choiceValue + separator + option.inputString)
                        } else if (!TextUtils.isEmpty(option.name.choiceValue)) {
                            if (!TextUtils.isEmpty(second.name.choiceValue)) {
                                result.add(option.name.choiceValue + separator + second.name.choiceValue)
                            }
                        }
                    }
                }
            }
            return result
        }

        /**
         * Fetches cart contents from IchibaBasketGetCartRequest
         * @param shopId the ID acquired from the cart session cookie
         * @return CartResponseModel that describes the cart contents
         */
        private fun fetchCartRequest(shopId: String): RequestFuture<CartResponseModel> {
            // The shop id travels in the request header model and the body model is empty. The
            // future serves as both listeners, so callers receive the cart or the error through
            // get.
            val future = RequestFuture.newFuture<CartResponseModel>()
            IchibaBasketGetCartRequest(HeaderModel(shopId), GetCartRequestModel(), future, future)
                    .addToQueue(App.get().queue)
            return future
        }
    }
}
