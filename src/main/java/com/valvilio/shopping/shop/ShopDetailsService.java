package com.valvilio.shopping.shop;

import com.valvilio.shopping.common.async.AsyncRequest;
import com.valvilio.shopping.search.model.SearchSettingsWrapper;

import java.util.List;

import jp.co.valvilio.api.globalmall.model.GMItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorShopInfoModel;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorShopTopModel;

/**
 * The shop data the shop screens load: the shop top, the shop info and the shop's featured items.
 * TWShopService gives them from the aggregator.
 */
public interface ShopDetailsService {
    AsyncRequest<GMAggregatorShopTopModel> fetchShopTop(SearchSettingsWrapper wrapper, String shopUrl);

    AsyncRequest<GMAggregatorShopInfoModel> fetchShopInfo(String shopUrl);

    AsyncRequest<List<GMItemSearchDocs>> fetchShopItems(String merchantId, String shopId);
}
