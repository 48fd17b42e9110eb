package com.valvilio.shopping.deeplinking;

import com.valvilio.shopping.common.async.AsyncRequest;

import jp.co.valvilio.api.globalmall.model.GMShopFindResult;

/**
 * Service which finds shop info for a given string
 */
public interface FindInfoService {

    /**
     * Returns an AsyncRequest that yields the shop found for the description.
     */
    AsyncRequest<GMShopFindResult> requestShopInfo(String description);
}
