package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Object containing information about a shop category.
 */
@SuppressWarnings("unused")
public class GMBridgeShopCategory implements Parcelable {

    /**
     * The identifier of the shop category.
     */
    @SerializedName("shopCategoryId")
    private String mShopCategoryId;

    /**
     * Key of the shop category.
     */
    @SerializedName("shopCategoryKey")
    private String mShopCategoryKey;

    /**
     * Whether the category is hidden by the shop
     */
    @SerializedName("isHidden")
    private boolean mIsHidden;

    /**
     * The display name of the category
     */
    @SerializedName("displayName")
    private String mDisplayName;

    /**
     * Empty constructor
     */
    public GMBridgeShopCategory() {
        // Do nothing
    }

    /**
     * Reads a GMBridgeShopCategory from a Bundle wrapped in a Parcel
     *
     * @param in the Parcel to read from
     */
    public GMBridgeShopCategory(Parcel in) {
        // Values are read by key, so the order here need not match the order of puts in
        // writeToParcel.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        mShopCategoryId = bundle.getString("shopCategoryId");
        mShopCategoryKey = bundle.getString("shopCategoryKey");
        // Bundle.getBoolean returns false when the key is absent, so a bundle without "isHidden"
        // restores a category that is not hidden.
        mIsHidden = bundle.getBoolean("isHidden");
        mDisplayName = bundle.getString("displayName");
    }

    /**
     * Gets the mShopCategoryId for this GMBridgeShopCategory
     * @return mShopCategoryId {@link #mShopCategoryId}
     */
    public String getShopCategoryId() {
        return mShopCategoryId;
    }

    /**
     * Sets a new mShopCategoryId for this GMBridgeShopCategory
     *
     * @param shopCategoryId new mShopCategoryId
     */
    public void setShopCategoryId(String shopCategoryId) {
        mShopCategoryId = shopCategoryId;
    }

    /**
     * Gets the mShopCategoryKey for this GMBridgeShopCategory
     * @return mShopCategoryKey {@link #mShopCategoryKey}
     */
    public String getShopCategoryKey() {
        return mShopCategoryKey;
    }

    /**
     * Sets a new mShopCategoryKey for this GMBridgeShopCategory
     *
     * @param shopCategoryKey new mShopCategoryKey
     */
    public void setShopCategoryKey(String shopCategoryKey) {
        mShopCategoryKey = shopCategoryKey;
    }

    /**
     * Sets a new isHidden for this GMBridgeShopCategory
     *
     * @param isHidden new isHidden
     */
    public void setIsHidden(boolean isHidden) {
        mIsHidden = isHidden;
    }

    /**
     * Gets the mDisplayName for this GMBridgeShopCategory
     * @return mDisplayName {@link #mDisplayName}
     */
    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Sets a new mDisplayName for this GMBridgeShopCategory
     *
     * @param displayName new displayName
     */
    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("shopCategoryId", mShopCategoryId);
        bundle.putString("shopCategoryKey", mShopCategoryKey);
        // displayName is written before isHidden while the constructor reads them the other way
        // round; this does no harm because every value is keyed.
        bundle.putString("displayName", mDisplayName);
        bundle.putBoolean("isHidden", mIsHidden);
        // All four fields travel inside one Bundle, which the constructor unwraps with a single
        // readBundle; writing fields straight to the Parcel would not match that reader.
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMBridgeShopCategory> CREATOR = new Parcelable.Creator<GMBridgeShopCategory>() {

        @Override
        public GMBridgeShopCategory createFromParcel(Parcel in) {
            return new GMBridgeShopCategory(in);
        }

        @Override
        public GMBridgeShopCategory[] newArray(int size) {
            return new GMBridgeShopCategory[size];
        }
    };

    /*=================================================
     * Equals and hashCode.
     *=================================================*/

    @Override
    public boolean equals(Object object) {
        if (object == null) return false;
        if (object == this) return true;
        if (!(object instanceof GMBridgeShopCategory))
            return false;

        GMBridgeShopCategory compare = (GMBridgeShopCategory) object;

        // Fields are combined with &=, so all four are compared even after an earlier mismatch.
        boolean result = true;
        result &= ModelUtils.equalsNullSafe(mShopCategoryId, compare.mShopCategoryId);
        result &= ModelUtils.equalsNullSafe(mShopCategoryKey, compare.mShopCategoryKey);
        result &= ModelUtils.equalsNullSafe(mDisplayName, compare.mDisplayName);
        // The primitive flag is boxed to Boolean for equalsNullSafe, so neither side is ever null
        // here.
        result &= ModelUtils.equalsNullSafe(mIsHidden, compare.mIsHidden);
        return result;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{mShopCategoryId, mShopCategoryKey, mDisplayName, mIsHidden});
    }
}
