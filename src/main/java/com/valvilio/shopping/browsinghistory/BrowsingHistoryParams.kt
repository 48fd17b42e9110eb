/*
 * Groups an optional shop name, shop URL and shop item.
 */
package com.valvilio.shopping.browsinghistory

import jp.co.valvilio.api.globalmall.model.ShopItem

data class BrowsingHistoryParams(val shopName: String?, val shopUrl: String?, val shopItem: ShopItem?)
