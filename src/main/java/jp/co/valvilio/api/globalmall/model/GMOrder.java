/*
 * Carries one order: identifiers for the mall, shop and merchant, a test flag, fee and date
 * strings, a shopper comment, one shopper, and arrays of campaigns, items, payments, packages and
 * recipients. Gson maps the order to and from JSON by the @SerializedName keys. The Parcel
 * constructor and writeToParcel move every field through a single Bundle under the same names.
 * Nested parts travel as Parcelables, and the typed arrays are rebuilt with
 * ModelUtils.castToTypedArray after reading. equals and hashCode compare the Gson JSON, so nested
 * objects and array contents take part.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * 注文情報を表します。
 */
public class GMOrder implements Parcelable {

    @SerializedName("mallId")
    private String mallId;
    @SerializedName("shopId")
    private String shopId;
    @SerializedName("merchantId")
    private String merchantId;
    /**
     * Gson and the parcel both store this under isTest. A Bundle without that key reads back as
     * false.
     */
    @SerializedName("isTest")
    private boolean isTest;
    /**
     * Kept as a string, so this class does no numeric parsing or rounding of the fee.
     */
    @SerializedName("shippingFee")
    private String shippingFee;
    @SerializedName("orderDate")
    private String orderDate;
    /**
     * The "n/a" default holds for objects made with the no-arg constructor, including those Gson
     * builds when the JSON lacks shopperComment. The Parcel constructor overwrites it with
     * whatever the Bundle holds, null included.
     */
    @SerializedName("shopperComment")
    private String shopperComment = "n/a";
    @SerializedName("campaigns")
    private GMTypeCampaign[] campaigns;
    @SerializedName("clientDeviceCode")
    private String clientDeviceCode;
    @SerializedName("shopper")
    private GMOrderShopper shopper;
    @SerializedName("orderItems")
    private GMOrderItem[] orderItems;
    @SerializedName("orderPayments")
    private GMOrderPayment[] orderPayments;
    @SerializedName("orderPackages")
    private GMOrderPackage[] orderPackages;
    @SerializedName("recipients")
    private GMOrderRecipient[] recipients;

    public GMOrder() {
        super();
    }

    public GMOrder(Parcel parcel) {
        super();

        // One Bundle holds every field. It is read with this class's loader so the nested
        // Parcelables can be unmarshalled. Keys must match those in writeToParcel, but their order
        // need not.
        Bundle data = parcel.readBundle(this.getClass().getClassLoader());
        this.mallId = data.getString("mallId");
        this.shopId = data.getString("shopId");
        this.merchantId = data.getString("merchantId");
        this.isTest = data.getBoolean("isTest");
        this.shippingFee = data.getString("shippingFee");
        this.orderDate = data.getString("orderDate");
        this.shopperComment = data.getString("shopperComment");
        // getParcelableArray returns a Parcelable[], which cannot be cast straight to
        // GMTypeCampaign[]. The element class therefore goes to ModelUtils.castToTypedArray to
        // build the typed array, and the same step repeats for the other four arrays.
        this.campaigns = ModelUtils.castToTypedArray(
                GMTypeCampaign.class, data.getParcelableArray("campaigns"));
        this.clientDeviceCode = data.getString("clientDeviceCode");
        // A single Parcelable needs no conversion, unlike the arrays around it.
        this.shopper = data.getParcelable("shopper");
        this.orderItems = ModelUtils.castToTypedArray(
                GMOrderItem.class, data.getParcelableArray("orderItems"));
        this.orderPayments = ModelUtils.castToTypedArray(
                GMOrderPayment.class, data.getParcelableArray("orderPayments"));
        this.orderPackages = ModelUtils.castToTypedArray(
                GMOrderPackage.class, data.getParcelableArray("orderPackages"));
        this.recipients = ModelUtils.castToTypedArray(
                GMOrderRecipient.class, data.getParcelableArray("recipients"));
    }

    /**
     * モールIDを取得します。
     *
     * @return モールID
     */
    public String getMallId() {
        return mallId;
    }

    /**
     * モールIDを設定します。
     *
     * @param mallId モールID
     */
    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    /**
     * 商店ID(加盟店番号)を取得します。
     *
     * @return 商店ID
     */
    public String getMerchantId() {
        return merchantId;
    }

    /**
     * 商店ID(加盟店番号)を設定します。
     *
     * @param merchantId 商店ID
     */
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * 店舗IDを取得します。
     *
     * @return 店舗ID
     */
    public String getShopId() {
        return shopId;
    }

    /**
     * 店舗IDを設定します。
     *
     * @param shopId 店舗ID
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * テストモードかどうかを設定します。
     *
     * @param test true,false
     */
    public void setTest(boolean test) {
        isTest = test;
    }

    /**
     * @return 配送料
     */
    public String getShippingFee() {
        return shippingFee;
    }

    /**
     * @param shippingFee 配送料
     */
    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    /**
     * 注文日を取得します。
     *
     * @return 注文日
     */
    public String getOrderDate() {
        return orderDate;
    }

    /**
     * 注文日を設定します。
     *
     * @param orderDate 注文日
     */
    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }


    /**
     * 購入者コメントを取得します。
     *
     * @return shopperComment
     */
    public String getShopperComment() {
        return shopperComment;
    }

    /**
     * 購入者コメントを設定します。
     *
     * @param shopperComment 購入者コメント
     */
    public void setShopperComment(String shopperComment) {
        this.shopperComment = shopperComment;
    }

    /**
     * キャンペーン情報を取得します。
     *
     * @return 個社発行クーポンリスト
     */
    public GMTypeCampaign[] getCampaigns() {
        return campaigns;
    }

    /**
     * キャンペーン情報を設定します。
     *
     * @param campaigns 個社発行クーポンリスト
     */
    public void setCampaigns(GMTypeCampaign[] campaigns) {
        this.campaigns = campaigns;
    }

    /**
     * 注文が行われたデバイスのコードを取得します。
     *
     * @return クライアントデバイスコード
     */
    public String getClientDeviceCode() {
        return clientDeviceCode;
    }

    /**
     * 注文が行われたデバイスのコードを設定します。
     *
     * @param clientDeviceCode クライアントデバイスコード
     */
    public void setClientDeviceCode(String clientDeviceCode) {
        this.clientDeviceCode = clientDeviceCode;
    }

    /**
     * 購入者情報を取得します。
     *
     * @return Shopper情報
     */
    public GMOrderShopper getShopper() {
        return shopper;
    }

    /**
     * 購入者情報を設定して下さい。
     *
     * @param shopper Shopper情報
     */
    public void setShopper(GMOrderShopper shopper) {
        this.shopper = shopper;
    }

    /**
     * 商品の注文情報を取得します。
     *
     * @return 注文情報
     */
    public GMOrderItem[] getOrderItems() {
        return orderItems;
    }

    /**
     * 商品の注文情報を設定してください。
     *
     * @param orderItems 注文情報
     */
    public void setOrderItems(GMOrderItem[] orderItems) {
        this.orderItems = orderItems;
    }

    /**
     * 支払方法を取得します。
     *
     * @return GMOrderPayment[]
     */
    public GMOrderPayment[] getOrderPayments() {
        return orderPayments;
    }

    /**
     * 支払方法を登録してください。
     *
     * @param orderPayments GMOrderPayment[]
     */
    public void setOrderPayments(GMOrderPayment[] orderPayments) {
        this.orderPayments = orderPayments;
    }

    /**
     * @return 注文パッケージ情報
     */
    public GMOrderPackage[] getOrderPackages() {
        return orderPackages;
    }

    /**
     * @param orderPackages 注文パッケージ情報
     */
    public void setOrderPackages(GMOrderPackage[] orderPackages) {
        this.orderPackages = orderPackages;
    }

    /**
     * @return recipients
     */
    public GMOrderRecipient[] getRecipients() {
        return recipients;
    }

    /**
     * @param recipients 受領者
     */
    public void setRecipients(GMOrderRecipient[] recipients) {
        this.recipients = recipients;
    }

    /**
     * 比較
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof GMOrder) {
            Gson gson = new Gson();

            // Serializes each side by its runtime class, so Gson writes every field of both, with
            // nested arrays element by element. Two orders are equal only when all fields,
            // including shopperComment and isTest, serialize the same.
            String objJson = gson.toJson(this).toString();
            String anotherJson = gson.toJson(
                    (GMOrder) obj).toString();

            return objJson.equals(anotherJson);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Built from the same JSON as equals, so equal orders share a hash. Each call serializes
        // the whole order again, nested arrays included.
        return new Gson().toJson(this).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of the puts only has to pair keys with fields, since reading is by key. A null
        // field is stored under its key as null.
        Bundle data = new Bundle();
        data.putString("mallId", this.mallId);
        data.putString("shopId", this.shopId);
        data.putString("merchantId", this.merchantId);
        data.putBoolean("isTest", this.isTest);
        data.putString("shippingFee", this.shippingFee);
        data.putString("orderDate", this.orderDate);
        data.putString("shopperComment", this.shopperComment);
        // Arrays go in as Parcelable[], and the Parcel constructor turns them back into typed
        // arrays.
        data.putParcelableArray("campaigns", this.campaigns);
        data.putString("clientDeviceCode", this.clientDeviceCode);
        data.putParcelable("shopper", this.shopper);
        data.putParcelableArray("orderItems", this.orderItems);
        data.putParcelableArray("orderPayments", this.orderPayments);
        data.putParcelableArray("orderPackages", this.orderPackages);
        data.putParcelableArray("recipients", this.recipients);
        dest.writeBundle(data);
    }

    public static final Creator<GMOrder> CREATOR = new Creator<GMOrder>() {
        @Override
        public GMOrder createFromParcel(Parcel source) {
            return new GMOrder(source);
        }

        @Override
        public GMOrder[] newArray(int size) {
            return new GMOrder[size];
        }
    };
}
