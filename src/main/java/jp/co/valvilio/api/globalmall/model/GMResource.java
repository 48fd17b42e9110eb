/*
 * Describes a named request together with a map of request parameters, built up through
 * addRequestParam, and gives it value-based equality plus Parcel support. Two resources are equal
 * when their names match and their parameter maps hold the same keys with matching values;
 * hashCode combines the name and map hashes. The map travels through the Parcel as a Serializable
 * HashMap inside a Bundle.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMResource implements Parcelable {
    @SerializedName("name")
    public String name;
    /**
     * Starts as an empty map from the no-arg constructor, so addRequestParam works right away;
     * setRequestParams or the Parcel constructor can replace it with null.
     */
    @SerializedName("requestParameters")
    private HashMap<String, String> requestParams;

    public GMResource() {
        this.requestParams = new HashMap<>();
    }

    public static final Parcelable.Creator<GMResource> CREATOR = new Parcelable.Creator<GMResource>() {
        @Override
        public GMResource createFromParcel(Parcel source) {
            return new GMResource(source);
        }

        @Override
        public GMResource[] newArray(int size) {
            return new GMResource[size];
        }
    };

    public GMResource(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        this.name = bundle.getString("name");
        // The raw cast is unchecked; writeToParcel stores this field as the declared
        // HashMap<String, String>, so that is what comes back.
        this.requestParams = (HashMap) bundle.getSerializable("requestParameters");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int typeflag) {
        Bundle bundle = new Bundle();
        bundle.putString("name", this.name);
        bundle.putSerializable("requestParameters", this.requestParams);
        parcel.writeBundle(bundle);
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object == this) {
            return true;
        }
        if (!(object instanceof GMResource)) {
            return false;
        }
        GMResource res = (GMResource) object;
        // Exactly one side having a null map makes them unequal; after this check both maps are
        // null or both are present.
        if ((this.requestParams == null) ^ (res.requestParams == null)) {
            return false;
        }
        boolean eq = ModelUtils.equalsNullSafe((Object) this.name, (Object) res.name);
        // With both maps null, only the names decide.
        if (this.requestParams == null) {
            return eq;
        }
        // Equal sizes plus every key of this map being present in the other means the key sets are
        // identical, so the other map needs no separate walk.
        if (this.requestParams.size() != res.requestParams.size()) {
            return false;
        }
        for (String key : this.requestParams.keySet()) {
            if (!res.requestParams.containsKey(key)) {
                return false;
            }
            // The loop keeps going after a mismatch; eq just turns false and stays false through
            // &=.
            eq &= ModelUtils.equalsNullSafe((Object) this.requestParams.get(key), (Object) res.requestParams.get(key));
        }
        return eq;
    }

    @Override
    public int hashCode() {
        int result = this.name == null ? 0 : this.name.hashCode();
        // Example: name "a" (hash 97) and a null map give 31 * 97 + 0 = 3007.
        return 31 * result + (this.requestParams == null ? 0 : this.requestParams.hashCode());
    }

    public void setRequestParams(HashMap<String, String> requestParams) {
        this.requestParams = requestParams;
    }

    public HashMap<String, String> getRequestParams() {
        return this.requestParams;
    }

    /**
     * Adds or overwrites one parameter and returns this so calls can be chained; requires
     * requestParams to be non-null.
     */
    public final GMResource addRequestParam(String field, String value) {
        this.requestParams.put(field, value);
        return this;
    }

    public String getName() {
        return this.name;
    }
}
