package com.valvilio.shopping.common.model;

/**
 * A shop's status as the search documents give it ("shop_status"), by ordinal: the search filters
 * ask for 2 (live) by default and 1 (staging) on shop pages. The order is that of
 * {@link jp.co.valvilio.api.globalmall.model.GMStatus.ShopStatus}.
 */
public enum ShopStatusGSP {
    SETUP,
    STAGING,
    LIVE,
    SUSPENDED_BY_MERCHANT,
    SUSPENDED_BY_RAKUTEN,
    CLOSED,
    DELETED
}
