/*
 * Base result of an aggregator call: the raw response text, plus Volley errors keyed by name.
 */
package jp.co.valvilio.api.globalmall.model.aggregator;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.VolleyError;

import java.util.HashMap;

public class GMAggregatorBaseModel implements Parcelable {
    private String response;
    private HashMap<String, VolleyError> errors;

    public GMAggregatorBaseModel() {
        // Empty object
    }

    public static final Parcelable.Creator<GMAggregatorBaseModel> CREATOR
            = new Parcelable.Creator<GMAggregatorBaseModel>() {
        public GMAggregatorBaseModel createFromParcel(Parcel in) {
            return new GMAggregatorBaseModel();
        }

        public GMAggregatorBaseModel[] newArray(int size) {
            return new GMAggregatorBaseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public HashMap<String, VolleyError> getErrors() {
        return errors;
    }

    /**
     * The map is created on the first error, so getErrors returns null until an error is added. A
     * second error under the same key replaces the first.
     */
    public void setError(String key, VolleyError error) {
        if (errors == null ) {
            errors = new HashMap<>();
        }
        errors.put(key, error);
    }
}
