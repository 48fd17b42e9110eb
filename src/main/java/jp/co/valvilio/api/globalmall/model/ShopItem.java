package jp.co.valvilio.api.globalmall.model;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

/**
 * Parcelable so an item can travel inside GMAggregatorProductInfoModel, which reads it back
 * through this interface's class loader.
 */
public interface ShopItem extends Parcelable {

    ArrayList<GMLabel> getLabels();

    void setLabels(ArrayList<GMLabel> labels);

    /**
     * Get the unique item id of the shop item
     *
     * @return Item's id
     */
    String getItemId();

    void setItemId(String itemId);

    /**
     * Get the item's name
     *
     * @return Item name
     */
    String getName();

    void setName(String name);

    /**
     * Get the base sku
     *
     * @return Base SKU
     */
    String getBaseSku();

    void setBaseSku(String baseSku);

    /**
     * Get the merchant id.
     *
     * @return The merchant id.
     */
    String getMerchantId();

    void setMerchantId(String merchantId);

    /**
     * Get the shop id.
     *
     * @return The shop id.
     */
    String getShopId();

    void setShopId(String shopId);

    /**
     * Get the rakuten category id.
     *
     * @return The category id.
     */
    int getRakutenCategoryId();

    void setRakutenCategoryId(int rakutenCategoryId);

    /**
     * Get item's description
     *
     * @return Item's description
     */
    String getDescription();

    void setDescription(String description);

    /**
     * Get item's sub description
     *
     * @return Item's sub description
     */
    String getSubDescription();

    void setSubDescription(String subDescription);

    /**
     * Get all shop categories that the current item belongs to.
     *
     * @return An array of {@link GMBridgeShopCategory} object.
     */
    GMBridgeShopCategory[] getShopCategories();

    void setShopCategories(GMBridgeShopCategory[] shopCategories);

    /**
     * Get the searchable start date
     *
     * @return A string represent the date.
     */
    String getSearchableStartTimeString();

    /**
     * Get the searchable start date
     *
     * @return A object represent the date.
     */
    Date getSearchableStartTime();

    void setSearchableStartTime(String searchableStartTime);

    /**
     * Get the descriptions for each variant.
     *
     * @return An string array of descriptions for each variant.
     */
    String[] getVariantLabels();

    /** Whether a sole variant option must not be selected automatically; no item blocks it unless its class says so. */
    default boolean isVariantSelectionBlocked() {
        return false;
    }

    void setVariantLabels(String[] variantLabels);

    boolean isGiftWrappable();

    void setGiftWrappable(boolean giftWrappable);

    /**
     * Read-only here, unlike most properties, which have a paired setter.
     */
    GMRule getProductPlaceHolderRule();

    String getBrand();

    void setBrand(String brand);

    GMBridgeShopShippingMethod[] getShopShippingMethods();

    void setShopShippingMethods(GMBridgeShopShippingMethod[] shopShippingMethods);

    GMBridgeShopPaymentMethod[] getShopPaymentMethods();

    void setShopPaymentMethods(GMBridgeShopPaymentMethod[] shopPaymentMethods);

    /** True when one of the item's shipping methods ships within Japan (old detail screen). */
    default boolean isDomesticShippingAvailable() {
        GMBridgeShopShippingMethod[] methods = getShopShippingMethods();
        if (methods != null) {
            for (GMBridgeShopShippingMethod method : methods) {
                if (method.isDomestic()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when the item lists the shop's shipping method with this id (old detail screen). */
    default boolean hasShippingMethod(String shopMethodId) {
        GMBridgeShopShippingMethod[] methods = getShopShippingMethods();
        if (methods != null && shopMethodId != null) {
            for (GMBridgeShopShippingMethod method : methods) {
                if (shopMethodId.equals(method.getShopMethodId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when the item lists the shop's payment method with this id (old detail screen). */
    default boolean acceptsPaymentMethod(String shopMethodId) {
        GMBridgeShopPaymentMethod[] methods = getShopPaymentMethods();
        if (methods != null && shopMethodId != null) {
            for (GMBridgeShopPaymentMethod method : methods) {
                if (shopMethodId.equals(method.getShopMethodId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return An array of campaigns related to the shop item.
     */
    GMBridgeCampaign[] getCampaigns();

    void setCampaigns(GMBridgeCampaign[] campaigns);

    /**
     * @return An array of item's variants
     */
    GMBridgeShopItemVariant[] getVariants();

    void setVariants(GMBridgeShopItemVariant[] variants);

    GMBridgeItemImage[] getImages();

    /**
     * Set a list of item's images
     *
     * @param images A list of item's images
     */
    void setImages(GMBridgeItemImage[] images);

    /**
     * Get the last modified date
     *
     * @return A string representing the date.
     */
    String getLastModified();

    void setLastModified(String lastModified);

    /**
     * Searchable, deleted and visible flags have no setters in this interface.
     */
    boolean isSearchable();

    boolean isDeleted();

    /**
     * Only the video URL can be set; the video id is read-only.
     */
    String getVideoId();

    String getVideoUrl();

    void setVideoUrl(String videoUrl);

    /**
     * Prices come as min/max pairs of float for original, list and current price; there are no
     * setters.
     */
    float getOrigPriceMin();

    float getOrigPriceMax();

    float getListPriceMin();

    float getListPriceMax();

    float getPriceMin();

    float getPriceMax();

    boolean isVisible();

    boolean isAdultOnly();

    void setAdultOnly(boolean adultOnly);

    boolean isFreeShipping();

    void setFreeShipping(boolean freeShipping);

    /**
     * Live start and end come only as Date, with no string form or setter.
     */
    Date getLiveStartDate();

    Date getLiveEndDate();

    /** When an item can be bought, relative to its sale period. */
    enum DateType {
        AVAILABLE
    }
}
