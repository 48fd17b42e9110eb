/*
 * Gson fills the locations list from "locations". The getter returns it as parsed, which is null
 * when the key is missing.
 */
package jp.co.valvilio.api.globalmall.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The places the mall ships to.
 */
public class GMShippingLocationResult {
    @SerializedName("locations")
    private List<GMLocation> locations;

    public List<GMLocation> getLocations() {
        return locations;
    }
}
