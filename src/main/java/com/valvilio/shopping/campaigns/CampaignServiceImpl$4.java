package com.valvilio.shopping.campaigns;

import com.android.volley.toolbox.RequestFuture;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.async.BaseAsyncService;

import jp.co.valvilio.api.globalmall.io.GMSaveCouponRequest;

/**
 * Saves couponCode for the user behind accessToken and returns the response string. Blocks on the
 * future, and failures surface from get() as an ExecutionException.
 */
public class CampaignServiceImpl$4 extends BaseAsyncService.BaseAsyncRequest {
  final CampaignServiceImpl campaignService;
  final String accessToken;
  final String couponCode;

  public CampaignServiceImpl$4(CampaignServiceImpl campaignService, String accessToken, String couponCode) {
    campaignService.super();
    this.campaignService = campaignService;
    this.accessToken = accessToken;
    this.couponCode = couponCode;
  }

  @Override
  protected final String loadData()
    throws Exception
  {
    RequestFuture<String> future = RequestFuture.newFuture();
    GMSaveCouponRequest request = new GMSaveCouponRequest.Builder(accessToken, couponCode).build(future, future);
    App.get().getQueue().add(request);
    return (String)future.get();
  }
}
