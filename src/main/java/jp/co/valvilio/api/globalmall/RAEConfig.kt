package jp.co.valvilio.api.globalmall

import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.valvilio.api.common.io.XBBridgeRequestBuilder

/**
 * Keys and end points of the RAE gateway and the XB bridge. Keys are placeholders: the real
 * values are not part of the sources.
 */
object RAEConfig {
    /** Default token of requests that carry no member token ("OAuth2 " is put before it). */
    const val DEFAULT_AUTH_TOKEN = "YOUR_RAE_DEFAULT_AUTH_TOKEN"
    const val AUTH_KEY = "YOUR_SEARCH_AUTH_KEY"
    @JvmField val authKey = AUTH_KEY
    @JvmField val gspAuthKey = AUTH_KEY
    /** Client credentials of the app at the token end point. */
    const val CLIENT_ID = "YOUR_RAE_CLIENT_ID"
    const val CLIENT_SECRET = "YOUR_RAE_CLIENT_SECRET"
    const val SUBSCRIPTION_KEY = "YOUR_SUBSCRIPTION_KEY"
    @JvmField val authAccessKey = "YOUR_AUTH_ACCESS_KEY"
    @JvmField val serviceKey = "YOUR_SERVICE_KEY"

    /** Base of the mall configuration service (`GMGetMallsRequest`). */
    const val BASE_URL = "https://24x7.app.example/engine/api"

    /** Format of the `activeTime` query parameter of the bridge. */
    @JvmField val activeTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

    /** Shop look-up by mall id and shop URL, as an aggregator item of the current env. */
    val SHOP_FIND_URL: String
        get() = bridgeUrl("v1/shop/find")

    /** Bridge end points of the env that is loaded when this object is first used. */
    @JvmField val shopApiUrl = bridgeUrl("v1/shop/find")
    @JvmField val itemApiUrl = bridgeUrl("v1/shop-item/get")
    @JvmField val shopInfoUrl = bridgeUrl("v1/shop-widget/bulk-get")
    @JvmField val pageDesignUrl = bridgeUrl("v1/page-design/get")
    @JvmField val templateUrl = bridgeUrl("v1/template/list")
    @JvmField val bridgeCampaignUrl = bridgeUrl("v1/campaign/find")

    private fun bridgeUrl(path: String): String = object : XBBridgeRequestBuilder() {
        fun url() = buildUrl(path)
    }.url()
}
