/*
 * Immutable, parcelable result wrapping the history list read from the "historyData" key. The list
 * must be non-null, and equality and hashing depend only on its contents.
 */
package jp.co.valvilio.api.rae.pnp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.List;

final class AutoParcelGson_GetPushedHistoryResult extends GetPushedHistoryResult {
    /**
     * Restores an instance through the private Parcel constructor.
     */
    public static final Parcelable.Creator<AutoParcelGson_GetPushedHistoryResult> CREATOR =
            new Parcelable.Creator<AutoParcelGson_GetPushedHistoryResult>() {
                @Override
                public AutoParcelGson_GetPushedHistoryResult createFromParcel(Parcel in) {
                    return new AutoParcelGson_GetPushedHistoryResult(in);
                }

                @Override
                public AutoParcelGson_GetPushedHistoryResult[] newArray(int size) {
                    return new AutoParcelGson_GetPushedHistoryResult[size];
                }
            };

    /**
     * Handed to readValue so that element classes in the list resolve with this class's loader.
     */
    private static final ClassLoader classLoader =
            AutoParcelGson_GetPushedHistoryResult.class.getClassLoader();

    @SerializedName("historyData")
    private final List<HistoryData> historyData;

    private AutoParcelGson_GetPushedHistoryResult(
            List<HistoryData> historyData) {
        // A null list is rejected with NullPointerException, so the other methods need no null
        // guard.
        if (historyData == null) {
            throw new NullPointerException("Null historyData");
        }
        this.historyData = historyData;
    }

    @Override
    public List<HistoryData> getHistoryData() {
        return historyData;
    }

    @Override
    public String toString() {
        return "GetPushedHistoryResult{"
                + "historyData=" + historyData
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetPushedHistoryResult) {
            final GetPushedHistoryResult that = (GetPushedHistoryResult) o;
            // List equality is ordered and element by element, so the same entries in another
            // order do not match.
            return this.historyData.equals(that.getHistoryData());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is 1000003 XOR the list's hash. An empty list hashes to 1, which yields
        // 1000002.
        int h = 1;
        h = h * 1000003;
        h ^= this.historyData.hashCode();
        return h;
    }

    private AutoParcelGson_GetPushedHistoryResult(Parcel in) {
        // Reads back the single value writeToParcel wrote; a null read here fails the constructor
        // check.
        this(
                (List<HistoryData>) in.readValue(classLoader));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(historyData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder extends GetPushedHistoryResult.Builder {
        private final BitSet bitSet = new BitSet();
    }
}
