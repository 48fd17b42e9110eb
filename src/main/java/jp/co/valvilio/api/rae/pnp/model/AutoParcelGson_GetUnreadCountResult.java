/*
 * Immutable, parcelable holder of the unread count from the "unreadCount" key. The int is boxed
 * for Parcel's value methods on write and unboxed on read, and equality and hashing use the number
 * alone.
 */
package jp.co.valvilio.api.rae.pnp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetUnreadCountResult extends GetUnreadCountResult {
    public static final Parcelable.Creator<AutoParcelGson_GetUnreadCountResult> CREATOR =
            new Parcelable.Creator<AutoParcelGson_GetUnreadCountResult>() {
                @Override
                public AutoParcelGson_GetUnreadCountResult createFromParcel(Parcel in) {
                    return new AutoParcelGson_GetUnreadCountResult(in);
                }

                @Override
                public AutoParcelGson_GetUnreadCountResult[] newArray(int size) {
                    return new AutoParcelGson_GetUnreadCountResult[size];
                }
            };

    private static final ClassLoader classLoader =
            AutoParcelGson_GetUnreadCountResult.class.getClassLoader();

    @SerializedName("unreadCount")
    private final int unreadCount;

    /**
     * The value is a primitive, so no null check is needed, and negative counts are not rejected.
     */
    private AutoParcelGson_GetUnreadCountResult(
            int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String toString() {
        return "GetUnreadCountResult{"
                + "unreadCount=" + unreadCount
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetUnreadCountResult) {
            final GetUnreadCountResult that = (GetUnreadCountResult) o;
            // Compared by value against any GetUnreadCountResult, through its getter.
            return this.unreadCount == that.getUnreadCount();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is 1000003 XOR the count: a count of 5 gives 1000006, and 0 gives 1000003.
        int h = 1;
        h = h * 1000003;
        h ^= this.unreadCount;
        return h;
    }

    private AutoParcelGson_GetUnreadCountResult(Parcel in) {
        // writeValue boxed the int as an Integer, so readValue returns an Integer that is cast and
        // unboxed. A null in the parcel here would throw NullPointerException on unboxing.
        this(
                (int) (Integer) in.readValue(classLoader));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(unreadCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder extends GetUnreadCountResult.Builder {
        private final BitSet bitSet = new BitSet();
    }
}
