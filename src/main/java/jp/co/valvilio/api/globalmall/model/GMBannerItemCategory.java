package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Model class that represents a banner item category.
 *
 */
public class GMBannerItemCategory implements Parcelable {

    /**
     * Rakuten product category ID 1.
     */
    @SerializedName("rakuten_product_category_id1")
    private String rakutenProductCategoryId1;

    /**
     * Rakuten product category ID 2.
     */
    @SerializedName("rakuten_product_category_id2")
    private String rakutenProductCategoryId2;

    /**
     * Rakuten product category ID 3.
     */
    @SerializedName("rakuten_product_category_id3")
    private String rakutenProductCategoryId3;

    /**
     * Constructor of banner item category object with Parcel as param.
     *
     * @param source The Parcel object
     */
    public GMBannerItemCategory(Parcel source) {
        // The class loader lets the bundle resolve its classes. The three keys must match those
        // written in writeToParcel exactly.
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        // getString with a default returns "" both when the key is missing and when null was
        // stored. A null ID therefore comes back as "" after a parcel round trip. Because equals
        // treats null and "" as different, such a copy does not equal an original that held null.
        this.rakutenProductCategoryId1 = bundle.getString("rakuten_product_category_id1", "");
        this.rakutenProductCategoryId2 = bundle.getString("rakuten_product_category_id2", "");
        this.rakutenProductCategoryId3 = bundle.getString("rakuten_product_category_id3", "");
    }

    /**
     * For Parcelable implementation.
     *
     * @return 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * For Parcelable implementation.
     *
     * @param dest Parcelable object
     * @param flags Parcelable flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // Null IDs are written as null here and only become "" when read back.
        bundle.putString("rakuten_product_category_id1", this.rakutenProductCategoryId1);
        bundle.putString("rakuten_product_category_id2", this.rakutenProductCategoryId2);
        bundle.putString("rakuten_product_category_id3", this.rakutenProductCategoryId3);
        dest.writeBundle(bundle);
    }

    /**
     * For Parcelable implementation.
     */
    public static final Parcelable.Creator<GMBannerItemCategory> CREATOR = new Parcelable
            .Creator<GMBannerItemCategory>() {
        public GMBannerItemCategory createFromParcel(Parcel source) {
            // Reads back the single bundle that writeToParcel wrote.
            return new GMBannerItemCategory(source);
        }

        public GMBannerItemCategory[] newArray(int size) {
            return new GMBannerItemCategory[size];
        }
    };

    /**
     * Getter for rakuten product category ID 1.
     *
     * @return The category ID.
     */
    public String getRakutenProductCategoryId1() {
        return this.rakutenProductCategoryId1;
    }

    /**
     * Setter for rakuten product category ID 1.
     *
     * @param rakutenProductCategoryId1 The category ID.
     */
    public void setRakutenProductCategoryId1(String rakutenProductCategoryId1) {
        this.rakutenProductCategoryId1 = rakutenProductCategoryId1;
    }

    /**
     * Getter for rakuten product category ID 2.
     *
     * @return The category ID.
     */
    public String getRakutenProductCategoryId2() {
        return this.rakutenProductCategoryId2;
    }

    /**
     * Setter for rakuten product category ID 2.
     *
     * @param rakutenProductCategoryId2 The category ID.
     */
    public void setRakutenProductCategoryId2(String rakutenProductCategoryId2) {
        this.rakutenProductCategoryId2 = rakutenProductCategoryId2;
    }

    /**
     * Getter for rakuten product category ID 3.
     *
     * @return The category ID.
     */
    public String getRakutenProductCategoryId3() {
        return this.rakutenProductCategoryId3;
    }

    /**
     * Setter for rakuten product category ID 3.
     *
     * @param rakutenProductCategoryId3 The category ID.
     */
    public void setRakutenProductCategoryId3(String rakutenProductCategoryId3) {
        this.rakutenProductCategoryId3 = rakutenProductCategoryId3;
    }

    /**
     * Equality depends only on the three category IDs. They are compared with TextUtils.equals, so
     * two nulls match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        // instanceof also accepts subclasses. The cast below relies on this check.
        if (!(obj instanceof GMBannerItemCategory)) {
            return false;
        }

        GMBannerItemCategory other = (GMBannerItemCategory) obj;

        boolean hasMatch = true;

        hasMatch &= TextUtils.equals(this.rakutenProductCategoryId1, other
                .getRakutenProductCategoryId1());

        hasMatch &= TextUtils.equals(this.rakutenProductCategoryId2, other
                .getRakutenProductCategoryId2());

        hasMatch &= TextUtils.equals(this.rakutenProductCategoryId3, other
                .getRakutenProductCategoryId3());

        return hasMatch;
    }

    /**
     * Hash code based on the same three category IDs that equals compares.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (this.rakutenProductCategoryId1 == null ? 0
                : this.rakutenProductCategoryId1.hashCode());
        result = 31 * result + (this.rakutenProductCategoryId2 == null ? 0
                : this.rakutenProductCategoryId2.hashCode());
        result = 31 * result + (this.rakutenProductCategoryId3 == null ? 0
                : this.rakutenProductCategoryId3.hashCode());
        return result;
    }

}
