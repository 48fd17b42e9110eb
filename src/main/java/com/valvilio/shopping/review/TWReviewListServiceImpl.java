package com.valvilio.shopping.review;

import android.net.Uri;

import com.android.volley.toolbox.RequestFuture;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.async.BaseAsyncService;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.network.apidomain.RaeDatacenter;

import jp.co.valvilio.api.globalmall.io.GMReviewListGetRequest;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.model.review.GMReviewList;

/**
 * A service class that is responsible for taking care of network calls associated with
 * product reviews.
 */
public class TWReviewListServiceImpl extends BaseAsyncService {

  /**
   * Queues a review list request and returns the future that receives its result.
   */
  static RequestFuture requestReviewList(GMReviewListGetRequest.ReviewType type, String merchantId, String productId, String sku, int hits) {
    RequestFuture<GMReviewList> future = RequestFuture.newFuture();
    // Requires the mall config to be loaded; it is dereferenced without a null check.
    String mallId = MallConfigManager.INSTANCE.getMallConfig().getMallId();
    GMReviewListGetRequest.Builder builder = new GMReviewListGetRequest.Builder(mallId, type, merchantId, productId, sku);
    builder.hits = hits;
    // The future is both the success and the error listener, so get() returns the list or throws.
    GMReviewListGetRequest request = builder.buildRequest(future, future);
    // The datacenter is resolved from the request's own URL, and only this derived request is
    // queued.
    RaeBaseRequest<GMReviewList> datacenterRequest = request.withAuthToken(RaeDatacenter.getAuthTokenForUri(Uri.parse(request.getUrl())));
    App.get().getQueue().add(datacenterRequest);
    // get() on this future blocks the calling thread until Volley delivers a result.
    return future;
  }
}
