/*
 * Wraps the array of page widgets found under the "center" JSON key of a shop page and pulls the
 * return policy text out of it. getShopReturnPolicy scans the widgets for one of type
 * "RETURN_POLICY" that has multi-language content and localizes it with the locale from RGMUtils.
 * The array travels through a Parcel inside a Bundle under the key "center".
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.globalmall.utils.RGMUtils;

public class GMShopPageLayout implements Parcelable {

    public GMShopPageLayout() {
    }

    public GMShopPageLayout(Parcel in) {
        Bundle b = in.readBundle(getClass().getClassLoader());
        // An unparceled array is a plain Parcelable[], so copy it into the typed array
        Parcelable[] widgets = b.getParcelableArray("center");
        // The null check keeps an absent or null array as null instead of passing it to
        // Arrays.copyOf.
        this.center = widgets == null ? null : Arrays.copyOf(widgets, widgets.length, GMShopPageWidget[].class);
    }

    @SerializedName("center")
    private GMShopPageWidget[] center;

    /**
     * Gets the Shop Return Policy.
     *
     * @return the ShopReturnPolicy Value
     */
    public String getShopReturnPolicy() {
        if (this.center == null) {
            return null;
        }
        // Widgets are checked in array order; a RETURN_POLICY widget with null content is skipped
        // and the scan goes on, so the text comes from the first such widget that has content.
        for (GMShopPageWidget v : this.center) {
            if (v.getType().equals("RETURN_POLICY")) {
                MultiLang mlcurr = v.getContentMultiLang();
                if (mlcurr != null) {
                    return mlcurr.localize(RGMUtils.getLocale());
                }
            }
        }
        // Reached when the array holds no RETURN_POLICY widget or every one of them lacks content.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle b = new Bundle();
        b.putParcelableArray("center", this.center);
        out.writeBundle(b);
    }

    public static final Creator<GMShopPageLayout> CREATOR = new Creator<GMShopPageLayout>() {
        @Override
        public GMShopPageLayout createFromParcel(Parcel in) {
            return new GMShopPageLayout(in);
        }

        @Override
        public GMShopPageLayout[] newArray(int size) {
            return new GMShopPageLayout[size];
        }
    };
}
