/*
 * Immutable, parcelable pair of an optional limit and page, either of which may be null. Both go
 * through Parcel's value methods in a fixed order, limit then page, and equality treats two nulls
 * as equal.
 */
package jp.co.valvilio.api.rae.pnp.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.BitSet;

final class AutoParcelGson_GetPushedHistoryParam extends GetPushedHistoryParam {
    public static final Parcelable.Creator<AutoParcelGson_GetPushedHistoryParam> CREATOR =
            new Parcelable.Creator<AutoParcelGson_GetPushedHistoryParam>() {
                @Override
                public AutoParcelGson_GetPushedHistoryParam createFromParcel(Parcel in) {
                    return new AutoParcelGson_GetPushedHistoryParam(in);
                }

                @Override
                public AutoParcelGson_GetPushedHistoryParam[] newArray(int size) {
                    return new AutoParcelGson_GetPushedHistoryParam[size];
                }
            };

    private static final ClassLoader classLoader =
            AutoParcelGson_GetPushedHistoryParam.class.getClassLoader();

    @Nullable
    private final Integer limit;
    @Nullable
    private final Integer page;

    /**
     * There is no null check: a missing limit or page is kept as null.
     */
    private AutoParcelGson_GetPushedHistoryParam(
            @Nullable Integer limit, @Nullable Integer page) {
        this.limit = limit;
        this.page = page;
    }

    @Nullable
    @Override
    public Integer getLimit() {
        return limit;
    }

    @Nullable
    @Override
    public Integer getPage() {
        return page;
    }

    @Override
    public String toString() {
        return "GetPushedHistoryParam{"
                + "limit=" + limit
                + ", "
                + "page=" + page
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetPushedHistoryParam) {
            final GetPushedHistoryParam that = (GetPushedHistoryParam) o;
            // Fields are compared null-safely. A limit of 10 with a null page equals another param
            // with limit 10 and a null page, but not one with page 1.
            return ((this.limit == null) ? (that.getLimit() == null) : this.limit.equals(that.getLimit()))
                    && ((this.page == null) ? (that.getPage() == null) : this.page.equals(that.getPage()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is mixed in by multiplying by 1000003 and then XORing its hash, with a null
        // adding 0. Integer's hash is its value, so a limit of 5 gives 1000003 ^ 5 = 1000006
        // before the page step.
        int h = 1;
        h = h * 1000003;
        h ^= (limit == null) ? 0 : this.limit.hashCode();
        h = h * 1000003;
        h ^= (page == null) ? 0 : this.page.hashCode();
        return h;
    }

    private AutoParcelGson_GetPushedHistoryParam(Parcel in) {
        // The read order must match writeToParcel. readValue returns null where writeValue wrote a
        // null, so absent fields survive the round trip.
        this(
                (Integer) in.readValue(classLoader),
                (Integer) in.readValue(classLoader));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(limit);
        dest.writeValue(page);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder extends GetPushedHistoryParam.Builder {
        private final BitSet bitSet = new BitSet();
    }
}
