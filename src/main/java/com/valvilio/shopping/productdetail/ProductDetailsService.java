/*
 * Declares one operation that loads a product's detail data for a given mall configuration, search
 * item and rid. It returns an AsyncRequest whose result is the aggregator model.
 */
package com.valvilio.shopping.productdetail;

import com.valvilio.shopping.common.async.AsyncRequest;

import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.ItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorBaseModel;

/**
 * A specific interface for the ProductDetails fetching.
 */
public interface ProductDetailsService {
    AsyncRequest<GMAggregatorBaseModel> fetchProductDetails(GMMallConfig mallConfig,
                                                            ItemSearchDocs item,
                                                            String rid);
}
