package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * A variant of a shop item.
 */
@SuppressWarnings("unused")
public class GMBridgeShopItemVariant implements Parcelable {

    /**
     * The identifier for the variant.
     */
    @SerializedName("itemVariantId")
    private String mItemVariantId;

    /**
     * Stock keeping unit.
     */
    @SerializedName("sku")
    private String mSku;

    /**
     * Global Reference Area Number.
     */
    @SerializedName("gran")
    private String mGran;

    /**
     * Universal Product Code.
     */
    @SerializedName("upc")
    private String mUpc;

    /**
     * European Article Number.
     */
    @SerializedName("ean")
    private String mEan;

    /**
     * Japanese Article Number.
     */
    @SerializedName("jan")
    private String mJan;

    /**
     * Global Trade Item Number.
     */
    @SerializedName("gtin")
    private String mGtin;

    /**
     * Auto Part Number.
     */
    @SerializedName("apn")
    private String mApn;

    /**
     * International Standard Book Number.
     */
    @SerializedName("isbn")
    private String mIsbn;

    /**
     * Model Number.
     */
    @SerializedName("modelNumber")
    private String mModelNumber;

    /**
     * Shipping Weight.
     *
     */
    @SerializedName("shippingWeight")
    private GMBridgeItemWeight mShippingWeight;

    /**
     * Shipping Dimension.
     */
    @SerializedName("shippingDimension")
    private GMBridgeItemDimension mShippingDimension;

    /**
     * Purchase Limit.
     */
    @SerializedName("purchaseLimit")
    private int mPurchaseLimit;

    /**
     * Default Pricing.
     */
    @SerializedName("defaultPricing")
    private GMBridgeShopItemPricing mDefaultPricing;

    /**
     * Values that define the variant.
     */
    @SerializedName("variantValues")
    private ArrayList<ShopItemVariantValues> mVariantValues;

    /**
     * An object containing quantity information.
     */
    @SerializedName("quantity")
    private GMBridgeVariantQuantity mQuantity = new GMBridgeVariantQuantity();

    /**
     * The readiness of this variant
     */
    @SerializedName("readyToShip")
    private int mReadyToShip = -1;

    /**
     * Empty constructor
     */
    public GMBridgeShopItemVariant() {
        // Do nothing
    }

    /**
     * Reads a GMBridgeShopItemVariant from a Bundle wrapped in a Parcel
     *
     * @param in the Parcel to read from
     */
    public GMBridgeShopItemVariant(Parcel in) {
        // The class loader of this class lets the Bundle rebuild the nested Parcelable objects:
        // weight, dimension, pricing, variant values and quantity. Field initializers run before
        // this body, but every field is then overwritten from the bundle.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        mItemVariantId = bundle.getString("itemVariantId");
        mSku = bundle.getString("sku");
        mGran = bundle.getString("gran");
        mUpc = bundle.getString("upc");
        mEan = bundle.getString("ean");
        mJan = bundle.getString("jan");
        mGtin = bundle.getString("gtin");
        mApn = bundle.getString("apn");
        mIsbn = bundle.getString("isbn");
        mModelNumber = bundle.getString("modelNumber");
        // Nested objects come back null when their key is absent; a null written by writeToParcel
        // also restores as null.
        mShippingWeight = bundle.getParcelable("shippingWeight");
        mShippingDimension = bundle.getParcelable("shippingDimension");
        mPurchaseLimit = bundle.getInt("purchaseLimit");
        mDefaultPricing = bundle.getParcelable("defaultPricing");
        // getParcelableArrayList returns null when the key is absent.
        mVariantValues = bundle.getParcelableArrayList("variantValues");
        // getParcelable returns null for an absent key, so this replaces the default quantity
        // object with null when "quantity" was not written; getLowestInventoryLimit allows for
        // that.
        mQuantity = bundle.getParcelable("quantity");
        // readyToShip starts at -1 in the field, but getInt yields 0 for an absent key; since
        // writeToParcel always writes it, a round trip keeps -1.
        mReadyToShip = bundle.getInt("readyToShip");
    }

    /**
     * Gets the mReadyToShip for this GMBridgeShopItemVariant
     * @return mReadyToShip {@link #mReadyToShip}
     */
    public int getReadyToShip() {
        // -1 is the value when the object was built with the empty constructor and nothing set it;
        // a parcel round trip keeps whatever value was stored.
        return mReadyToShip;
    }

    /**
     * Sets a new readyToShip for this GMBridgeShopItemVariant
     *
     * @param readyToShip new mReadyToShip
     */
    public void setReadyToShip(int readyToShip) {
        mReadyToShip = readyToShip;
    }

    /**
     * Gets the mItemVariantId for this GMBridgeShopItemVariant
     * @return mItemVariantId {@link #mItemVariantId}
     */
    public String getItemVariantId() {
        return mItemVariantId;
    }

    /**
     * Sets a new mItemVariantId for this GMBridgeShopItemVariant
     *
     * @param itemVariantId new mItemVariantId
     */
    public void setItemVariantId(String itemVariantId) {
        mItemVariantId = itemVariantId;
    }

    /**
     * Gets the mSku for this GMBridgeShopItemVariant
     * @return mSku {@link #mSku}
     */
    public String getSku() {
        return mSku;
    }

    /**
     * Sets a new mSku for this GMBridgeShopItemVariant
     *
     * @param sku new mSku
     */
    public void setSku(String sku) {
        mSku = sku;
    }

    /**
     * Gets the mGran for this GMBridgeShopItemVariant
     * @return mGran {@link #mGran}
     */
    public String getGran() {
        return mGran;
    }

    /**
     * Sets a new mGran for this GMBridgeShopItemVariant
     *
     * @param gran new mGran
     */
    public void setGran(String gran) {
        mGran = gran;
    }

    /**
     * Gets the mUpc for this GMBridgeShopItemVariant
     * @return mUpc {@link #mUpc}
     */
    public String getUpc() {
        return mUpc;
    }

    /**
     * Sets a new mUpc for this GMBridgeShopItemVariant
     *
     * @param upc new mUpc
     */
    @SuppressWarnings("unused")
    public void setUpc(String upc) {
        mUpc = upc;
    }

    /**
     * Gets the mEan for this GMBridgeShopItemVariant
     * @return mEan {@link #mEan}
     */
    public String getEan() {
        return mEan;
    }

    /**
     * Sets a new mEan for this GMBridgeShopItemVariant
     *
     * @param ean new mEan
     */
    @SuppressWarnings("unused")
    public void setEan(String ean) {
        mEan = ean;
    }

    /**
     * Gets the mJan for this GMBridgeShopItemVariant
     * @return mJan {@link #mJan}
     */
    public String getJan() {
        return mJan;
    }

    /**
     * Sets a new mJan for this GMBridgeShopItemVariant
     *
     * @param jan new mJan
     */
    @SuppressWarnings("unused")
    public void setJan(String jan) {
        mJan = jan;
    }

    /**
     * Gets the mGtin for this GMBridgeShopItemVariant
     * @return mGtin {@link #mGtin}
     */
    public String getGtin() {
        return mGtin;
    }

    /**
     * Sets a new mGtin for this GMBridgeShopItemVariant
     *
     * @param gtin new mGtin
     */
    @SuppressWarnings("unused")
    public void setGtin(String gtin) {
        mGtin = gtin;
    }

    /**
     * Gets the mApn for this GMBridgeShopItemVariant
     * @return mApn {@link #mApn}
     */
    public String getApn() {
        return mApn;
    }

    /**
     * Sets a new mApn for this GMBridgeShopItemVariant
     *
     * @param apn new mApn
     */
    public void setApn(String apn) {
        mApn = apn;
    }

    /**
     * Gets the mIsbn for this GMBridgeShopItemVariant
     * @return mIsbn {@link #mIsbn}
     */
    public String getIsbn() {
        return mIsbn;
    }

    /**
     * Sets a new mIsbn for this GMBridgeShopItemVariant
     *
     * @param isbn new mIsbn
     */
    public void setIsbn(String isbn) {
        mIsbn = isbn;
    }

    /**
     * Gets the mModelNumber for this GMBridgeShopItemVariant
     * @return mModelNumber {@link #mModelNumber}
     */
    public String getModelNumber() {
        return mModelNumber;
    }

    /**
     * Sets a new ModelNumber for this GMBridgeShopItemVariant
     *
     * @param modelNumber new ModelNumber
     */
    public void setModelNumber(String modelNumber) {
        mModelNumber = modelNumber;
    }

    /**
     * Gets the mShippingWeight for this GMBridgeShopItemVariant
     * @return mShippingWeight {@link #mShippingWeight}
     */
    public GMBridgeItemWeight getShippingWeight() {
        return mShippingWeight;
    }

    /**
     * Sets a new ShippingWeight for this GMBridgeShopItemVariant
     *
     * @param shippingWeight new ShippingWeight
     */
    public void setShippingWeight(GMBridgeItemWeight shippingWeight) {
        mShippingWeight = shippingWeight;
    }

    /**
     * Gets the mShippingDimension for this GMBridgeShopItemVariant
     * @return mShippingDimension {@link #mShippingDimension}
     */
    public GMBridgeItemDimension  getShippingDimension() {
        return mShippingDimension;
    }

    /**
     * Sets a new mShippingDimension for this GMBridgeShopItemVariant
     *
     * @param shippingDimension new mShippingDimension
     */
    public void setShippingDimension(GMBridgeItemDimension shippingDimension) {
        mShippingDimension = shippingDimension;
    }

    /**
     * Gets the mPurchaseLimit for this GMBridgeShopItemVariant
     * @return mPurchaseLimit {@link #mPurchaseLimit}
     */
    public int getPurchaseLimit() {
        return mPurchaseLimit;
    }

    /**
     * Sets a new PurchaseLimit for this GMBridgeShopItemVariant
     *
     * @param purchaseLimit new PurchaseLimit
     */
    @SuppressWarnings("unused")
    public void setPurchaseLimit(int purchaseLimit) {
        mPurchaseLimit = purchaseLimit;
    }

    /**
     * Gets the mDefaultPricing for this GMBridgeShopItemVariant
     * @return mDefaultPricing {@link #mDefaultPricing}
     */
    public GMBridgeShopItemPricing getDefaultPricing() {
        return mDefaultPricing;
    }

    /**
     * Sets a new DefaultPricing for this GMBridgeShopItemVariant
     *
     * @param defaultPricing new DefaultPricing
     */
    public void setDefaultPricing(GMBridgeShopItemPricing defaultPricing) {
        mDefaultPricing = defaultPricing;
    }

    /**
     * Gets the mVariantValues for this GMBridgeShopItemVariant
     * @return mVariantValues {@link #mVariantValues}
     */
    public ArrayList<ShopItemVariantValues> getVariantValues() {
        // The held list itself is returned, not a copy, so changes by the caller change this
        // variant and its equality.
        return mVariantValues;
    }

    /**
     * Sets a new mVariantValues for this GMBridgeShopItemVariant
     *
     * @param variantValues new mVariantValues
     */
    public void setVariantValues(ArrayList<ShopItemVariantValues> variantValues) {
        mVariantValues = variantValues;
    }

    /**
     * Gets the mQuantity for this GMBridgeShopItemVariant
     * @return mQuantity {@link #mQuantity}
     */
    public GMBridgeVariantQuantity getQuantity() {
        // May be null after restoring from a bundle without "quantity" or after setQuantity(null).
        return mQuantity;
    }

    /**
     * Sets a new mQuantity for this GMBridgeShopItemVariant
     *
     * @param quantity new mQuantity
     */
    public void setQuantity(GMBridgeVariantQuantity quantity) {
        mQuantity = quantity;
    }

    /*=================================================
     * Equals and hashCode.
     *=================================================*/

    @Override
    public boolean equals(Object object) {
        if (object == null) return false;
        if (object == this) return true;
        if (!(object instanceof GMBridgeShopItemVariant))
            return false;

        GMBridgeShopItemVariant compare = (GMBridgeShopItemVariant) object;

        // Lists of different length are unequal at once; the loop below also relies on equal sizes
        // when it indexes the other list.
        if (this.mVariantValues.size() != compare.mVariantValues.size()) return false;

        // Fields are joined with &=, so comparison continues past a mismatch.
        boolean result = true;
        result &= ModelUtils.equalsNullSafe(mItemVariantId, compare.mItemVariantId);
        result &= ModelUtils.equalsNullSafe(mSku, compare.mSku);
        result &= ModelUtils.equalsNullSafe(mGran, compare.mGran);
        result &= ModelUtils.equalsNullSafe(mUpc, compare.mUpc);
        result &= ModelUtils.equalsNullSafe(mEan, compare.mEan);
        result &= ModelUtils.equalsNullSafe(mJan, compare.mJan);
        result &= ModelUtils.equalsNullSafe(mGtin, compare.mGtin);
        result &= ModelUtils.equalsNullSafe(mApn, compare.mApn);
        result &= ModelUtils.equalsNullSafe(mApn, compare.mApn);
        result &= ModelUtils.equalsNullSafe(mIsbn, compare.mIsbn);
        result &= ModelUtils.equalsNullSafe(mModelNumber, compare.mModelNumber);
        result &= ModelUtils.equalsNullSafe(mShippingWeight, compare.mShippingWeight);
        result &= ModelUtils.equalsNullSafe(mShippingDimension, compare.mShippingDimension);
        result &= (mPurchaseLimit == compare.mPurchaseLimit);
        result &= ModelUtils.equalsNullSafe(mDefaultPricing, compare.mDefaultPricing);
        // Values are matched by position, so the same values in a different order make the
        // variants unequal.
        for (int i = 0; i < mVariantValues.size(); i++) {
            result &= ModelUtils.equalsNullSafe(mVariantValues.get(i), compare.mVariantValues.get(i));
        }
        result &= ModelUtils.equalsNullSafe(mQuantity, compare.mQuantity);
        return result;
    }

    @Override
    public int hashCode() {
        return mItemVariantId != null ? mItemVariantId.hashCode() : 0;
    }

    /*=================================================
     * Parcelable methods.
     *=================================================*/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("itemVariantId", mItemVariantId);
        bundle.putString("sku", mSku);
        bundle.putString("gran", mGran);
        bundle.putString("upc", mUpc);
        bundle.putString("ean", mEan);
        bundle.putString("jan", mJan);
        bundle.putString("gtin", mGtin);
        bundle.putString("apn", mApn);
        bundle.putString("isbn", mIsbn);
        bundle.putString("modelNumber", mModelNumber);
        bundle.putParcelable("shippingWeight", mShippingWeight);
        bundle.putParcelable("shippingDimension", mShippingDimension);
        bundle.putInt("purchaseLimit", mPurchaseLimit);
        bundle.putParcelable("defaultPricing", mDefaultPricing);
        // putParcelableArrayList takes an ArrayList, which is why the field is declared as
        // ArrayList rather than List.
        bundle.putParcelableArrayList("variantValues", mVariantValues);
        bundle.putParcelable("quantity", mQuantity);
        bundle.putInt("readyToShip", mReadyToShip);
        // Everything travels in one Bundle, matching the single readBundle in the Parcel
        // constructor.
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMBridgeShopItemVariant> CREATOR = new Parcelable.Creator<GMBridgeShopItemVariant>() {

        @Override
        public GMBridgeShopItemVariant createFromParcel(Parcel in) {
            return new GMBridgeShopItemVariant(in);
        }

        @Override
        public GMBridgeShopItemVariant[] newArray(int size) {
            return new GMBridgeShopItemVariant[size];
        }
    };

    /**
     * Returns the variant threshold for the lowest possible quantity.
     * <p></p>
     * Returns -1 value when:
     * <ul>
     *     <li>purchaseLimit is not set AND</li>
     *     <li>quantity information is not set OR quantity is set to unlimited</li>
     * </ul>
     * @return lowest possible quantity that this variant can go.
     */
    public int getLowestInventoryLimit() {
        // A purchase limit of 0 is treated as unset and mapped to -1.
        int limit = mPurchaseLimit != 0 ? mPurchaseLimit : -1;
        // A null quantity or one marked unlimited also becomes -1. A real value of 0 stays 0, so a
        // sold-out variant yields 0, not -1; a value of -1 from getValue cannot be told apart from
        // unset.
        int quantity = mQuantity != null && !mQuantity.getUnlimited() ? mQuantity.getValue() : -1;

        // When one side is -1 the other is returned, or -1 if both are unset. Examples: limit 5
        // with quantity 3 gives 3; limit 0 with quantity 7 gives 7; limit 4 with unlimited
        // quantity gives 4; limit 0 with null quantity gives -1.
        if (limit == -1 || quantity == -1) {
            return (limit == -1) ? ((quantity != -1) ? quantity : -1) : limit;
        } else {
            // Both are set, so the stricter bound wins: limit 2 and quantity 10 give 2.
            return Math.min(limit, quantity);
        }
    }
}
