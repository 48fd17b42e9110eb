/*
 * Holds a list of slide banners and a device type string, mapped by Gson from the keys "banners"
 * and "deviceType" and passed around as a Parcelable. writeToParcel nests each GMSlideBanner's own
 * parcel form inside one Bundle. The Parcel constructor reads the same keys back, so both sides
 * must use the same key set.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class implementation of the slideShowBanner data.
 */
public class GMSlideShowBanner implements Parcelable {

    /**
     * The JSON key is "banners" even though the accessors speak of a slide banner list.
     */
    private static final String KEY_SLIDE_BANNER_LIST = "banners";
    private static final String KEY_DEVICE_TYPE = "deviceType";

    @SerializedName(value = KEY_SLIDE_BANNER_LIST)
    private ArrayList<GMSlideBanner> banners;

    /**
     * This class offers no setter for this field, so it is filled only by Gson or by the Parcel
     * constructor.
     */
    @SerializedName(value = KEY_DEVICE_TYPE)
    private String deviceType;

    public GMSlideShowBanner() {

    }

    public GMSlideShowBanner(Parcel in) {
        // The class loader is needed to rebuild the GMSlideBanner elements, each of which is
        // recreated through GMSlideBanner.CREATOR.
        Bundle readBundle = in.readBundle(getClass().getClassLoader());
        this.banners = readBundle.getParcelableArrayList(KEY_SLIDE_BANNER_LIST);
        this.deviceType = readBundle.getString(KEY_DEVICE_TYPE);
    }

    /**
     * Returns the banners.
     *
     * @return The banners.
     */
    public ArrayList<GMSlideBanner> getSlideBannerList() {
        return banners;
    }

    /**
     * Sets the banners.
     *
     * @param slideBannerList The banners to set.
     */
    public void setSlideBannerList(ArrayList<GMSlideBanner> slideBannerList) {
        this.banners = slideBannerList;
    }

    /**
     * Returns the device type.
     *
     * @return The device type.
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_SLIDE_BANNER_LIST, banners);
        bundle.putString(KEY_DEVICE_TYPE, deviceType);
        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMSlideShowBanner> CREATOR
            = new Parcelable.Creator<GMSlideShowBanner>() {
        public GMSlideShowBanner createItem(Parcel in) {
            return new GMSlideShowBanner(in);
        }

        public GMSlideShowBanner[] createArray(int size) {
            return new GMSlideShowBanner[size];
        }

        public GMSlideShowBanner createFromParcel(Parcel parcel) {
            return createItem(parcel);
        }

        public GMSlideShowBanner[] newArray(int size) {
            return createArray(size);
        }
    };
}
