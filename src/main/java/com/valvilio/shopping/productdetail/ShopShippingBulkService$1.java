package com.valvilio.shopping.productdetail;

import com.valvilio.shopping.common.async.BaseAsyncService;

import jp.co.valvilio.api.globalmall.model.GMShopShippingBulkGetResult;

/**
 * Async request that wraps the shipping lookup for one shop.
 */
class ShopShippingBulkService$1 extends BaseAsyncService.BaseAsyncRequest<GMShopShippingBulkGetResult> {

	ShopShippingBulkService$1(ShopShippingBulkService service, String shopId) {
		service.super();
		this.shopId = shopId;
	}

	@Override
	protected final GMShopShippingBulkGetResult loadData()
			throws Exception {
		// Blocks this worker until the future completes, with no timeout. A failure surfaces as
		// the exception thrown from get().
		return ShopShippingBulkService.requestShopShippingBulkGet(shopId).get();
	}


	final String shopId;
}
