/*
 * Holds one recommended item whose fields Gson maps from the JSON keys named in @SerializedName,
 * and carries it across Android Parcels. writeToParcel packs every field into a single Bundle
 * under the same keys as the JSON, and the Parcel constructor, reached through CREATOR, unpacks
 * that Bundle, so the two key lists must stay in step. getShopId and getItemId split the id at "@"
 * into the parts before and after it. All values, including score and available, are kept as
 * strings.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class GMRecommendationDoc implements Parcelable {
    @SerializedName("base_sku")
    private String baseSku;

    @SerializedName("id")
    private String id;

    @SerializedName("img")
    private String img;

    @SerializedName("merchant_id")
    private String merchantId;

    @SerializedName("rakuten_category_id_1st_layer")
    private String rakutenCategoryId1stLayer;

    @SerializedName("rakuten_category_id_2nd_layer")
    private String rakutenCategoryId2ndLayer;

    @SerializedName("rakuten_category_id_3rd_layer")
    private String rakutenCategoryId3rdLayer;

    @SerializedName("shop_url")
    private String shopUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    /**
     * Kept as the raw string; nothing in this class parses it, so callers that rank or compare by
     * score must parse it themselves.
     */
    @SerializedName("score")
    private String score;

    @SerializedName("available")
    private String available;

    /**
     * Reads back what writeToParcel wrote: one Bundle, loaded with this class's loader. Because
     * values are looked up by key, the order of the getString calls need not match the write
     * order, and a key missing from the Bundle leaves that field null.
     */
    public GMRecommendationDoc(Parcel parcel) {
        Bundle bundleData = parcel.readBundle(getClass().getClassLoader());
        this.baseSku = bundleData.getString("base_sku");
        this.id = bundleData.getString("id");
        this.img = bundleData.getString("img");
        this.merchantId = bundleData.getString("merchant_id");
        this.rakutenCategoryId1stLayer = bundleData.getString("rakuten_category_id_1st_layer");
        this.rakutenCategoryId2ndLayer = bundleData.getString("rakuten_category_id_2nd_layer");
        this.rakutenCategoryId3rdLayer = bundleData.getString("rakuten_category_id_3rd_layer");
        this.shopUrl = bundleData.getString("shop_url");
        this.title = bundleData.getString("title");
        this.url = bundleData.getString("url");
        this.score = bundleData.getString("score");
        this.available = bundleData.getString("available");
    }

    public String getShopId() {
        if (!TextUtils.isEmpty(id)) {
            return this.id.split("@")[0];
        }
        return "";
    }

    /**
     * Returns the second "@"-separated piece of id when id contains "@", otherwise "". Example:
     * "s1@i9" gives "i9", and "s1@i9@x" also gives "i9" because later pieces are dropped.
     */
    public String getItemId() {
        // Without the lastIndexOf test an id such as "s1" would split into a single piece and
        // index 1 would throw.
        if (!TextUtils.isEmpty(id) && id.lastIndexOf("@") != -1) {
            return this.id.split("@")[1];
        }
        return "";
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getBase_sku() {
        return this.baseSku;
    }

    public void setBase_sku(String baseSku) {
        this.baseSku = baseSku;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMerchant_id() {
        return this.merchantId;
    }

    public void setMerchant_id(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getRakuten_category_id_1st_layer() {
        return this.rakutenCategoryId1stLayer;
    }

    public void setRakuten_category_id_1st_layer(String rakutenCategoryId1stLayer) {
        this.rakutenCategoryId1stLayer = rakutenCategoryId1stLayer;
    }

    public String getRakuten_category_id_2nd_layer() {
        return this.rakutenCategoryId2ndLayer;
    }

    public void setRakuten_category_id_2nd_layer(String rakutenCategoryId2ndLayer) {
        this.rakutenCategoryId2ndLayer = rakutenCategoryId2ndLayer;
    }

    public String getRakuten_category_id_3rd_layer() {
        return this.rakutenCategoryId3rdLayer;
    }

    public void setRakuten_category_id_3rd_layer(String rakutenCategoryId3rdLayer) {
        this.rakutenCategoryId3rdLayer = rakutenCategoryId3rdLayer;
    }

    public String getShop_url() {
        return this.shopUrl;
    }

    public void setShop_url(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getScore() {
        return this.score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field goes into one Bundle under its JSON key; adding a field means adding a
        // putString here and a matching getString in the Parcel constructor, or the value is lost
        // on the round trip.
        Bundle bundleData = new Bundle();
        bundleData.putString("base_sku", this.baseSku);
        bundleData.putString("id", this.id);
        bundleData.putString("img", this.img);
        bundleData.putString("merchant_id", this.merchantId);
        bundleData.putString("rakuten_category_id_1st_layer", this.rakutenCategoryId1stLayer);
        bundleData.putString("rakuten_category_id_2nd_layer", this.rakutenCategoryId2ndLayer);
        bundleData.putString("rakuten_category_id_3rd_layer", this.rakutenCategoryId3rdLayer);
        bundleData.putString("shop_url", this.shopUrl);
        bundleData.putString("title", this.title);
        bundleData.putString("url", this.url);
        bundleData.putString("score", this.score);
        bundleData.putString("available", this.available);
        dest.writeBundle(bundleData);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; newArray only allocates, leaving
     * every slot null.
     */
    public static final Parcelable.Creator<GMRecommendationDoc> CREATOR = new Parcelable.Creator<GMRecommendationDoc>() {
        @Override
        public GMRecommendationDoc createFromParcel(Parcel parcel) {
            return new GMRecommendationDoc(parcel);
        }

        @Override
        public GMRecommendationDoc[] newArray(int size) {
            return new GMRecommendationDoc[size];
        }
    };
}
