/*
 * Holds one slide banner: a list of GMFrame items and an integer height. Gson reads it from JSON,
 * and it is passed between components as a Parcelable. The constructor is private, so outside this
 * class an instance comes from CREATOR reading a Bundle that writeToParcel wrote under the same
 * two keys.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class implementation of the sub banner data.
 */
public class GMSlideBanner implements Parcelable {

    private static final String KEY_FRAMES = "frames";
    private static final String KEY_HEIGHT = "height";

    @SerializedName(value = KEY_FRAMES)
    private ArrayList<GMFrame> frames;

    @SerializedName(value = KEY_HEIGHT)
    private int height;

    private GMSlideBanner(Parcel in) {
        // The class loader lets the Bundle rebuild the GMFrame objects inside the frames list;
        // getInt returns 0 when the height key is absent.
        Bundle readBundle = in.readBundle(getClass().getClassLoader());
        this.frames = readBundle.getParcelableArrayList(KEY_FRAMES);
        this.height = readBundle.getInt(KEY_HEIGHT);
    }

    /**
     * Returns the frames.
     *
     * @return The frames.
     */
    public ArrayList<GMFrame> getFrames() {
        return frames;
    }

    /**
     * Sets the frames.
     *
     * @param frames The frames to set.
     */
    public void setFrames(ArrayList<GMFrame> frames) {
        this.frames = frames;
    }

    /**
     * Returns the height.
     *
     * @return The height.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets the height.
     *
     * @param height The height to set.
     */
    public void setHeight(int height) {
        this.height = height;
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
        // Each GMFrame in the list is written by its own writeToParcel; a null list is stored as
        // null and read back as null.
        bundle.putParcelableArrayList(KEY_FRAMES, frames);
        bundle.putInt(KEY_HEIGHT, height);
        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMSlideBanner> CREATOR
            = new Parcelable.Creator<GMSlideBanner>() {
        // createItem is the only place in this class that calls the private Parcel constructor.
        public GMSlideBanner createItem(Parcel in) {
            return new GMSlideBanner(in);
        }

        public GMSlideBanner[] createArray(int size) {
            return new GMSlideBanner[size];
        }

        public GMSlideBanner createFromParcel(Parcel parcel) {
            return createItem(parcel);
        }

        public GMSlideBanner[] newArray(int size) {
            return createArray(size);
        }
    };
}
