/*
 * Immutable TokenValidateParam pairing an access token with the scopes it is checked against, with
 * value-based equals and hashCode and Parcel support. The access token is required while scopes
 * may be null, and equals, hashCode and the Parcel methods all handle that null. writeToParcel
 * writes the two values in constructor order, and CREATOR reads them back in the same order
 * through the private constructor.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcel;

import java.util.BitSet;
import java.util.Set;

final class AutoParcelGson_TokenValidateParam extends TokenValidateParam {

    private final String accessToken;
    private final Set<String> scopes;

    private AutoParcelGson_TokenValidateParam(String accessToken, Set<String> scopes) {
        if (accessToken == null) {
            throw new NullPointerException("Null accessToken");
        }
        this.accessToken = accessToken;
        // Unlike the token, scopes get no null check; a null Set is kept, compared and hashed as
        // absent.
        this.scopes = scopes;
    }

    @Override
    public final String getAccessToken() {
        return accessToken;
    }

    @Override
    public final Set<String> getScopes() {
        return scopes;
    }

    @Override
    public final String toString() {
        return "TokenValidateParam{"
                + "accessToken=" + accessToken
                + ", scopes=" + scopes
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TokenValidateParam) {
            TokenValidateParam that = (TokenValidateParam) o;
            // Two params with null scopes are equal when their tokens match; a null Set and an
            // empty Set are not equal.
            return accessToken.equals(that.getAccessToken())
                    && (scopes == null ? that.getScopes() == null : scopes.equals(that.getScopes()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= accessToken.hashCode();
        h *= 1000003;
        // With null scopes this adds 0, so the result is (1000003 ^ accessToken.hashCode()) *
        // 1000003; e.g. for token "a" (hash 97) the first step gives 999970 before the multiply
        // wraps in int range.
        h ^= (scopes == null) ? 0 : scopes.hashCode();
        return h;
    }

    static final class Builder extends TokenValidateParam.Builder {
        private final BitSet presentProperties = new BitSet();
    }

    private static final ClassLoader classLoader = AutoParcelGson_TokenValidateParam.class.getClassLoader();

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(getAccessToken());
        dest.writeValue(getScopes());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<AutoParcelGson_TokenValidateParam> CREATOR = new Creator<AutoParcelGson_TokenValidateParam>() {
        @Override
        public AutoParcelGson_TokenValidateParam createFromParcel(Parcel in) {
            // Reads the token first and the scopes second, matching writeToParcel; a null token
            // read here ends in the constructor's NullPointerException.
            return new AutoParcelGson_TokenValidateParam(
            (String) in.readValue(classLoader),
            (Set<String>) in.readValue(classLoader));
        }

        @Override
        public AutoParcelGson_TokenValidateParam[] newArray(int size) {
            return new AutoParcelGson_TokenValidateParam[size];
        }
    };

}
