/*
 * Holds the banners returned for a mall: the mall id and an array of GMBanner. Equality compares
 * the mall id with TextUtils.equals and the banner arrays element by element with Arrays.equals,
 * and hashCode combines the same two values. Parceling stores both in a Bundle; on the way back,
 * ModelUtils.castToTypedArray turns the generic Parcelable array into a GMBanner array.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * The result of getting banners
 */
public class GMGetBannerResult implements Parcelable {
    @SerializedName("mallId") private String mallId;
    @SerializedName("banners") private GMBanner[] banners;

    public GMGetBannerResult(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        this.mallId = bundle.getString("mallId");
        // getParcelableArray returns a Parcelable[], which cannot be assigned to a GMBanner[]
        // field directly, so the array is converted first.
        this.banners = ModelUtils.castToTypedArray(GMBanner.class, bundle.getParcelableArray("banners"));
    }

    public GMGetBannerResult() {
    }

    public static final Parcelable.Creator<GMGetBannerResult> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object[] newArray(int i) {
            return new GMGetBannerResult[i];
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new GMGetBannerResult(parcel);
        }
    };

    public String getMallId() {
        return this.mallId;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    public GMBanner[] getBanners() {
        return this.banners;
    }

    public void setBanners(GMBanner[] banners) {
        this.banners = banners;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof GMGetBannerResult)) {
            return false;
        }

        GMGetBannerResult result = (GMGetBannerResult) obj;
        // TextUtils.equals counts two null ids as equal.
        boolean equals = TextUtils.equals(this.mallId, result.getMallId());
        equals &= Arrays.equals(this.banners, result.getBanners());

        return equals;
    }

    @Override
    public int hashCode() {
        // Uses 0 for a null id, as equals allows null ids; for example a null id with a null
        // banners array gives 31 * 0 + Arrays.hashCode(null) = 0.
        int hash = this.mallId == null ? 0 : this.mallId.hashCode();
        return 31 * hash + Arrays.hashCode(this.banners);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("mallId", this.mallId);
        bundle.putParcelableArray("banners", this.banners);
        out.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
