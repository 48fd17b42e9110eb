/*
 * Holds one shop item as Gson fills it from the JSON keys in the SerializedName annotations, and
 * serves it through the ShopItem interface. Most answers come from the nested item extension and
 * item variant rather than from the flat fields. getVariants turns the variant metadata axes into
 * GMBridgeShopItemVariant objects, and buildValueMap supplies each value index with its axis
 * labels. getVariantLabels and getVariantLabelPairs read the same axes to build display text. Many
 * boolean and price accessors read itemExtension without a null check, so it must be set first.
 * The item is parceled as one Bundle, written by writeToParcel and read back by the Parcel
 * constructor under matching keys.
 */
package jp.co.valvilio.api.globalmall.model.rgm;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMBridgeItemImage;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopCategory;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemPricing;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemVariant;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopPaymentMethod;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopShippingMethod;
import jp.co.valvilio.api.globalmall.model.GMBridgeVariantQuantity;
import jp.co.valvilio.api.globalmall.model.GMLabel;
import jp.co.valvilio.api.globalmall.model.GMRule;
import jp.co.valvilio.api.globalmall.model.MultiLang;
import jp.co.valvilio.api.globalmall.model.ShopItem;
import jp.co.valvilio.api.globalmall.model.ShopItemVariantValues;
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;
import jp.co.valvilio.api.utils.ModelUtils;

/**
 * A class that contains information about a shop item
 *
 */
public class RGMShopItem implements ShopItem {

    /**
     * Log tag used by both date parsers when a time string fails to parse.
     */
    private static final String TAG = "RGMShopItem";

    /**
     * Required by Parcelable so the platform can rebuild items. createFromParcel hands off to the
     * Parcel constructor, which reads the single Bundle that writeToParcel wrote.
     */
    public static final Parcelable.Creator<RGMShopItem> CREATOR = new Parcelable.Creator<RGMShopItem>() {
        @Override
        public RGMShopItem createFromParcel(Parcel in) {
            return new RGMShopItem(in);
        }

        @Override
        public RGMShopItem[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new RGMShopItem[size];
        }
    };

    /**
     * Language-tagged name. getName reads only its value and falls back to an empty string when
     * the whole object is absent.
     */
    @SerializedName("name")
    private MultiLang name;

    @SerializedName("tagline")
    private MultiLang tagline;

    /**
     * The Java name differs from the key descriptionHtml, which is used both for JSON and for the
     * parcel Bundle.
     */
    @SerializedName("descriptionHtml")
    private MultiLang description;

    /**
     * Raw live start string. getLiveStartDate parses it with the pattern yyyy-MM-dd HH:mm:ss and
     * memoizes the result in liveStartDateCache.
     */
    @SerializedName("liveStartTime")
    private String liveStartTime;

    @SerializedName("liveEndTime")
    private String liveEndTime;

    /**
     * Source of the URL, stock flags, inventory, pricing, tax and point-campaign times used by
     * many accessors, most of which dereference it directly.
     */
    @SerializedName("itemExtension")
    private RGMItemExtension itemExtension;

    /**
     * When null, the item is treated as having no variants: getVariants builds one default
     * variant, getInventoryFlag returns 0 or 1, and the label methods return empty results.
     */
    @SerializedName("itemVariant")
    private RGMItemVariant itemVariant;

    @SerializedName("itemId")
    protected String itemId;

    @SerializedName("merchantId")
    protected String merchantId;

    @SerializedName("shopId")
    protected String shopId;

    // getBaseSku() returns the item URL from the item extension instead of this value
    @SerializedName("baseSku")
    protected String baseSku;

    @SerializedName("subDescriptionHtml")
    private String subDescription;

    @SerializedName("brand")
    private String brand;

    /**
     * Written by setAdultOnly and parceled, but isAdultOnly reads the item extension's hide-stock
     * flag instead of this field.
     */
    @SerializedName("isAdultOnly")
    private boolean adultOnly;

    /**
     * Written and parceled; isGiftWrappable answers from the inventory type instead.
     */
    @SerializedName("isGiftWrappable")
    private boolean giftWrappable;

    /**
     * Written and parceled; isFreeShipping returns a sold-out computation instead of this field.
     */
    @SerializedName("isFreeShipping")
    private boolean freeShipping;

    /**
     * Parsed on demand by getSearchableStartTime, whose pattern includes milliseconds, unlike the
     * live times.
     */
    @SerializedName("searchableStartTime")
    private String searchableStartTime;

    @SerializedName("shopShippingMethods")
    private GMBridgeShopShippingMethod[] shopShippingMethods;

    @SerializedName("shopPaymentMethods")
    private GMBridgeShopPaymentMethod[] shopPaymentMethods;

    /**
     * Holds 0 both when the JSON omits the key and when the parcel Bundle lacks it.
     */
    @SerializedName("rakutenCategoryId")
    private int rakutenCategoryId;

    @SerializedName("shopCategories")
    private GMBridgeShopCategory[] shopCategories;

    @SerializedName("images")
    protected GMBridgeItemImage[] images;

    /**
     * Stored and parceled only. getVariantLabels computes labels from the variant metadata axes
     * rather than returning this array.
     */
    @SerializedName("variantLabels")
    private String[] variantLabels;

    /**
     * Stored and parceled only. getVariants builds fresh variant objects from itemVariant on every
     * call.
     */
    @SerializedName("variants")
    private GMBridgeShopItemVariant[] variants;

    @SerializedName("lastModified")
    private String lastModified;

    @SerializedName("campaigns")
    private GMBridgeCampaign[] campaigns;

    /**
     * Kept as an ArrayList so it can go through putParcelableArrayList. hasActiveLabel and
     * getProductPlaceHolderRule iterate it in order.
     */
    @SerializedName("labels")
    private ArrayList<GMLabel> labels;

    @SerializedName("shopPointCampaigns")
    private ShopPointCampaign[] shopPointCampaigns;

    @SerializedName("videoUrl")
    private String videoUrl;

    /**
     * Memo of the parsed live start time. setLiveStartTime resets it to null, so the next
     * getLiveStartDate parses the new string.
     */
    private Date liveStartDateCache;

    /**
     * Memo for getLiveEndDate, reset by setLiveEndTime in the same way.
     */
    private Date liveEndDateCache;

    @Override
    public String getItemId() {
        return itemId;
    }

    @Override
    public void setItemId(final String itemId) {
        this.itemId = itemId;
    }

    @Override
    public String getMerchantId() {
        return merchantId;
    }

    @Override
    public void setMerchantId(final String merchantId) {
        this.merchantId = merchantId;
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public void setShopId(final String shopId) {
        this.shopId = shopId;
    }

    @Override
    public String getBaseSku() {
        // Throws NullPointerException when itemExtension is unset. toString calls this, so
        // printing such an item fails as well.
        return this.itemExtension.getItemUrl();
    }

    @Override
    public void setBaseSku(final String baseSku) {
        this.baseSku = baseSku;
    }

    @Override
    public String getName() {
        // Only a missing MultiLang gives an empty string. A MultiLang whose value is null yields
        // null here.
        return name != null ? name.value : "";
    }

    /**
     * The interface requires this String form, but it discards its argument. Only the MultiLang
     * overload below changes the name.
     */
    @Override
    public void setName(final String name) {
        // Left intentionally empty
    }

    /**
     * Sets the name of the item.
     *
     * @param name The MultiLang object for the name's language
     */
    public void setName(final MultiLang name) {
        this.name = name;
    }

    /**
     * Gets the tagline for the item.
     *
     * @return The tagline.
     */
    public String getTagline() {
        return tagline != null ? tagline.value : "";
    }

    public void setTagline(final String tagline) {
        // Left intentionally empty
    }

    /**
     * Sets the tagline of the item.
     *
     * @param tagline The tagline for the item.
     */
    public void setTagline(final MultiLang tagline) {
        this.tagline = tagline;
    }

    @Override
    public String getDescription() {
        return description != null ? description.value : "";
    }

    @Override
    public void setDescription(final String description) {
        // Left intentionally empty
    }

    /**
     * Sets the description of the item.
     *
     * @param description The description for the item.
     */
    public void setDescription(final MultiLang description) {
        this.description = description;
    }

    @Override
    public String getSubDescription() {
        return subDescription;
    }

    @Override
    public void setSubDescription(final String subDescription) {
        this.subDescription = subDescription;
    }

    @Override
    public String getBrand() {
        return brand;
    }

    @Override
    public void setBrand(final String brand) {
        this.brand = brand;
    }

    @Override
    public void setAdultOnly(final boolean adultOnly) {
        this.adultOnly = adultOnly;
    }

    @Override
    public void setGiftWrappable(final boolean giftWrappable) {
        this.giftWrappable = giftWrappable;
    }

    @Override
    public void setFreeShipping(final boolean freeShipping) {
        this.freeShipping = freeShipping;
    }

    @Override
    public boolean isAdultOnly() {
        // The result comes from the extension's hide-stock flag, not from the adultOnly field, and
        // needs itemExtension to be set.
        return this.itemExtension.getHideStock();
    }

    @Override
    public boolean isSearchable() {
        // True only when the stock info's inventory type equals the ordinal of DISABLED_IN_STOCK.
        // The comparison therefore depends on the enum's declaration order lining up with the
        // numeric codes in the data.
        return this.getInventoryType() == RGMSearchDocs.InventoryType.DISABLED_IN_STOCK.ordinal();
    }

    @Override
    public Date getSearchableStartTime() {
        // Null, empty and unparsable strings all give null. Only the unparsable case is logged.
        Date searchableStartTime = null;

        try {
            final DateFormat dateFormat = RGMUtils
                    .getDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

            if (!TextUtils.isEmpty(this.searchableStartTime)) {
                searchableStartTime = dateFormat.parse(this.searchableStartTime);
            }

        } catch (final ParseException exception) {
            Log.e(TAG, "Time parsing error", exception);
        }

        return searchableStartTime;
    }

    @Override
    public String getSearchableStartTimeString() {
        // Returns the raw string as received, without the parsing done by getSearchableStartTime.
        return this.searchableStartTime;
    }

    @Override
    public void setSearchableStartTime(final String searchableStartTime) {
        this.searchableStartTime = searchableStartTime;
    }

    @Override
    public GMBridgeShopShippingMethod[] getShopShippingMethods() {
        return this.shopShippingMethods;
    }

    @Override
    public void setShopShippingMethods(final GMBridgeShopShippingMethod[] shopShippingMethods) {
        this.shopShippingMethods = shopShippingMethods;
    }

    @Override
    public GMBridgeShopPaymentMethod[] getShopPaymentMethods() {
        return this.shopPaymentMethods;
    }

    @Override
    public void setShopPaymentMethods(final GMBridgeShopPaymentMethod[] shopPaymentMethods) {
        this.shopPaymentMethods = shopPaymentMethods;
    }

    @Override
    public int getRakutenCategoryId() {
        return this.rakutenCategoryId;
    }

    @Override
    public void setRakutenCategoryId(final int rakutenCategoryId) {
        this.rakutenCategoryId = rakutenCategoryId;
    }

    /**
     * Gets all the genre IDs for this item.
     *
     * @return An ArrayList that contains the genre IDs.
     */
    public ArrayList<String> getGenreIds() {
        // Reads the extension without a null check, so getLowestLevelGenreId also needs
        // itemExtension set.
        return this.itemExtension.getGenreIdList();
    }

    /**
     * Returns the lowest level genre ID.
     *
     * @return The lowest level genre ID. If no genre ID exists, the return value will be <code>0</code>
     * as a string.
     */
    public String getLowestLevelGenreId() {
        final ArrayList<String> genreIds = this.getGenreIds();

        // Takes the last entry of the list. For genre ids [100, 200, 300] the result is 300, and a
        // null or empty list gives the string 0.
        if (null != genreIds && !genreIds.isEmpty()) {
            return genreIds.get(genreIds.size() - 1);
        } else {
            return "0";
        }
    }

    @Override
    public GMBridgeShopCategory[] getShopCategories() {
        return this.shopCategories;
    }

    @Override
    public void setShopCategories(final GMBridgeShopCategory[] shopCategories) {
        this.shopCategories = shopCategories;
    }

    @Override
    public GMBridgeItemImage[] getImages() {
        return this.images;
    }

    @Override
    public void setImages(final GMBridgeItemImage[] images) {
        this.images = images;
    }

    @Override
    public String[] getVariantLabels() {
        // Labels are the axis names from the variant metadata, x first and then y. The array has
        // zero, one or two entries, in the same order as the values buildValueMap produces.
        final ArrayList<String> variantLabels = new ArrayList<>();

        final RGMItemVariant itemVariant = getItemVariant();

        if (itemVariant != null && itemVariant.getMetaData() != null) {

            final RGMItemVariantMetaData metaData = itemVariant.getMetaData();

            if (metaData.getXAxis() != null) {
                variantLabels.add(metaData.getXAxis().getName().value);
            }

            if (metaData.getYAxis() != null) {
                variantLabels.add(metaData.getYAxis().getName().value);
            }
        }

        return variantLabels.toArray(new String[variantLabels.size()]);
    }

    @Override
    public void setVariantLabels(final String[] variantLabels) {
        this.variantLabels = variantLabels;
    }

    /**
     * Retrieves all the variants for this item.
     *
     * @return The {@link GMBridgeShopItemVariant}s of this item.
     */
    @Override
    public GMBridgeShopItemVariant[] getVariants() {
        // Rebuilt on every call, so callers that loop over the result should hold on to it rather
        // than calling again.
        final RGMItemVariant itemVariant = this.getItemVariant();
        final RGMItemExtension itemExtension = this.getItemExtension();

        final ArrayList<GMBridgeShopItemVariant> shopItemVariants = new ArrayList<>();

        // Item variant and its metadata are not null
        if (null != itemVariant && itemVariant.getMetaData() != null) {

            // Each value's position in this list is its key into valuesMap, so value k receives
            // the k-th axis combination.
            final ArrayList<RGMItemVariantValue> itemVariantValues = itemVariant.getValues();
            final Map<Integer, ArrayList<ShopItemVariantValues>> valuesMap
                    = this.buildValueMap(itemVariant);

            for (final RGMItemVariantValue variantValue : itemVariantValues) {
                final GMBridgeShopItemVariant variant = new GMBridgeShopItemVariant();

                // indexOf returns the first equal element, so duplicate values share the first
                // one's combination. Values beyond the number of combinations get null from the
                // map.
                final ArrayList<ShopItemVariantValues> variantValues
                        = valuesMap.get(itemVariantValues.indexOf(variantValue));

                variant.setItemVariantId(variantValue.getId());
                variant.setVariantValues(variantValues);

                final GMBridgeVariantQuantity variantQuantity = new GMBridgeVariantQuantity();
                // The inventory value is narrowed to int by this cast.
                variantQuantity.setValue((int) variantValue.getInventoryValue());
                variant.setQuantity(variantQuantity);

                if (itemExtension != null) {

                    final ArrayList<GMBridgeShopItemPricing> gmBridgeShopItemPricings
                            = itemExtension.getPricing();

                    // Only the first pricing entry is copied into a new pricing object, so each
                    // variant carries one default currency. Here the purchase limit is set only
                    // when pricing exists, whereas the no-variant branch sets it regardless.
                    if (gmBridgeShopItemPricings != null && !gmBridgeShopItemPricings.isEmpty()) {
                        final GMBridgeShopItemPricing defaultPricing = new GMBridgeShopItemPricing();
                        defaultPricing.setCurrencyCode(gmBridgeShopItemPricings.get(0).getCurrencyCode());
                        defaultPricing.setPrice(gmBridgeShopItemPricings.get(0).getPrice());
                        defaultPricing.setListPrice(gmBridgeShopItemPricings.get(0).getListPrice());
                        variant.setDefaultPricing(defaultPricing);
                        variant.setPurchaseLimit((int) itemExtension.getMaxUnits());
                    }
                }

                shopItemVariants.add(variant);
            }

        } else {
            //item does not have variants

            final GMBridgeShopItemVariant variant = new GMBridgeShopItemVariant();
            // This branch always yields exactly one variant, with no id or variant values. An
            // empty value list in the branch above would instead yield an empty array.
            final GMBridgeVariantQuantity quantity = new GMBridgeVariantQuantity();

            if (itemExtension != null) {

                // An empty inventory string leaves the quantity value unset. A non-numeric string
                // throws NumberFormatException from parseInt.
                if (!TextUtils.isEmpty(itemExtension.getInventory())) {
                    quantity.setValue(Integer.parseInt(itemExtension.getInventory()));
                }
                // The quantity is attached only when an extension exists. Without one, the variant
                // carries neither quantity nor pricing nor a purchase limit.
                variant.setQuantity(quantity);
                // default purchase limit to what is set in itemExtension.
                variant.setPurchaseLimit((int) itemExtension.getMaxUnits());

                final ArrayList<GMBridgeShopItemPricing> gmBridgeShopItemPricings
                        = itemExtension.getPricing();

                if (null != gmBridgeShopItemPricings && !gmBridgeShopItemPricings.isEmpty()) {
                    final GMBridgeShopItemPricing defaultPricing = new GMBridgeShopItemPricing();
                    defaultPricing.setCurrencyCode(gmBridgeShopItemPricings.get(0).getCurrencyCode());
                    defaultPricing.setPrice(gmBridgeShopItemPricings.get(0).getPrice());
                    defaultPricing.setListPrice(gmBridgeShopItemPricings.get(0).getListPrice());
                    variant.setDefaultPricing(defaultPricing);
                }
            }

            shopItemVariants.add(variant);
        }

        return shopItemVariants.toArray(new GMBridgeShopItemVariant[shopItemVariants.size()]);
    }

    /**
     * Builds a value map to be used in getVariants.
     *
     * @param itemVariant The active item variant.
     * @return A map from variant index to the axis values of that variant.
     */
    private Map<Integer, ArrayList<ShopItemVariantValues>> buildValueMap(
            final RGMItemVariant itemVariant) {

        // Keys run from 0 in variant order. With one axis, key i is x label i. With two axes the y
        // index varies fastest: for 2 x labels and 3 y labels, key 4 = 1*3 + 1 is x label 1 paired
        // with y label 1.
        final Map<Integer, ArrayList<ShopItemVariantValues>> valuesMap = new HashMap<>();
        // Callers must pass an item variant with non-null metadata and an x axis. Only the
        // presence of a y axis decides between the one-axis and two-axis layouts.
        final RGMItemVariantMetaDataAxis xAxis = itemVariant.getMetaData().getXAxis();
        final RGMItemVariantMetaDataAxis yAxis = itemVariant.getMetaData().getYAxis();
        final boolean bDualAxis = yAxis != null;

        ArrayList<ShopItemVariantValues> values;

        if (!bDualAxis) {
            for (int i = 0; i < xAxis.getLabels().size(); ++i) {
                // Each entry pairs the axis name with one label. It is wrapped in an ArrayList, so
                // the stored list is mutable, unlike the singleton.
                values = new ArrayList<>(Collections.singleton(
                        new ShopItemVariantValues(
                                xAxis.getName().value,
                                xAxis.getLabels().get(i).value
                        )));

                valuesMap.put(i, values);
            }
        } else {

            // Running key shared by both loops, always equal to i times the y label count plus j.
            int count = 0;
            for (int i = 0; i < xAxis.getLabels().size(); ++i) {

                for (int j = 0; j < yAxis.getLabels().size(); ++j) {

                    values = new ArrayList<>(Arrays.asList(
                            new ShopItemVariantValues(
                                    xAxis.getName().value,
                                    xAxis.getLabels().get(i).value
                            ),
                            new ShopItemVariantValues(
                                    yAxis.getName().value,
                                    yAxis.getLabels().get(j).value
                            )));

                    valuesMap.put(count, values);
                    count++;
                }
            }
        }

        return valuesMap;
    }

    @Override
    public void setVariants(final GMBridgeShopItemVariant[] variants) {
        this.variants = variants;
    }

    @Override
    public String getLastModified() {
        return this.lastModified;
    }

    @Override
    public void setLastModified(final String lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public GMBridgeCampaign[] getCampaigns() {
        // Sorts the stored array in place on every call, earliest live end time first. The caller
        // receives that same reordered array, not a copy.
        if (null != this.campaigns) {
            Arrays.sort(campaigns,
                    (campaign1, campaign2) ->
                            compareByLiveEndTime(campaign1, campaign2)
            );
        }

        return this.campaigns;
    }

    private static int compareByLiveEndTime(final GMBridgeCampaign campaign1,
                                            final GMBridgeCampaign campaign2) {

        // Ascending order: a negative result puts campaign1 first, so an earlier end time sorts
        // ahead.
        return campaign1.getLiveEndTime().compareTo(campaign2.getLiveEndTime());
    }

    @NonNull
    public List<GMBridgeCampaign> getActiveCampaigns() {

        // One timestamp is taken before the loop, so every campaign is tested against the same
        // instant.
        final Date now = new Date();
        final List<GMBridgeCampaign> activeCampaigns = new ArrayList<>();
        // Returns an empty list rather than null, in line with the NonNull annotation.
        if (this.campaigns == null) {
            return activeCampaigns;
        }
        for (final GMBridgeCampaign campaign : this.campaigns) {
            // A campaign counts only if it is live now and its product page tag has a non-empty
            // value. The tag object itself is dereferenced, so it must be non-null.
            if (campaign.isLiveAt(now) && !TextUtils.isEmpty(campaign.getProductPageTag().value)) {
                activeCampaigns.add(campaign);
            }
        }

        // Sort list by earliest end date
        Collections.sort(activeCampaigns,
                (campaign1, campaign2) ->
                        compareActiveCampaigns(campaign1, campaign2)
        );

        return activeCampaigns;
    }

    private static int compareActiveCampaigns(final GMBridgeCampaign campaign1,
                                              final GMBridgeCampaign campaign2) {

        // Same ascending end-time ordering as compareByLiveEndTime.
        return campaign1.getLiveEndTime().compareTo(campaign2.getLiveEndTime());
    }

    @Override
    public void setCampaigns(final GMBridgeCampaign[] campaigns) {
        // getCampaigns sorts this array in place, so the array passed in here is reordered on the
        // next read.
        this.campaigns = campaigns;
    }

    @Override
    public ArrayList<GMLabel> getLabels() {
        return this.labels;
    }

    @Override
    public void setLabels(final ArrayList<GMLabel> labels) {
        this.labels = labels;
    }

    @Override
    public String getVideoUrl() {
        return this.videoUrl;
    }

    @Override
    public void setVideoUrl(final String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public Date getLiveStartDate() {
        // The parsed date is kept after the first successful parse, until setLiveStartTime clears
        // it. A null result is not cached, so an empty or unparsable string is parsed
        // again on every call. The cache is not parceled and is rebuilt after unparceling.
        if (this.liveStartDateCache == null) {
            this.liveStartDateCache = parseDateTime(this.getLiveStartTime());
        }
        return this.liveStartDateCache;
    }

    @Override
    public Date getLiveEndDate() {
        if (this.liveEndDateCache == null) {
            // Same memo rule as the start date: a null parse result is not kept.
            this.liveEndDateCache = parseDateTime(this.getLiveEndTime());
        }
        return this.liveEndDateCache;
    }

    private static Date parseDateTime(final String dateTime) {
        // The pattern has no milliseconds. Null, empty or unparsable input gives null, and only
        // the unparsable case is logged.
        final DateFormat dateFormat = RGMUtils.getDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = null;
        try {
            if (!TextUtils.isEmpty(dateTime)) {
                date = dateFormat.parse(dateTime);
            }
        } catch (final ParseException exception) {
            Log.e(TAG, "Time parsing error", exception);
        }

        return date;
    }

    @Override
    public String getVideoId() {
        String videoId = null;

        if (!TextUtils.isEmpty(this.videoUrl)) {
            // Tries the v query parameter first and falls back to the last path segment. A URL
            // ending in /watch?v=abc gives abc, one ending in /embed/xyz gives xyz, and one with
            // neither gives null.
            final Uri uri = Uri.parse(this.videoUrl);

            videoId = uri.getQueryParameter("v");

            if (videoId == null) {
                videoId = uri.getLastPathSegment();
            }
        }

        return videoId;
    }

    @Override
    public boolean isDeleted() {
        // The result is the extension's cart-button-shown flag and needs itemExtension to be set.
        return this.itemExtension.getIsCartButtonShown();
    }

    // Price ranges are not supported for this item type
    @Override
    public float getPriceMax() {
        // Every one of these six price-range getters throws. Prices for this type are read through
        // getPriceInCurrency and the default pricing on each variant.
        throw new UnsupportedOperationException();
    }

    @Override
    public float getPriceMin() {
        throw new UnsupportedOperationException();
    }

    @Override
    public float getOrigPriceMax() {
        throw new UnsupportedOperationException();
    }

    @Override
    public float getOrigPriceMin() {
        throw new UnsupportedOperationException();
    }

    @Override
    public float getListPriceMax() {
        throw new UnsupportedOperationException();
    }

    @Override
    public float getListPriceMin() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isVisible() {
        // True for either short-selling inventory type. getInventoryType is called twice, reading
        // the extension each time.
        return this.getInventoryType()
                == RGMSearchDocs.InventoryType.SHORT_SELLING_OUT_OF_STOCK.ordinal()
                || this.getInventoryType()
                == RGMSearchDocs.InventoryType.SHORT_SELLING_IN_STOCK.ordinal();
    }

    private int getInventoryType() {
        // No null checks on the extension or its stock info. isSearchable, isVisible and
        // isGiftWrappable all go through here, so each needs both set.
        return this.itemExtension.getStockInfo().getInventoryType();
    }

    public ShopPointCampaign[] getShopPointCampaigns() {
        return shopPointCampaigns;
    }

    public double getPriceInCurrency(final String currencyCode) {

        // Starts at 0.0, so a currency with no matching pricing entry yields 0, which stays 0
        // after tax.
        double price = 0.0;

        final ArrayList<GMBridgeShopItemPricing> pricing = this.itemExtension.getPricing();

        // Matches currency codes case-insensitively. If several entries match, the last one wins,
        // because the loop never stops early. A non-numeric price throws NumberFormatException.
        for (final GMBridgeShopItemPricing p : pricing) {
            if (p.getCurrencyCode().equalsIgnoreCase(currencyCode)) {
                price = Double.parseDouble(p.getPrice());
            }
        }

        // Tax is added only when prices exclude it and a shop tax exists. With price 1000 and rate
        // 0.1, the result is 1000 × 1.1 = 1100.
        if (!this.itemExtension.getIncludedTax() && this.itemExtension.getShopTax() != null) {
            return price * (this.itemExtension.getShopTax().getRate() + 1.0);
        }

        return price;
    }

    /**
     * Three-way code: 2 when a variant object exists; 1 when none exists and there is no extension
     * or no inventory string; 0 when none exists but an inventory string is present.
     */
    public int getInventoryFlag() {
        if (this.getItemVariant() == null) {
            if (getItemExtension() == null || TextUtils.isEmpty(getItemExtension().getInventory())) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 2;
        }
    }

    public String getVariantLabelText(final GMBridgeShopItemVariant gmBridgeShopItemVariant) {
        // Joins the pairs with single spaces, and trim drops the trailing one. Pairs Color:Red and
        // Size:M give Color:Red Size:M.
        if (this.getItemVariant() == null) {
            return "";
        }
        final ArrayList<String> variantLabelPairs =
                getVariantLabelPairs(gmBridgeShopItemVariant);

        if (variantLabelPairs.isEmpty()) {
            return "";
        }

        final StringBuilder sb = new StringBuilder();

        for (final String pair : variantLabelPairs) {
            sb.append(pair);
            sb.append(" ");
        }

        return sb.toString().trim();
    }

    /**
     * Gets the variant pairs.
     *
     * @param gmBridgeShopItemVariant The variant.
     * @return An ArrayList of variant pairs.
     */
    public ArrayList<String> getVariantLabelPairs(
            final GMBridgeShopItemVariant gmBridgeShopItemVariant) {
        // Labels are recomputed from the metadata axes and values are taken from the variant in
        // order, so the i-th label pairs with the i-th value.
        final ArrayList<String> variantLabelPairs = new ArrayList<>();

        if (this.getItemVariant() == null) {
            return variantLabelPairs;
        }

        final String[] variantLabels = this.getVariantLabels();
        final ArrayList<ShopItemVariantValues> variantValues
                = gmBridgeShopItemVariant.getVariantValues();

        // Requires the variant's value list to be set, as getVariants sets it for items with
        // variant metadata.
        final String[] variantValueStrings = new String[variantValues.size()];
        for (int i = 0; i < variantValues.size(); i++) {
            variantValueStrings[i] = variantValues.get(i).getVariantValue();
        }

        // On a count mismatch, such as two labels against one value, the empty list is returned
        // rather than a partial pairing.
        if (variantLabels.length != variantValueStrings.length) {
            return variantLabelPairs;
        }

        for (int i = 0; i < variantLabels.length; i++) {
            // Each pair is label, colon, value with no spaces, for example Size:M.
            final String sb = variantLabels[i] + ":" + variantValueStrings[i];
            variantLabelPairs.add(sb);
        }

        return variantLabelPairs;
    }

    @Override
    public boolean isFreeShipping() {
        RGMItemVariant itemVariant = this.getItemVariant();

        // The method returns this sold-out result, not the freeShipping field.
        boolean soldOut;

        if (itemVariant == null) {
            // Only an inventory of exactly "0" is sold out; an empty inventory is not.
            final String inventory = this.itemExtension.getInventory();
            soldOut = !TextUtils.isEmpty(inventory) && inventory.equals("0");

        } else {
            // Sold out unless some variant has stock or unlimited quantity.
            soldOut = true;
            // Each call to getVariants rebuilds every variant. The loop keeps scanning after a
            // match, and each variant's quantity must be non-null.
            for (GMBridgeShopItemVariant variant : this.getVariants()) {
                if (variant.getQuantity().getValue() > 0 || variant.getQuantity().getUnlimited()) {
                    soldOut = false;
                }
            }
        }

        return soldOut;
    }

    /**
     * Checks if the item has any active labels.
     *
     * @return True if the item contains at least one active label.
     */
    public boolean hasActiveLabel() {
        // Does the item even have labels?
        if (null == this.labels) {
            return false;
        }

        // Run through each label and stop at the first active one.
        for (GMLabel label : this.labels) {
            if (label.isActive()) {
                return true;
            }
        }

        // None of the labels were active
        return false;
    }

    /**
     * Retrieves the placeholder page rule from the item.
     *
     * @return A GMRule object if a placeholder page rule was found, and null if nothing was found.
     */
    @Override
    public GMRule getProductPlaceHolderRule() {

        // If the item does not have any active labels, it could not have a child rule.
        if (!hasActiveLabel()) {
            return null;
        } else {
            // There are active labels. Run through each active label's child rules.
            // Return the first child rule of the adult products placeholder page type.
            final GMRule redirectRule;

            // Labels are scanned in list order and rules in each label's order. An active label
            // with no placeholder-type rule is passed over, and if nothing matches, control
            // reaches the final null.
            for (GMLabel label : labels) {
                if (label.isActive()) {
                    for (GMRule childRule : label.getRules()) {
                        if (childRule.getType() == GMRule.Type.ADULT_PRODUCTS_PLACEHOLDER_PAGE) {
                            redirectRule = childRule;
                            return redirectRule;
                        }
                    }
                }
            }
        }

        // If a child rule was successfully retrieved from any of the labels, the code WONT run
        // anything here.
        return null;
    }

    /**
     * Checks to see if the point campaign is active for the item.
     *
     * @return True if active, false if not or its unable to do the calculate.
     */
    public boolean isPointCampaignActive() {

        // Any failure, including a null extension or null or malformed times, is caught and
        // reported as inactive.
        try {
            final Date today = new Date();

            // Builds its own SimpleDateFormat on each call, using the device's default time zone
            // and locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = dateFormat.parse(this.getItemExtension().getPointStartTime());
            Date endDate = dateFormat.parse(this.getItemExtension().getPointEndTime());

            boolean active = false;
            // The window is exclusive: at exactly the start or end instant the result is false.
            if (today.after(startDate) && today.before(endDate)) {
                active = true;
            }

            return active;
        } catch (Exception e) {
            // Unable to calculate.
        }

        return false;
    }

    /**
     * Gets item live start time.
     *
     * @return the item live start time.
     */
    public String getLiveStartTime() {
        return liveStartTime;
    }

    /**
     * Sets item live start time.
     *
     * @param liveStartTime the item live start time.
     */
    public void setLiveStartTime(final String liveStartTime) {
        this.liveStartTime = liveStartTime;
        // Clearing the memo makes the next getLiveStartDate parse the new string instead of
        // returning the date parsed from the old one.
        this.liveStartDateCache = null;
    }

    /**
     * Gets item live end time.
     *
     * @return the item live end time.
     */
    public String getLiveEndTime() {
        return liveEndTime;
    }

    /**
     * Sets item live end time.
     *
     * @param liveEndTime the item live end time.
     */
    public void setLiveEndTime(final String liveEndTime) {
        this.liveEndTime = liveEndTime;
        // Same reset as setLiveStartTime, for the end date memo.
        this.liveEndDateCache = null;
    }

    /**
     * Gets item extension.
     *
     * @return the item extension.
     */
    public RGMItemExtension getItemExtension() {
        return itemExtension;
    }

    /**
     * Sets item extension.
     *
     * @param itemExtension the item extension.
     */
    public void setItemExtension(final RGMItemExtension itemExtension) {
        // Many accessors read through this object on every call, so replacing it changes their
        // results at once.
        this.itemExtension = itemExtension;
    }

    /**
     * Gets item variant.
     *
     * @return the item variant.
     */
    public RGMItemVariant getItemVariant() {
        return itemVariant;
    }

    /**
     * Sets item variant.
     *
     * @param itemVariant the item variant.
     */
    public void setItemVariant(final RGMItemVariant itemVariant) {
        // Setting null switches getVariants to the single-variant branch and makes
        // getInventoryFlag return 0 or 1.
        this.itemVariant = itemVariant;
    }

    /**
     * No-argument constructor, which Gson can use when deserializing; fields keep their defaults
     * until set.
     */
    public RGMShopItem() {
    }

    public RGMShopItem(final Parcel in) {

        // Reads the one Bundle with this class's loader so nested Parcelables can be resolved.
        // Keys must match writeToParcel exactly, because a mismatched key yields null or the
        // default.
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.name = bundle.getParcelable("name");
        this.tagline = bundle.getParcelable("tagline");
        this.description = bundle.getParcelable("descriptionHtml");
        this.liveStartTime = bundle.getString("liveStartTime");
        this.liveEndTime = bundle.getString("liveEndTime");
        this.itemExtension = bundle.getParcelable("itemExtension");
        this.itemVariant = bundle.getParcelable("itemVariant");
        this.itemId = bundle.getString("itemId");
        this.merchantId = bundle.getString("merchantId");
        this.shopId = bundle.getString("shopId");
        this.baseSku = bundle.getString("baseSku");
        this.subDescription = bundle.getString("subDescriptionHtml");
        this.brand = bundle.getString("brand");
        this.adultOnly = bundle.getBoolean("isAdultOnly");
        this.giftWrappable = bundle.getBoolean("isGiftWrappable");
        this.freeShipping = bundle.getBoolean("isFreeShipping");
        this.searchableStartTime = bundle.getString("searchableStartTime");
        // getParcelableArray returns Parcelable[], which cannot be assigned to the typed fields,
        // so each array goes through ModelUtils.castToTypedArray.
        this.shopShippingMethods = ModelUtils.castToTypedArray(
                GMBridgeShopShippingMethod.class,
                bundle.getParcelableArray("shopShippingMethods")
        );
        this.shopPaymentMethods = ModelUtils.castToTypedArray(
                GMBridgeShopPaymentMethod.class,
                bundle.getParcelableArray("shopPaymentMethods")
        );
        // The default 0 is used if the key is absent.
        this.rakutenCategoryId = bundle.getInt("rakutenCategoryId", 0);
        this.shopCategories = ModelUtils.castToTypedArray(
                GMBridgeShopCategory.class,
                bundle.getParcelableArray("shopCategories")
        );
        this.images = ModelUtils.castToTypedArray(GMBridgeItemImage.class, bundle.getParcelableArray("images"));
        this.variantLabels = bundle.getStringArray("variantLabels");
        this.variants = ModelUtils.castToTypedArray(GMBridgeShopItemVariant.class, bundle.getParcelableArray("variants"));
        this.lastModified = bundle.getString("lastModified");
        this.campaigns = ModelUtils.castToTypedArray(GMBridgeCampaign.class, bundle.getParcelableArray("campaigns"));
        this.labels = bundle.getParcelableArrayList("labels");
        this.shopPointCampaigns = ModelUtils.castToTypedArray(ShopPointCampaign.class, bundle.getParcelableArray("shopPointCampaigns"));
        this.videoUrl = bundle.getString("videoUrl");
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        // Joins seven values separated by an ampersand and a space. Null strings print as the text
        // null.
        sb.append(this.getItemId())
                .append("& ").append(this.getMerchantId())
                .append("& ").append(this.getShopId())
                .append("& ").append(this.getBaseSku())
                .append("& ").append(this.getName())
                .append("& ").append(this.getDescription())
                .append("& ").append(this.getBrand());

        return sb.toString();
    }

    @Override
    public boolean isGiftWrappable() {
        // True only for the short-selling out-of-stock inventory type; the giftWrappable field is
        // not consulted.
        return this.getInventoryType()
                == RGMSearchDocs.InventoryType.SHORT_SELLING_OUT_OF_STOCK.ordinal();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        // Every field goes into a single Bundle, so values are read back by key rather than by
        // position, and the read order in the constructor need not match. The flags argument is
        // not used.
        final Bundle bundle = new Bundle();
        bundle.putParcelable("name", this.name);
        bundle.putParcelable("tagline", this.tagline);
        bundle.putParcelable("descriptionHtml", this.description);
        bundle.putString("liveStartTime", this.liveStartTime);
        bundle.putString("liveEndTime", this.liveEndTime);
        bundle.putParcelable("itemExtension", itemExtension);
        bundle.putParcelable("itemVariant", itemVariant);
        bundle.putString("itemId", this.itemId);
        bundle.putString("merchantId", this.merchantId);
        bundle.putString("shopId", this.shopId);
        bundle.putString("baseSku", this.baseSku);
        bundle.putString("subDescriptionHtml", this.subDescription);
        bundle.putString("brand", this.brand);
        bundle.putBoolean("isAdultOnly", this.adultOnly);
        bundle.putBoolean("isGiftWrappable", this.giftWrappable);
        bundle.putBoolean("isFreeShipping", this.freeShipping);
        bundle.putString("searchableStartTime", this.searchableStartTime);
        bundle.putParcelableArray("shopShippingMethods", this.shopShippingMethods);
        bundle.putParcelableArray("shopPaymentMethods", this.shopPaymentMethods);
        bundle.putInt("rakutenCategoryId", this.rakutenCategoryId);
        bundle.putParcelableArray("shopCategories", this.shopCategories);
        bundle.putParcelableArray("images", this.images);
        bundle.putStringArray("variantLabels", this.variantLabels);
        bundle.putParcelableArray("variants", this.variants);
        bundle.putString("lastModified", this.lastModified);
        bundle.putParcelableArray("campaigns", this.campaigns);
        bundle.putParcelableArrayList("labels", this.labels);
        bundle.putParcelableArray("shopPointCampaigns", this.shopPointCampaigns);
        bundle.putString("videoUrl", this.videoUrl);

        parcel.writeBundle(bundle);
    }
}
