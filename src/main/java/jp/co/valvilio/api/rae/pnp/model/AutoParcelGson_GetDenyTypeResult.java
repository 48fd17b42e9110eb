/*
 * Immutable, parcelable value holding the map of push types to FilterType, read from the
 * response's "pushtype" key. Both constructors are private, and equality and hashing rest on the
 * map alone.
 */
package jp.co.valvilio.api.rae.pnp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.Map;

final class AutoParcelGson_GetDenyTypeResult extends GetDenyTypeResult {
    /**
     * Rebuilds an instance through the private Parcel constructor, so the null check still
     * applies.
     */
    public static final Parcelable.Creator<AutoParcelGson_GetDenyTypeResult> CREATOR =
            new Parcelable.Creator<AutoParcelGson_GetDenyTypeResult>() {
                @Override
                public AutoParcelGson_GetDenyTypeResult createFromParcel(Parcel in) {
                    return new AutoParcelGson_GetDenyTypeResult(in);
                }

                @Override
                public AutoParcelGson_GetDenyTypeResult[] newArray(int size) {
                    return new AutoParcelGson_GetDenyTypeResult[size];
                }
            };

    /**
     * Passed to readValue so that value classes inside the parcel resolve with this class's
     * loader.
     */
    private static final ClassLoader classLoader =
            AutoParcelGson_GetDenyTypeResult.class.getClassLoader();

    @SerializedName("pushtype")
    private final Map<String, FilterType> pushTypes;

    private AutoParcelGson_GetDenyTypeResult(
            Map<String, FilterType> pushTypes) {
        // A null map is refused, so equals and hashCode can call the map directly.
        if (pushTypes == null) {
            throw new NullPointerException("Null pushTypes");
        }
        this.pushTypes = pushTypes;
    }

    @Override
    public Map<String, FilterType> getPushTypes() {
        return pushTypes;
    }

    @Override
    public String toString() {
        return "GetDenyTypeResult{"
                + "pushTypes=" + pushTypes
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any GetDenyTypeResult is compared through its getter, so equality depends on map
        // contents, not on the concrete class.
        if (o instanceof GetDenyTypeResult) {
            final GetDenyTypeResult that = (GetDenyTypeResult) o;
            return this.pushTypes.equals(that.getPushTypes());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 times 1000003, then XORs the map's hash. An empty map hashes to 0, which
        // gives 1000003.
        int h = 1;
        h = h * 1000003;
        h ^= this.pushTypes.hashCode();
        return h;
    }

    private AutoParcelGson_GetDenyTypeResult(Parcel in) {
        this(
                (Map<String, FilterType>) in.readValue(classLoader));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pushTypes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder extends GetDenyTypeResult.Builder {
        private final BitSet bitSet = new BitSet();
    }
}
