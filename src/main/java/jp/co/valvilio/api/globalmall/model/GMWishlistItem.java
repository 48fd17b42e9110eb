/*
 * Carries one wishlist entry as Gson maps it from JSON, with each field bound to its
 * SerializedName key. Three of its getters override the search-inflatable contract and give the
 * item, shop and merchant ids. The other fields have no setters, so they hold only what the JSON
 * gave. A variant name made only of whitespace counts as absent.
 */
package jp.co.valvilio.api.globalmall.model;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.globalmall.model.search.GMSearchInflatable;

/**
 * An item on the member's wishlist (bookmark), which a search by ids fills in.
 */
public class GMWishlistItem implements GMSearchInflatable {
    /**
     * The wishlist's own key for this entry, kept apart from itemId; getWlItemId returns it.
     */
    @SerializedName("wlItemId")
    private String wlItemId;
    @SerializedName("itemId")
    private String itemId;
    @SerializedName("shopId")
    private String shopId;
    @SerializedName("merchantId")
    private String merchantId;
    // What the older wishlist screen shows of an entry and adds to the cart.
    @SerializedName("itemName")
    private String itemName;
    @SerializedName("shopName")
    private String shopName;
    @SerializedName("shopUrl")
    private String shopUrl;
    @SerializedName("itemImageUrl")
    private String itemImageUrl;
    /**
     * A float that stays 0 when the key is missing from the JSON, so a zero price may mean the
     * reply had no price.
     */
    @SerializedName("price")
    private float price;
    @SerializedName("currencyCode")
    private String currencyCode;
    @SerializedName("variantId")
    private String variantId;
    @SerializedName("variantBaseSku")
    private String variantBaseSku;
    @SerializedName("variantName")
    private String variantName;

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

    public String getItemName() {
        return itemName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public String getItemImageUrl() {
        return itemImageUrl;
    }

    public float getPrice() {
        return price;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getVariantId() {
        return variantId;
    }

    public String getVariantBaseSku() {
        return variantBaseSku;
    }

    /** The chosen variant's name for display, or null when the entry has none. */
    public String getParsedVariantName() {
        // Trims before checking, so " Red " returns "Red", while a whitespace-only name returns
        // null.
        return variantName == null || variantName.trim().isEmpty() ? null : variantName.trim();
    }
}
