package com.valvilio.shopping.productdetail;

import android.view.View;

import com.valvilio.shopping.common.async.ResponseListener;

import java.util.List;

class ShopTabToolbar$2
  implements ResponseListener
{
  ShopTabToolbar$2(ShopTabToolbar toolbar)
  {
    this.toolbar = toolbar;
  }

  @Override
  public final void onResponse(Object response)
  {
    // A null or empty list leaves the campaign tab as it was. The cast assumes a List response.
    List list = (List) response;
    if ((list != null) && (!list.isEmpty())) {
      this.toolbar.mCampaignTab.setVisibility(View.VISIBLE);
    }
    // The toolbar fades in whether or not any campaigns were found.
    this.toolbar.fadeIn();
  }

  final ShopTabToolbar toolbar;
}
