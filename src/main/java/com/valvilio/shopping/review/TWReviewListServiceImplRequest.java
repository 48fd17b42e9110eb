/*
 * Holds the arguments of one review-list lookup; loadData() queues the request through
 * TWReviewListServiceImpl and waits for its result.
 */
package com.valvilio.shopping.review;

import com.valvilio.shopping.common.async.BaseAsyncService;

import jp.co.valvilio.api.globalmall.io.GMReviewListGetRequest;
import jp.co.valvilio.api.globalmall.model.review.GMReviewList;

public class TWReviewListServiceImplRequest extends BaseAsyncService.BaseAsyncRequest {
  final TWReviewListServiceImpl owner;
  final GMReviewListGetRequest.ReviewType type;
  final String merchantId;
  final String productId;
  final String sku;
  /**
   * Fixed at 1, so every request passes a hits value of 1.
   */
  final int hits = 1;

  public TWReviewListServiceImplRequest(TWReviewListServiceImpl owner, GMReviewListGetRequest.ReviewType type, String merchantId, String productId, String sku) {
    // BaseAsyncRequest is an inner class of BaseAsyncService, so its constructor needs owner as
    // the enclosing instance.
    owner.super();
    this.owner = owner;
    this.type = type;
    this.merchantId = merchantId;
    this.productId = productId;
    this.sku = sku;
  }

  @Override
  protected final Object loadData() throws Exception {
    // get() blocks this thread until the queued request finishes; its failures leave through
    // throws Exception.
    return (GMReviewList) TWReviewListServiceImpl.requestReviewList(this.type, this.merchantId, this.productId, this.sku, this.hits).get();
  }
}
