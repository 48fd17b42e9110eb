/*
 * Opens the shop campaign screen when a campaign view is tapped. The handler keeps the manager and
 * the shop item it was built with. The tapped view's tag must hold a GMBridgeCampaign. The intent
 * carries that campaign's type and id, the manager's shop URL and the item's shop id.
 */
package com.valvilio.shopping.productdetail;

import android.content.Intent;
import android.view.View;

import com.valvilio.shopping.shop.ShopCampaignActivity;

import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.ShopItem;

final class ProductDetailsViewManager$$Lambda$0 implements View.OnClickListener {
    private final ProductDetailsViewManager productDetailsViewManager;
    private final ShopItem shopItem;

    ProductDetailsViewManager$$Lambda$0(ProductDetailsViewManager productDetailsViewManager,
                                        ShopItem shopItem) {
        this.productDetailsViewManager = productDetailsViewManager;
        this.shopItem = shopItem;
    }

    @Override
    public final void onClick(View view) {
        final ProductDetailsViewManager productDetailsViewManager = this.productDetailsViewManager;
        ShopItem shopServiceResult = this.shopItem;

        GMBridgeCampaign campaign = (GMBridgeCampaign) view.getTag();
        Intent intent = new Intent(view.getContext(), ShopCampaignActivity.class);
        intent.putExtra("campaign_type", campaign.getCampaignType());
        intent.putExtra("campaign_id", campaign.getCampaignId());
        // shopUrl is read from the manager at click time, so a value changed after this listener
        // was built is the one sent.
        intent.putExtra("shop_url", productDetailsViewManager.shopUrl);
        intent.putExtra("shop_id", shopServiceResult.getShopId());
        view.getContext().startActivity(intent);
    }
}
