/*
 * Holds one entry of a ranking result: the shop, item, merchant and base SKU identifiers plus the
 * current and previous rank. Gson fills the fields from snake_case JSON keys, and the Parcel
 * constructor and writeToParcel carry them through one Bundle under those same keys. There are no
 * setters and no public constructor, so values come only from deserialization or from a parcel.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 *  Ranking item doc.
 */
public class GMRankingDoc implements Parcelable {

    @SerializedName("shop_id")
    private String shopId;

    @SerializedName("item_id")
    private String itemId;

    @SerializedName("rank")
    private int rank;

    @SerializedName("previous_rank")
    private int previousRank;

    @SerializedName("merchant_id")
    private String merchantId;

    @SerializedName("base_sku")
    private String baseSku;


    /**
     * GMRankingDoc constructor
     *
     * @param in parcel instance
     */
    protected GMRankingDoc(Parcel in) {
        // Reads the one Bundle that writeToParcel writes; the keys here must match the ones put
        // there, since a key that does not match reads back as null or 0 without any error.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        shopId = bundle.getString("shop_id");
        itemId = bundle.getString("item_id");
        // An absent rank reads as 0, the same value the int field keeps when the JSON omits it, so
        // a rank of 0 may also mean the value was missing.
        rank = bundle.getInt("rank", 0);
        previousRank = bundle.getInt("previous_rank", 0);
        merchantId = bundle.getString("merchant_id");
        baseSku = bundle.getString("base_sku");
    }

    /**
     * @return shop_id
     */
    public String getShop_id() {
        // The underscore getter names follow the JSON keys while returning the camelCase fields.
        return shopId;
    }

    /**
     * @return item_id
     */
    public String getItem_id() {
        return itemId;
    }

    /**
     * @return rank
     */
    public int getRank() {
        return rank;
    }

    /**
     * @return previous_rank
     */
    public int getPrevious_rank() {
        return previousRank;
    }

    /**
     * @return merchant_id
     */
    public String getMerchant_id() {
        return merchantId;
    }

    /**
     * @return base_sku
     */
    public String getBase_sku() {
        return baseSku;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order of the puts does not matter because the Bundle is keyed by name; a new field
        // needs a put here and a matching get in the Parcel constructor.
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        bundle.putString("item_id", itemId);
        bundle.putInt("rank", rank);
        bundle.putInt("previous_rank", previousRank);
        bundle.putString("merchant_id", merchantId);
        bundle.putString("base_sku", baseSku);
        parcel.writeBundle(bundle);
    }

    /**
     * GMRankingDoc creator
     */
    public static final Parcelable.Creator<GMRankingDoc> CREATOR = new Parcelable.Creator<GMRankingDoc>() {
        public GMRankingDoc createFromParcel(Parcel in) {
            // The protected constructor is reachable here because this anonymous Creator is nested
            // inside the class.
            return new GMRankingDoc(in);
        }

        public GMRankingDoc[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the parcel machinery then
            // fills.
            return new GMRankingDoc[size];
        }
    };
}
