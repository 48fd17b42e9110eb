package com.valvilio.shopping.productdetail;

import com.valvilio.shopping.common.async.ErrorListener;

/**
 * On a campaign lookup failure the toolbar is still revealed, with the campaign tab left as it
 * was.
 */
class ShopTabToolbar$1
  implements ErrorListener
{
  ShopTabToolbar$1(ShopTabToolbar toolbar)
  {
    this.toolbar = toolbar;
  }

  @Override
  public final void onErrorResponse(Exception exception)
  {
    this.toolbar.fadeIn();
  }

  final ShopTabToolbar toolbar;
}
