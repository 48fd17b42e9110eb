/*
 * Holds one shop item with its variants, campaigns, labels, images, categories and shipping and
 * payment options. It moves across Android process boundaries as a single Bundle inside a Parcel,
 * and to and from JSON through a hand-written Gson TypeAdapter; both paths use the same key names.
 * Neither path carries the cached live start and end dates, which are derived again from duration
 * when first asked for. Price ranges, stock totals and purchase limits are never stored; each call
 * computes them by walking the variants array. The JSON reader fills the item through its setters,
 * so the extra work in setDuration and setCampaigns also applies to parsed input.
 */
package jp.co.valvilio.api.globalmall.model;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import jp.co.valvilio.api.common.gson.GsonUtils;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;
import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Every field has a setter, and the getters hand back the stored arrays and list themselves, so a
 * caller that changes an element also changes this item's state.
 */
public class GMShopItem implements ShopItem {

    /**
     * Log tag, the simple class name; used when the searchable start time fails to parse.
     */
    private static final String TAG = GMShopItem.class.getSimpleName();

    @SerializedName("itemId")
    private String itemId;

    @SerializedName("merchantId")
    private String merchantId;

    @SerializedName("shopId")
    private String shopId;

    @SerializedName("baseSku")
    private String baseSku;

    @SerializedName("name")
    private String name;

    /**
     * The JSON and Bundle key is descriptionHtml while the field is description; each serializer
     * maps that key to this field by hand, so renaming the key means changing writeToParcel, the
     * Parcel constructor and both halves of the adapter.
     */
    @SerializedName("descriptionHtml")
    private String description;

    /**
     * Same key mapping as description, under subDescriptionHtml; it is parceled and written to
     * JSON like the other text fields.
     */
    @SerializedName("subDescriptionHtml")
    private String subDescription;

    @SerializedName("brand")
    private String brand;

    @SerializedName("isAdultOnly")
    private boolean adultOnly;

    @SerializedName("isGiftWrappable")
    private boolean giftWrappable;

    @SerializedName("isFreeShipping")
    private boolean freeShipping;

    @SerializedName("isInventoryHidden")
    private boolean inventoryHidden;

    /**
     * Source of the live start and end dates; replace it through setDuration, which also clears
     * the dates cached from the old value.
     */
    @SerializedName("duration")
    private GMBridgeItemDuration duration;

    /**
     * Kept as the raw server text: getSearchableStartTime parses it on each call, while
     * getSearchableStartTimeString and both serializers pass the text through unchanged.
     */
    @SerializedName("searchableStartTime")
    private String searchableStartTime;

    @SerializedName("shopShippingMethods")
    private GMBridgeShopShippingMethod[] shopShippingMethods;

    @SerializedName("shopPaymentMethods")
    private GMBridgeShopPaymentMethod[] shopPaymentMethods;

    /**
     * Primitive, so a missing JSON key or Bundle entry leaves it at 0.
     */
    @SerializedName("rakutenCategoryId")
    private int rakutenCategoryId;

    @SerializedName("shopCategories")
    private GMBridgeShopCategory[] shopCategories;

    @SerializedName("images")
    private GMBridgeItemImage[] images;

    @SerializedName("variantLabels")
    private String[] variantLabels;

    @SerializedName("variants")
    private GMBridgeShopItemVariant[] variants;

    @SerializedName("lastModified")
    private String lastModified;

    @SerializedName("campaigns")
    private GMBridgeCampaign[] campaigns;

    /**
     * An ArrayList rather than an array because Bundle.putParcelableArrayList, used in
     * writeToParcel, takes an ArrayList.
     */
    @SerializedName("labels")
    private ArrayList<GMLabel> labels;

    /**
     * getVideoId pulls a video id out of this URL.
     */
    @SerializedName("videoUrl")
    private String videoUrl;

    /**
     * Lazy caches filled from duration by getLiveStartDate and getLiveEndDate; writeToParcel and
     * the JSON adapter never write them.
     */
    private Date liveStartDate;
    private Date liveEndDate;

    /**
     * Lets Android rebuild items from a Parcel; createFromParcel hands the Parcel to the Parcel
     * constructor, which reads back the one Bundle that writeToParcel wrote.
     */
    public static final Parcelable.Creator<GMShopItem> CREATOR =
            new Parcelable.Creator<GMShopItem>() {
                @Override
                public GMShopItem createFromParcel(Parcel in) {
                    return new GMShopItem(in);
                }

                @Override
                public GMShopItem[] newArray(int i) {
                    return new GMShopItem[i];
                }
            };

    /**
     * Leaves every field at its default; the JSON adapter starts from here and fills fields
     * through the setters.
     */
    public GMShopItem() {
    }

    /**
     * Reads the fields back under the same keys writeToParcel used; any key that is absent comes
     * back as null, false or 0.
     */
    public GMShopItem(Parcel parcel) {
        // The class's own loader is passed so the Bundle can unmarshal the nested Parcelable types
        // stored in it.
        final Bundle b = parcel.readBundle(getClass().getClassLoader());

        this.itemId = b.getString("itemId");
        this.merchantId = b.getString("merchantId");
        this.shopId = b.getString("shopId");
        this.baseSku = b.getString("baseSku");
        this.name = b.getString("name");
        this.description = b.getString("descriptionHtml");
        this.subDescription = b.getString("subDescriptionHtml");
        this.brand = b.getString("brand");
        this.adultOnly = b.getBoolean("isAdultOnly");
        this.giftWrappable = b.getBoolean("isGiftWrappable");
        this.freeShipping = b.getBoolean("isFreeShipping");
        this.inventoryHidden = b.getBoolean("isInventoryHidden");
        this.duration = b.getParcelable("duration");
        this.searchableStartTime = b.getString("searchableStartTime");
        // getParcelableArray returns a Parcelable[], which a plain cast cannot turn into an array
        // of the element type, so each typed array field goes through ModelUtils.castToTypedArray.
        this.shopShippingMethods = ModelUtils.castToTypedArray(GMBridgeShopShippingMethod.class,
                b.getParcelableArray("shopShippingMethods"));
        this.shopPaymentMethods = ModelUtils.castToTypedArray(GMBridgeShopPaymentMethod.class,
                b.getParcelableArray("shopPaymentMethods"));
        // The explicit default 0 matches the field's own default when the key is missing.
        this.rakutenCategoryId = b.getInt("rakutenCategoryId", 0);
        this.shopCategories = ModelUtils.castToTypedArray(GMBridgeShopCategory.class,
                b.getParcelableArray("shopCategories"));
        this.images = ModelUtils.castToTypedArray(GMBridgeItemImage.class,
                b.getParcelableArray("images"));
        this.variantLabels = b.getStringArray("variantLabels");
        this.variants = ModelUtils.castToTypedArray(GMBridgeShopItemVariant.class,
                b.getParcelableArray("variants"));
        this.lastModified = b.getString("lastModified");
        this.campaigns = ModelUtils.castToTypedArray(GMBridgeCampaign.class,
                b.getParcelableArray("campaigns"));

        // Read as an ArrayList to match putParcelableArrayList in writeToParcel; the live date
        // caches stay null until first requested.
        this.labels = b.getParcelableArrayList("labels");

        this.videoUrl = b.getString("videoUrl");
    }

    /**
     * Two items are equal when their ids, scalar fields, duration and array fields agree; each
     * array is compared only when both sides hold one, element by element in order, and a length
     * mismatch returns false at once.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof GMShopItem)) {
            return false;
        }

        final GMShopItem other = (GMShopItem) o;

        // Results are folded into b with &= and the non-short-circuit &, so every comparison runs
        // even after a mismatch; only the length checks return early.
        boolean b = true;

        b &=  ModelUtils.equalsNullSafe(this.itemId, other.itemId);

        // Example: two items with two shipping methods each pass here only if element 0 equals
        // element 0 and element 1 equals element 1; the same methods in swapped order make b
        // false.
        if (this.shopShippingMethods != null && other.shopShippingMethods != null) {
            if (this.shopShippingMethods.length != other.shopShippingMethods.length) {
                return false;
            }
            for (int i = 0; i < this.shopShippingMethods.length; i++) {
                b &= ModelUtils.equalsNullSafe(this.shopShippingMethods[i],
                        other.shopShippingMethods[i]);
            }
        }
        if (this.shopPaymentMethods != null && other.shopPaymentMethods != null) {
            if (this.shopPaymentMethods.length != other.shopPaymentMethods.length) {
                return false;
            }
            for (int i = 0; i < this.shopPaymentMethods.length; i++) {
                b &= ModelUtils.equalsNullSafe(this.shopPaymentMethods[i],
                        other.shopPaymentMethods[i]);
            }
        }
        b &= this.rakutenCategoryId == other.rakutenCategoryId;
        if (this.shopCategories != null && other.shopCategories != null) {
            if (this.shopCategories.length != other.shopCategories.length) {
                return false;
            }
            for (int i = 0; i < this.shopCategories.length; i++) {
                b &= ModelUtils.equalsNullSafe(this.shopCategories[i],
                        other.shopCategories[i]);
            }
        }
        if (this.images != null && other.images != null) {
            if (this.images.length != other.images.length) {
                return false;
            }
            for (int i = 0; i < this.images.length; i++) {
                b &= ModelUtils.equalsNullSafe(this.images[i],
                        other.images[i]);
            }
        }
        if (this.variantLabels != null && other.variantLabels != null) {
            if (this.variantLabels.length != other.variantLabels.length) {
                return false;
            }

            for (int i = 0; i < this.variantLabels.length; i++) {
                b &= ModelUtils.equalsNullSafe(this.variantLabels[i],
                        other.variantLabels[i]);
            }
        }
        if (this.variants != null && other.variants!= null) {
            if (this.variants.length != other.variants.length) {
                return false;
            }
            for (int i = 0; i < this.variants.length; i++) {
                b &= ModelUtils.equalsNullSafe(this.variants[i],
                        other.variants[i]);
            }
        }

        b &= ModelUtils.equalsNullSafe(this.lastModified, other.lastModified);

        if (this.campaigns != null && other.campaigns!= null) {
            if (this.campaigns.length != other.campaigns.length) {
                return false;
            }

            for (int i = 0; i < this.campaigns.length; i++) {
                b &= ModelUtils.equalsNullSafe(this.campaigns[i],
                        other.campaigns[i]);
            }
        }

        // One bitwise-and chain covers the remaining identifiers, text fields, all four flags,
        // duration, the searchable start time text and the video URL.
        b &= ModelUtils.equalsNullSafe(this.merchantId, other.merchantId) &
                ModelUtils.equalsNullSafe(this.shopId, other.shopId) &
                ModelUtils.equalsNullSafe(this.baseSku, other.baseSku) &
                ModelUtils.equalsNullSafe(this.name, other.name) &
                ModelUtils.equalsNullSafe(this.description, other.description) &
                ModelUtils.equalsNullSafe(this.brand, other.brand) &
                (this.adultOnly == other.adultOnly) &
                (this.giftWrappable == other.giftWrappable) &
                (this.freeShipping == other.freeShipping) &
                (this.inventoryHidden == other.inventoryHidden) &
                ModelUtils.equalsNullSafe(this.duration, other.duration) &
                ModelUtils.equalsNullSafe(this.searchableStartTime, other.searchableStartTime) &
                ModelUtils.equalsNullSafe(this.videoUrl, other.videoUrl);

        return b;
    }

    @Override
    public int hashCode() {
        // Hashes only scalar fields, each of which equals also compares, so equal items get equal
        // hashes; the arrays and duration stay out. The Object[] literal boxes the int and
        // booleans before Arrays.hashCode.
        return Arrays.hashCode(new Object[]{itemId, rakutenCategoryId, lastModified, merchantId,
                shopId, baseSku, name, description, brand, adultOnly, giftWrappable, freeShipping,
                inventoryHidden, searchableStartTime, videoUrl});
    }

    @Override
    public String toString() {
        // Joins id, merchant, shop, base SKU, name, description and brand with "& "; a null field
        // shows up as the text null.
        return itemId + "& " + merchantId + "& " + shopId + "& " + baseSku + "& " +
                name + "& " + description + "& " + brand;
    }

    @Override
    public String getItemId() {
        return itemId;
    }

    @Override
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public String getMerchantId() {
        return merchantId;
    }

    @Override
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public String getBaseSku() {
        return baseSku;
    }

    @Override
    public void setBaseSku(String baseSku) {
        this.baseSku = baseSku;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getSubDescription() {
        return subDescription;
    }

    @Override
    public void setSubDescription(String subDescription) {
        this.subDescription = subDescription;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getBrand() {
        return brand;
    }

    @Override
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Returns the raw adultOnly field; the JSON adapter writes isAdultOnly from this getter.
     */
    public boolean isAdultOnly2() {
        return adultOnly;
    }

    @Override
    public void setAdultOnly(boolean adultOnly) {
        this.adultOnly = adultOnly;
    }

    /**
     * Returns the raw giftWrappable field, which the JSON adapter writes under isGiftWrappable.
     */
    public boolean isGiftWrappable2() {
        return giftWrappable;
    }

    @Override
    public void setGiftWrappable(boolean giftWrappable) {
        this.giftWrappable = giftWrappable;
    }

    /**
     * Returns the raw freeShipping field, which the JSON adapter writes under isFreeShipping.
     */
    public boolean isFreeShipping2() {
        return freeShipping;
    }

    @Override
    public void setFreeShipping(boolean freeShipping) {
        this.freeShipping = freeShipping;
    }

    @Override
    public boolean isAdultOnly() {
        return isInventoryHiddenFlag();
    }

    /**
     * Returns the raw inventoryHidden field; isAdultOnly delegates to this method.
     */
    public boolean isInventoryHiddenFlag() {
        return inventoryHidden;
    }

    public void setInventoryHidden(boolean inventoryHidden) {
        this.inventoryHidden = inventoryHidden;
    }

    public GMBridgeItemDuration getDuration() {

        return this.duration;
    }

    /**
     * Clearing both caches makes the next getLiveStartDate or getLiveEndDate derive them from the
     * new duration; assigning the field alone would leave the old dates in place.
     */
    public void setDuration(GMBridgeItemDuration duration) {
        this.duration = duration;
        this.liveStartDate = null;
        this.liveEndDate = null;
    }

    @Override
    public Date getSearchableStartTime() {

        // Returns null when the text is null or empty, and when parsing fails; a failure is
        // logged, not thrown.
        Date date = null;
        try {

            // A new DateFormat is built on each call, so callers share no formatter state;
            // DateFormat.parse reads from the start of the text and can stop before its end.
            DateFormat serverTimeFormat = RGMUtils.createUtcDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

            if (!TextUtils.isEmpty(searchableStartTime)) {
                date = serverTimeFormat.parse(searchableStartTime);
            }

        } catch (ParseException e) {

            Log.e(TAG, "Time parsing error", e);
        }
        return date;
    }

    @Override
    public String getSearchableStartTimeString() {
        return searchableStartTime;
    }

    @Override
    public void setSearchableStartTime(String searchableStartTime) {
        this.searchableStartTime = searchableStartTime;
    }

    @Override
    public GMBridgeShopShippingMethod[] getShopShippingMethods() {
        return shopShippingMethods;
    }

    @Override
    public void setShopShippingMethods(GMBridgeShopShippingMethod[] shopShippingMethods) {
        this.shopShippingMethods = shopShippingMethods;
    }

    @Override
    public GMBridgeShopPaymentMethod[] getShopPaymentMethods() {
        return shopPaymentMethods;
    }

    @Override
    public void setShopPaymentMethods(GMBridgeShopPaymentMethod[] shopPaymentMethods) {
        this.shopPaymentMethods = shopPaymentMethods;
    }

    @Override
    public int getRakutenCategoryId() {
        return rakutenCategoryId;
    }

    @Override
    public void setRakutenCategoryId(int rakutenCategoryId) {
        this.rakutenCategoryId = rakutenCategoryId;
    }

    @Override
    public GMBridgeShopCategory[] getShopCategories() {
        return shopCategories;
    }

    @Override
    public void setShopCategories(GMBridgeShopCategory[] shopCategories) {
        this.shopCategories = shopCategories;
    }

    @Override
    public GMBridgeItemImage[] getImages() {
        return images;
    }

    @Override
    public void setImages(GMBridgeItemImage[] images) {
        this.images = images;
    }

    @Override
    public String[] getVariantLabels() {
        return variantLabels;
    }

    @Override
    public void setVariantLabels(String[] variantLabels) {
        this.variantLabels = variantLabels;
    }

    @Override
    public GMBridgeShopItemVariant[] getVariants() {
        return variants;
    }

    @Override
    public void setVariants(GMBridgeShopItemVariant[] variants) {
        this.variants = variants;
    }

    @Override
    public String getLastModified() {
        return lastModified;
    }

    @Override
    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public GMBridgeCampaign[] getCampaigns() {
        return campaigns;
    }

    @Override
    public void setCampaigns(GMBridgeCampaign[] campaigns) {
        // A null argument skips the cleanup and stores null.
        if (campaigns != null) {
            // Entries are copied into a new list and then a new array, so the caller's array is
            // never reordered or shortened; only the sorted copy is stored.
            List<GMBridgeCampaign> cleanedCampaigns = new ArrayList<>();
            for (GMBridgeCampaign campaign : campaigns) {
                if (campaign != null) {
                    cleanedCampaigns.add(campaign);
                }
            }
            // Drop null entries, then sort by live end time, earliest first
            campaigns = cleanedCampaigns.toArray(new GMBridgeCampaign[0]);
            // Example: campaigns ending at T2, null and T1 are stored as [T1, T2]. Every remaining
            // campaign needs a non-null live end time for this comparison.
            Arrays.sort(campaigns, new Comparator<GMBridgeCampaign>() {
                @Override
                public int compare(GMBridgeCampaign lhs, GMBridgeCampaign rhs) {
                    return lhs.getLiveEndTime().compareTo(rhs.getLiveEndTime());
                }
            });
        }
        this.campaigns = campaigns;
    }

    @Override
    public ArrayList<GMLabel> getLabels() {
        return labels;
    }

    @Override
    public void setLabels(ArrayList<GMLabel> labels) {
        this.labels = labels;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public Date getLiveStartDate() {

        // Worked out from duration on the first call and kept until setDuration. A null result is
        // computed again on the next call. The live dates are neither parceled nor written to
        // JSON, so they are derived again after either round trip.
        if (this.liveStartDate == null) {

            liveStartDate = (this.getDuration() == null) ? null : this.getDuration().getLiveStartTime();
        }
        return liveStartDate;
    }

    @Override
    public Date getLiveEndDate() {

        // Cached the same way as the start date, from duration's live end time, and cleared by
        // setDuration.
        if (this.liveEndDate == null) {

            liveEndDate = (this.getDuration() == null) ? null : this.getDuration().getLiveEndTime();
        }
        return liveEndDate;
    }

    @Override
    public boolean isDeleted() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean isSearchable() {
        return false;
    }

    @Override
    public String getVideoId() {

        // Stays null when the URL is null or empty.
        String videoId = null;

        if(!TextUtils.isEmpty(this.videoUrl)) {

            Uri rUri = Uri.parse(this.videoUrl);
            // Example: a URL whose query holds v=abc yields abc; one with no v parameter whose
            // path ends in /xyz yields xyz.
            videoId = rUri.getQueryParameter("v");
            if(videoId == null) {
                videoId = rUri.getLastPathSegment();
            }
        }
        return videoId;
    }

    @Override
    public boolean isGiftWrappable() {
        return false;
    }

    @Override
    public float getPriceMax() {

        // -1 means no price: it is returned when variants is null or empty, or when no variant has
        // a default pricing with a price. Example: prices 12.5 and 8 give 12.5.
        float max = -1;

        GMBridgeShopItemVariant[] variants = this.getVariants();
        if(variants != null) {
            for (int i = 0; i < variants.length; i++) {

                if(variants[i].getDefaultPricing() != null) {

                    final String price = variants[i].getDefaultPricing().getPrice();
                    if (price != null) {
                        // Float.parseFloat throws NumberFormatException for a price string that is
                        // not a number, and that exception reaches the caller.
                        if (max < Float.parseFloat(price)) {
                            max = Float.parseFloat(price);
                        }
                    }
                }
            }
        }
        return max;
    }

    @Override
    public float getPriceMin() {

        float min = -1;

        GMBridgeShopItemVariant[] variants = this.getVariants();
        if(variants != null) {
            // Starting at Float.MAX_VALUE lets the first price found become the minimum; when none
            // is found the value is set back to -1 below. Example: prices 12.5 and 8 give 8.
            min = Float.MAX_VALUE;

            for (int i = 0; i < variants.length; i++) {

                if (variants[i].getDefaultPricing() != null) {

                    final String price = variants[i].getDefaultPricing().getPrice();
                    if (price != null) {
                        if (min > Float.parseFloat(price)) {
                            min = Float.parseFloat(price);
                        }
                    }
                }
            }
            if (min == Float.MAX_VALUE) {
                min = -1;
            }
        }
        return min;
    }

    @Override
    public float getOrigPriceMax() {

        // Same scan as getPriceMax, over each default pricing's original price instead; -1 when
        // none is found.
        float max = -1;

        GMBridgeShopItemVariant[] variants = this.getVariants();
        if(variants != null) {
            for (int i = 0; i < variants.length; i++) {

                if(variants[i].getDefaultPricing() != null) {

                    final String price = variants[i].getDefaultPricing().getOriginalPrice();
                    if (price != null) {
                        if (max < Float.parseFloat(price)) {
                            max = Float.parseFloat(price);
                        }
                    }
                }
            }
        }
        return max;
    }

    @Override
    public float getOrigPriceMin() {

        // Same scan as getPriceMin, over original prices, with the same Float.MAX_VALUE value
        // mapped back to -1.
        float min = -1;

        GMBridgeShopItemVariant[] variants = this.getVariants();
        if(variants != null) {
            min = Float.MAX_VALUE;

            for (int i = 0; i < variants.length; i++) {

                if (variants[i].getDefaultPricing() != null) {

                    final String price = variants[i].getDefaultPricing().getOriginalPrice();
                    if (price != null) {
                        if (min > Float.parseFloat(price)) {
                            min = Float.parseFloat(price);
                        }
                    }
                }
            }
            if (min == Float.MAX_VALUE) {
                min = -1;
            }
        }
        return min;
    }

    @Override
    public float getListPriceMax() {

        // Same scan as getPriceMax, over list prices.
        float max = -1;

        GMBridgeShopItemVariant[] variants = this.getVariants();
        if(variants != null) {
            for (int i = 0; i < variants.length; i++) {

                if(variants[i].getDefaultPricing() != null) {

                    final String price = variants[i].getDefaultPricing().getListPrice();
                    if (price != null) {
                        if (max < Float.parseFloat(price)) {
                            max = Float.parseFloat(price);
                        }
                    }
                }
            }
        }
        return max;
    }

    @Override
    public float getListPriceMin() {

        // Same scan as getPriceMin, over list prices, including the mapping of Float.MAX_VALUE
        // back to -1.
        float min = -1;

        GMBridgeShopItemVariant[] variants = this.getVariants();
        if(variants != null) {
            min = Float.MAX_VALUE;

            for (int i = 0; i < variants.length; i++) {

                if (variants[i].getDefaultPricing() != null) {

                    final String price = variants[i].getDefaultPricing().getListPrice();
                    if (price != null) {
                        if (min > Float.parseFloat(price)) {
                            min = Float.parseFloat(price);
                        }
                    }
                }
            }
            if (min == Float.MAX_VALUE) {
                min = -1;
            }
        }
        return min;
    }

    @Override
    public boolean isFreeShipping() {
        for (GMBridgeShopItemVariant variant : this.getVariants()) {
            if (variant.getQuantity().getUnlimited()) {
                return false;
            }
            if (variant.getQuantity().getValue() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when any label is age restricted; a null labels list gives false.
     */
    public boolean hasAdultLabel() {

        if (labels == null) {
            return false;
        }

        for (GMLabel label : labels) {
            if (label.isAgeRestricted()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public GMRule getProductPlaceHolderRule() {

        // This check also ensures labels is non-null for the loop below.
        if (!hasAdultLabel()) {
            return null;
        }

        // Labels are searched in list order; the result is the first rule of type
        // ADULT_PRODUCTS_PLACEHOLDER_PAGE in the first age-restricted label that has one, and null
        // when none does.
        for (GMLabel label : labels) {
            if (label.isAgeRestricted()) {
                for (GMRule rule : label.getRules()) {
                    if (rule.getType() == GMRule.Type.ADULT_PRODUCTS_PLACEHOLDER_PAGE) {
                        return rule;
                    }
                }
            }
        }

        return null;
    }

    /**
     * True as soon as any variant's quantity is unlimited; getTotalVariantStock and
     * getTotalPurchaseLimit then return 0.
     */
    public boolean hasUnlimitedStock() {
        for (GMBridgeShopItemVariant variant : this.getVariants()) {
            if (variant.getQuantity().getUnlimited()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any variant's purchase limit is exactly 0; getTotalPurchaseLimit then returns 0.
     */
    public boolean hasUnpurchasableVariant() {
        for (GMBridgeShopItemVariant variant : this.getVariants()) {
            if (variant.getPurchaseLimit() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sum of the positive variant quantities, or 0 when any variant has unlimited stock, so 0 can
     * mean either unlimited or none left. Example: quantities 3, 0, -1 and 5 give 8.
     */
    public int getTotalVariantStock() {
        if (hasUnlimitedStock()) {
            return 0;
        }
        int sum = 0;
        for (GMBridgeShopItemVariant variant : this.getVariants()) {
            int quantity = variant.getQuantity().getValue();
            if (quantity > 0) {
                sum += quantity;
            }
        }
        return sum;
    }

    /**
     * Total of the purchase limits on all variants, or 0 when stock is unlimited
     * or some variant has a purchase limit of 0.
     */
    public int getTotalPurchaseLimit() {

        if (hasUnlimitedStock()) {
            return 0;
        }

        if (hasUnpurchasableVariant()) {
            return 0;
        }

        // Only positive limits are added, so negative ones drop out. Example: limits 2, 4 and -1
        // give 6.
        int sum = 0;
        for (GMBridgeShopItemVariant variant : this.getVariants()) {
            int quantity = variant.getPurchaseLimit();
            if (quantity > 0) {
                sum += quantity;
            }
        }
        return sum;
    }


    /**
     * 0 because nothing in the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All fields go into one Bundle that is written as a single value, so the reader looks them up
     * by key and the order of the puts does not matter; the keys must match the Parcel
     * constructor. The cached live dates are not written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle b = new Bundle();

        b.putString("itemId", itemId);
        b.putString("merchantId", merchantId);
        b.putString("shopId", shopId);
        b.putString("baseSku", baseSku);
        b.putString("name", name);
        b.putString("descriptionHtml", description);
        b.putString("subDescriptionHtml", subDescription);
        b.putString("brand", brand);
        b.putBoolean("isAdultOnly", adultOnly);
        b.putBoolean("isGiftWrappable", giftWrappable);
        b.putBoolean("isFreeShipping", freeShipping);
        b.putBoolean("isInventoryHidden", inventoryHidden);
        b.putParcelable("duration", duration);
        b.putString("searchableStartTime", searchableStartTime);
        b.putParcelableArray("shopShippingMethods", shopShippingMethods);
        b.putParcelableArray("shopPaymentMethods", shopPaymentMethods);
        b.putInt("rakutenCategoryId", rakutenCategoryId);
        b.putParcelableArray("shopCategories", shopCategories);
        b.putParcelableArray("images", images);
        b.putStringArray("variantLabels", variantLabels);
        b.putParcelableArray("variants", variants);
        b.putString("lastModified", lastModified);
        b.putParcelableArray("campaigns", campaigns);
        b.putParcelableArrayList("labels", labels);
        b.putString("videoUrl", videoUrl);

        parcel.writeBundle(b);
    }

    /**
     * Hand-written Gson adapter that uses the same keys as the SerializedName annotations and
     * hands nested types to a shared Gson instance.
     */
    public static final TypeAdapter<GMShopItem> jsonAdapter = new TypeAdapter<GMShopItem>() {

        // Shared Gson from GsonUtils.getDefault, used only for the nested objects and arrays.
        private Gson gson = GsonUtils.getDefault();

        // The TypeToken keeps the GMLabel element type, which ArrayList.class would lose to
        // erasure.
        private Type labelListType = new TypeToken<ArrayList<GMLabel>>(){}.getType();

        @Override
        public void write(JsonWriter out, GMShopItem value) throws IOException {
            // A null item is written as JSON null.
            if (value == null) {
                out.nullValue();
                return;
            }

            out.beginObject();

            // Null strings and arrays are left out rather than written as null; the reader handles
            // a missing key and an explicit null the same way, so both come back as null.
            String itemId = value.getItemId();
            if (itemId != null) {
                out.name("itemId").value(itemId);
            }

            String merchantID = value.getMerchantId();
            if (merchantID != null) {
                out.name("merchantId").value(merchantID);
            }

            String shopID = value.getShopId();
            if (shopID != null) {
                out.name("shopId").value(shopID);
            }

            String baseSku = value.getBaseSku();
            if (baseSku != null) {
                out.name("baseSku").value(baseSku);
            }

            String name = value.getName();
            if (name != null) {
                out.name("name").value(name);
            }

            String description = value.getDescription();
            if (description != null) {
                out.name("descriptionHtml").value(description);
            }

            String subDescription = value.getSubDescription();
            if (subDescription != null) {
                out.name("subDescriptionHtml").value(subDescription);
            }

            String brand = value.getBrand();
            if (brand != null) {
                out.name("brand").value(brand);
            }

            // Booleans and rakutenCategoryId are always written, false and 0 included; the getters
            // ending in 2 return the raw fields.
            out.name("isAdultOnly").value(value.isAdultOnly2());
            out.name("isGiftWrappable").value(value.isGiftWrappable2());
            out.name("isFreeShipping").value(value.isFreeShipping2());
            // isAdultOnly returns the inventoryHidden field, so this key carries that flag.
            out.name("isInventoryHidden").value(value.isAdultOnly());

            // gson.toJson writes into the same open writer right after out.name, so the nested
            // value lands under that key.
            GMBridgeItemDuration duration = value.getDuration();
            if (duration != null) {
                out.name("duration");
                gson.toJson(duration, GMBridgeItemDuration.class, out);
            }

            String searchableStartTime = value.getSearchableStartTimeString();
            if (searchableStartTime != null) {
                out.name("searchableStartTime").value(searchableStartTime);
            }

            GMBridgeShopShippingMethod[] shopShippingMethods = value.getShopShippingMethods();
            if (shopShippingMethods != null) {
                out.name("shopShippingMethods");
                gson.toJson(shopShippingMethods, GMBridgeShopShippingMethod[].class, out);
            }

            GMBridgeShopPaymentMethod[] shopPaymentMethods = value.getShopPaymentMethods();
            if (shopPaymentMethods != null) {
                out.name("shopPaymentMethods");
                gson.toJson(shopPaymentMethods, GMBridgeShopPaymentMethod[].class, out);
            }

            GMBridgeShopCategory[] shopCategories = value.getShopCategories();
            if (shopCategories != null) {
                out.name("shopCategories");
                gson.toJson(shopCategories, GMBridgeShopCategory[].class, out);
            }

            out.name("rakutenCategoryId").value(value.getRakutenCategoryId());

            GMBridgeItemImage[] images = value.getImages();
            if (images != null) {
                out.name("images");
                gson.toJson(images, GMBridgeItemImage[].class, out);
            }

            String[] variantLabels = value.getVariantLabels();
            if (variantLabels != null) {
                out.name("variantLabels");
                gson.toJson(variantLabels, String[].class, out);
            }

            GMBridgeShopItemVariant[] variants = value.getVariants();
            if (variants != null) {
                out.name("variants");
                gson.toJson(variants, GMBridgeShopItemVariant[].class, out);
            }

            String lastModified = value.getLastModified();
            if (lastModified != null) {
                out.name("lastModified").value(lastModified);
            }

            GMBridgeCampaign[] campaigns = value.getCampaigns();
            if (campaigns != null) {
                out.name("campaigns");
                gson.toJson(campaigns, GMBridgeCampaign[].class, out);
            }

            ArrayList<GMLabel> labels = value.getLabels();
            if (labels != null) {
                out.name("labels");
                gson.toJson(labels, labelListType, out);
            }

            String videoUrl = value.getVideoUrl();
            if (videoUrl != null) {
                out.name("videoUrl").value(videoUrl);
            }

            out.endObject();
        }

        @Override
        public GMShopItem read(JsonReader reader) throws IOException {

            // Starts from the empty constructor; a field whose key is missing or null keeps its
            // default of null, false or 0.
            GMShopItem shopItem = new GMShopItem();

            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // An explicit JSON null is consumed and the field left untouched; nextString,
                // nextBoolean and nextInt would throw on a null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    continue;
                }

                // Values go through the setters rather than straight into the fields, so
                // setDuration and setCampaigns apply their extra steps to parsed input too.
                switch (name) {
                    case "itemId":
                        shopItem.setItemId(reader.nextString());
                        break;
                    case "merchantId":
                        shopItem.setMerchantId(reader.nextString());
                        break;
                    case "shopId":
                        shopItem.setShopId(reader.nextString());
                        break;
                    case "baseSku":
                        shopItem.setBaseSku(reader.nextString());
                        break;
                    case "name":
                        shopItem.setName(reader.nextString());
                        break;
                    case "descriptionHtml":
                        shopItem.setDescription(reader.nextString());
                        break;
                    case "subDescriptionHtml":
                        shopItem.setSubDescription(reader.nextString());
                        break;
                    case "brand":
                        shopItem.setBrand(reader.nextString());
                        break;
                    case "isAdultOnly":
                        shopItem.setAdultOnly(reader.nextBoolean());
                        break;
                    case "isGiftWrappable":
                        shopItem.setGiftWrappable(reader.nextBoolean());
                        break;
                    case "isFreeShipping":
                        shopItem.setFreeShipping(reader.nextBoolean());
                        break;
                    case "isInventoryHidden":
                        shopItem.setInventoryHidden(reader.nextBoolean());
                        break;
                    case "duration":
                        // setDuration also clears any cached live dates.
                        shopItem.setDuration(gson.fromJson(reader, GMBridgeItemDuration.class));
                        break;
                    case "searchableStartTime":
                        shopItem.setSearchableStartTime(reader.nextString());
                        break;
                    case "shopShippingMethods":
                        shopItem.setShopShippingMethods(gson.fromJson(reader, GMBridgeShopShippingMethod[].class));
                        break;
                    case "shopPaymentMethods":
                        shopItem.setShopPaymentMethods(gson.fromJson(reader, GMBridgeShopPaymentMethod[].class));
                        break;
                    case "rakutenCategoryId":
                        shopItem.setRakutenCategoryId(reader.nextInt());
                        break;
                    case "shopCategories":
                        shopItem.setShopCategories(gson.fromJson(reader, GMBridgeShopCategory[].class));
                        break;
                    case "images":
                        shopItem.setImages(gson.fromJson(reader, GMBridgeItemImage[].class));
                        break;
                    case "variantLabels":
                        shopItem.setVariantLabels(gson.fromJson(reader, String[].class));
                        break;
                    case "variants":
                        shopItem.setVariants(gson.fromJson(reader, GMBridgeShopItemVariant[].class));
                        break;
                    case "lastModified":
                        shopItem.setLastModified(reader.nextString());
                        break;
                    case "campaigns":
                        // setCampaigns drops null entries and sorts by live end time before
                        // storing.
                        shopItem.setCampaigns(gson.fromJson(reader, GMBridgeCampaign[].class));
                        break;
                    case "labels":
                        // The cast fixes the generic return type of fromJson; labelListType makes
                        // Gson build an ArrayList of GMLabel.
                        shopItem.setLabels((ArrayList<GMLabel>) gson.fromJson(reader, labelListType));
                        break;
                    case "videoUrl":
                        shopItem.setVideoUrl(reader.nextString());
                        break;
                    // An unknown key's value is skipped whole, nested objects and arrays included,
                    // so extra fields do not break reading.
                    default:
                        reader.skipValue();
                }
            }
            reader.endObject();

            return shopItem;
        }

    };

    /** The variant whose id is the given one, or null (read by the old bundle campaign screen). */
    public GMBridgeShopItemVariant findVariantById(String itemVariantId) {
        // A null id or a null variants array gives null. The argument's equals is called, so a
        // variant with a null id simply fails to match, and the first match in array order wins.
        if (variants != null && itemVariantId != null) {
            for (GMBridgeShopItemVariant variant : variants) {
                if (itemVariantId.equals(variant.getItemVariantId())) {
                    return variant;
                }
            }
        }
        return null;
    }

    /** True when the item comes in more than one variant (the bundle screen then asks for one). */
    public boolean hasMultipleVariants() {
        // A null variants array counts as not having several.
        return variants != null && variants.length > 1;
    }

    /** True when no variant can be bought: each has limited stock of 0 or less. */
    public boolean isSoldOut() {
        // A null variants array counts as not sold out, but an empty array falls through the loop
        // and gives true.
        if (variants == null) {
            return false;
        }
        for (GMBridgeShopItemVariant variant : variants) {
            // A variant with no quantity object counts as purchasable and ends the scan.
            if (variant.getQuantity() == null || variant.getQuantity().getUnlimited() || variant.getQuantity().getValue() > 0) {
                return false;
            }
        }
        return true;
    }

    /** True when the item comes in exactly one variant. */
    public boolean isSingleVariant() {
        // A null variants array gives false.
        return variants != null && variants.length == 1;
    }
}
