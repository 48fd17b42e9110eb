package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * This class contains the configuration information of a mall
 */
public class CustomMall implements Parcelable {
    /**
     * Supported ship to country IDs
     */
    @SerializedName(value = "shippingToCountryIds")
    private ArrayList<String> shippingToCountryIds;

    /**
     * Search VIP setting
     */
    @SerializedName(value = "gspSearchVIP")
    private String gspSearchVIP;

    /**
     * Search parameters
     */
    @SerializedName(value = "gspSearchParameter")
    private Map<String, String> gspSearchParameter;

    /**
     * Starts with an empty list, but a JSON null or a missing Bundle entry can still leave the
     * field null. The getter guards against that.
     */
    CustomMall() {
        shippingToCountryIds = new ArrayList<>();
    }

    private CustomMall(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());

        shippingToCountryIds = data.getStringArrayList("shippingToCountryIds");
        gspSearchVIP = data.getString("gspSearchVIP");
        // Unchecked cast; it restores whatever Map was written by writeToParcel.
        gspSearchParameter = (Map<String, String>) data
                .getSerializable("gspSearchParameter");
    }

    public static final Parcelable.Creator<CustomMall> CREATOR
            = new Parcelable.Creator<CustomMall>() {
        public CustomMall createFromParcel(Parcel in) {
            return new CustomMall(in);
        }

        public CustomMall[] newArray(int size) {
            return new CustomMall[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();

        data.putStringArrayList("shippingToCountryIds", shippingToCountryIds);
        data.putString("gspSearchVIP", gspSearchVIP);
        // The map must be Serializable, or this cast throws ClassCastException.
        data.putSerializable("gspSearchParameter", (Serializable) gspSearchParameter);
        dest.writeBundle(data);
    }

    /**
     * Returns the ship to country IDs, or an empty list
     */
    public List<String> getShippingToCountryIds() {
        // The empty fallback is immutable. Otherwise the live field list is returned.
        if (shippingToCountryIds == null) {
            return Collections.emptyList();
        }

        return shippingToCountryIds;
    }

    /**
     * Search VIP setting
     *
     * @return a valid VIP name or an empty string
     */
    public String getGspSearchVIP() {
        return TextUtils.isEmpty(gspSearchVIP) ? "" : gspSearchVIP;
    }

    /**
     * Returns the search parameter map, or an empty map
     */
    public Map<String, String> getGspSearchParameter() {
        if (null == gspSearchParameter) {
            // The empty fallback is immutable. Otherwise the live field map is returned.
            return Collections.emptyMap();
        }
        return this.gspSearchParameter;
    }

    /**
     * Keeps the given countries whose ID is one of the ship to country IDs
     *
     * @return a filtered list of countries matching the ship to country IDs
     */
    public ArrayList<GMShipToCountry> filterShipToCountries(ShipToCountries shipToCountries) {
        // Result order follows shipToCountries. A country is added once per matching ID. For
        // example, IDs ["JP","JP"] with one JP country give two entries, and a null country ID
        // matches a null ID entry.
        ArrayList<GMShipToCountry> result = new ArrayList<>();
        if (shipToCountries == null) {
            return result;
        }

        ArrayList<GMShipToCountry> keyedShipToCountries = shipToCountries.getShipToCountries();
        if (keyedShipToCountries != null) {
            List<String> shippingToCountryIds = getShippingToCountryIds();

            for (GMShipToCountry keyedCountry : keyedShipToCountries) {
                for (String shippingCountryId : shippingToCountryIds) {
                    if (TextUtils.equals(keyedCountry.getCountryId(), shippingCountryId)) {
                        result.add(keyedCountry);
                    }
                }
            }
        }

        return result;
    }
}
