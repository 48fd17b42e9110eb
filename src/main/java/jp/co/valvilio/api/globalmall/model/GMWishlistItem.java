package jp.co.valvilio.api.globalmall.model;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.globalmall.model.search.GMSearchInflatable;

/**
 * An item on the member's wishlist (bookmark), which a search by ids fills in.
 */
public class GMWishlistItem implements GMSearchInflatable {
    @SerializedName("wlItemId")
    private String wlItemId;
    @SerializedName("itemId")
    private String itemId;
    @SerializedName("shopId")
    private String shopId;
    @SerializedName("merchantId")
    private String merchantId;

    public String getWlItemId() {
        return wlItemId;
    }

    @Override
    public String getItemId() {
        return itemId;
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public String getMerchantId() {
        return merchantId;
    }
}
