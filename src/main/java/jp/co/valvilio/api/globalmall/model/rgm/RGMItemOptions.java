/*
 * Groups one item option with the list of values that can be chosen for it, all of them
 * RGMItemOption instances bound from JSON by Gson. For parceling, the option goes into one Bundle
 * as a Parcelable and the values as a Parcelable list. The Parcel constructor, reached through
 * CREATOR, reads both back under the same two keys.
 */
package jp.co.valvilio.api.globalmall.model.rgm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RGMItemOptions implements Parcelable {

    @SerializedName("option")
    private RGMItemOption option;

    @SerializedName("optionValues")
    private ArrayList<RGMItemOption> optionValues;

    public RGMItemOption getOption() {
        return option;
    }

    public void setOption(RGMItemOption option) {
        this.option = option;
    }

    /**
     * Returns the stored list itself, so changes made by a caller reach this object.
     */
    public ArrayList<RGMItemOption> getOptionValues() {
        return optionValues;
    }

    public void setOptionValues(ArrayList<RGMItemOption> optionValues) {
        this.optionValues = optionValues;
    }

    /**
     * The class loader taken from this class lets the Bundle rebuild the nested RGMItemOption
     * objects. An option or list that was null when written reads back as null.
     */
    protected RGMItemOptions(Parcel in) {
        Bundle data = in.readBundle(this.getClass().getClassLoader());
        this.option = data.getParcelable("option");
        this.optionValues = data.getParcelableArrayList("optionValues");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields go into one Bundle written with a single writeBundle call, matching the
        // single readBundle in the constructor.
        Bundle data = new Bundle();

        data.putParcelable("option", option);
        data.putParcelableArrayList("optionValues", optionValues);

        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RGMItemOptions> CREATOR = new Creator<RGMItemOptions>() {
        @Override
        public RGMItemOptions createFromParcel(Parcel in) {
            return new RGMItemOptions(in);
        }

        @Override
        public RGMItemOptions[] newArray(int size) {
            return new RGMItemOptions[size];
        }
    };
}
