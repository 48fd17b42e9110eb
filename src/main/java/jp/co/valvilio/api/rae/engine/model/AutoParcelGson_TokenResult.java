/*
 * Immutable TokenResult holding the outcome of a token request: three required strings, an int
 * lifetime, a required scope Set and a boolean flag. The private constructor rejects null for
 * every object field, and within this class CREATOR is its only caller, rebuilding from values
 * that writeToParcel wrote in constructor order. equals and hashCode cover all six fields, so two
 * results are equal only when every value matches.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcel;

import java.util.BitSet;
import java.util.Set;

final class AutoParcelGson_TokenResult extends TokenResult {

    private final String accessToken;
    private final String refreshToken;
    private final String tokenType;
    /**
     * Primitive, so it needs no null check, but the Parcel path must box it to Integer and back.
     */
    private final int expiresIn;
    private final Set<String> scopes;
    private final boolean firstTime;

    private AutoParcelGson_TokenResult(
            String accessToken,
            String refreshToken,
            String tokenType,
            int expiresIn,
            Set<String> scopes,
            boolean firstTime) {
        // Each object field is required; since none can be null afterwards, equals and hashCode
        // call methods on them without null guards.
        if (accessToken == null) {
            throw new NullPointerException("Null accessToken");
        }
        this.accessToken = accessToken;
        if (refreshToken == null) {
            throw new NullPointerException("Null refreshToken");
        }
        this.refreshToken = refreshToken;
        if (tokenType == null) {
            throw new NullPointerException("Null tokenType");
        }
        this.tokenType = tokenType;
        this.expiresIn = expiresIn;
        if (scopes == null) {
            throw new NullPointerException("Null scopes");
        }
        this.scopes = scopes;
        this.firstTime = firstTime;
    }

    @Override
    public final String getAccessToken() {
        return accessToken;
    }

    @Override
    public final String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public final String getTokenType() {
        return tokenType;
    }

    @Override
    public final int getExpiresIn() {
        return expiresIn;
    }

    @Override
    public final Set<String> getScopes() {
        return scopes;
    }

    @Override
    @Deprecated
    public final boolean isFirstTime() {
        return firstTime;
    }

    @Override
    public final String toString() {
        return "TokenResult{"
                + "accessToken=" + accessToken
                + ", refreshToken=" + refreshToken
                + ", tokenType=" + tokenType
                + ", expiresIn=" + expiresIn
                + ", scopes=" + scopes
                + ", firstTime=" + firstTime
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TokenResult) {
            TokenResult that = (TokenResult) o;
            // Compares through getters against any TokenResult; primitives use == and objects use
            // equals().
            return accessToken.equals(that.getAccessToken())
                    && refreshToken.equals(that.getRefreshToken())
                    && tokenType.equals(that.getTokenType())
                    && expiresIn == that.getExpiresIn()
                    && scopes.equals(that.getScopes())
                    && firstTime == that.isFirstTime();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= accessToken.hashCode();
        h *= 1000003;
        h ^= refreshToken.hashCode();
        h *= 1000003;
        h ^= tokenType.hashCode();
        h *= 1000003;
        // The int is XOR-ed in directly as its own hash, e.g. 3600 contributes 3600 after the
        // multiply.
        h ^= expiresIn;
        h *= 1000003;
        h ^= scopes.hashCode();
        h *= 1000003;
        // 1231 and 1237 match Boolean.hashCode for true and false, so the result equals what
        // hashing the boxed value would give.
        h ^= firstTime ? 1231 : 1237;
        return h;
    }

    static final class Builder extends TokenResult.Builder {
        private final BitSet presentProperties = new BitSet();
    }
    
    /**
     * Loader handed to every readValue call in CREATOR.
     */
    private static final ClassLoader classLoader = AutoParcelGson_TokenResult.class.getClassLoader();

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(getAccessToken());
        dest.writeValue(getRefreshToken());
        dest.writeValue(getTokenType());
        // writeValue boxes the int and the boolean into Integer and Boolean, which CREATOR casts
        // back.
        dest.writeValue(getExpiresIn());
        dest.writeValue(getScopes());
        dest.writeValue(isFirstTime());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<AutoParcelGson_TokenResult> CREATOR = new Creator<AutoParcelGson_TokenResult>() {
        @Override
        public AutoParcelGson_TokenResult createFromParcel(Parcel in) {
            // Casts follow the write order; the Integer and Boolean are unboxed into the
            // constructor's int and boolean, so a null read for either throws NullPointerException
            // before the constructor runs.
            return new AutoParcelGson_TokenResult(
            (String) in.readValue(classLoader),
            (String) in.readValue(classLoader),
            (String) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Set<String>) in.readValue(classLoader),
            (Boolean) in.readValue(classLoader));
        }

        @Override
        public AutoParcelGson_TokenResult[] newArray(int size) {
            return new AutoParcelGson_TokenResult[size];
        }
    };

}
