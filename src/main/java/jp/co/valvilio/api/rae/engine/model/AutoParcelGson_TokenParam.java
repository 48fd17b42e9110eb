/*
 * Immutable TokenParam holding ten values for a token request, with value-based equals and
 * hashCode, a readable toString and Parcel support. The private constructor is the single entry
 * point: it rejects null scopes or grant type and leaves the other eight values optional, and
 * within this class only CREATOR calls it. writeToParcel writes the fields in constructor order
 * and createFromParcel reads them back in that same order. Adding, removing or reordering a field
 * therefore means changing the field list, the constructor, both Parcel methods, equals, hashCode
 * and toString together.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcel;

import java.util.BitSet;
import java.util.Set;

final class AutoParcelGson_TokenParam extends TokenParam {

    /**
     * Stored as given with no copy, so a caller that keeps and mutates the same Set changes this
     * object and its hashCode.
     */
    private final Set<String> scopes;
    private final GrantType grantType;
    private final String username;
    private final String password;
    private final String refreshToken;
    private final String authorizationCode;
    private final String privacyPolicyVersion;
    private final String mallId;
    private final String serviceId;
    private final String loginRoute;

    private AutoParcelGson_TokenParam(
            Set<String> scopes,
            GrantType grantType,
            String username,
            String password,
            String refreshToken,
            String authorizationCode,
            String privacyPolicyVersion,
            String mallId,
            String serviceId,
            String loginRoute) {
        // The two required values fail fast here; a Parcel that yields null for either also ends
        // in this NullPointerException.
        if (scopes == null) {
            throw new NullPointerException("Null scopes");
        }
        this.scopes = scopes;
        if (grantType == null) {
            throw new NullPointerException("Null grantType");
        }
        this.grantType = grantType;
        // The remaining strings may be null; this constructor does not check which of them a given
        // grant type needs.
        this.username = username;
        this.password = password;
        this.refreshToken = refreshToken;
        this.authorizationCode = authorizationCode;
        this.privacyPolicyVersion = privacyPolicyVersion;
        this.mallId = mallId;
        this.serviceId = serviceId;
        this.loginRoute = loginRoute;
    }

    @Override
    public final Set<String> getScopes() {
        return scopes;
    }

    @Override
    public final GrantType getGrantType() {
        return grantType;
    }

    @Override
    public final String getUsername() {
        return username;
    }

    @Override
    public final String getPassword() {
        return password;
    }

    @Override
    public final String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public final String getAuthorizationCode() {
        return authorizationCode;
    }

    @Override
    public final String getPrivacyPolicyVersion() {
        return privacyPolicyVersion;
    }

    /**
     * Still stored, compared, hashed and parceled like the other fields despite being deprecated.
     */
    @Override
    @Deprecated
    public final String getMallId() {
        return mallId;
    }

    @Override
    public final String getServiceId() {
        return serviceId;
    }

    @Override
    public final String getLoginRoute() {
        return loginRoute;
    }

    @Override
    public final String toString() {
        return "TokenParam{"
                + "scopes=" + scopes
                + ", grantType=" + grantType
                + ", username=" + username
                + ", password=" + password
                + ", refreshToken=" + refreshToken
                + ", authorizationCode=" + authorizationCode
                + ", privacyPolicyVersion=" + privacyPolicyVersion
                + ", mallId=" + mallId
                + ", serviceId=" + serviceId
                + ", loginRoute=" + loginRoute
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any TokenParam, not just this class, and compares through getters, so another
        // TokenParam with the same ten values is equal.
        if (o instanceof TokenParam) {
            TokenParam that = (TokenParam) o;
            // Required fields are compared directly because the constructor rules out null for
            // them; optional ones match when both are null or when equals() holds.
            return scopes.equals(that.getScopes())
                    && grantType.equals(that.getGrantType())
                    && (username == null ? that.getUsername() == null : username.equals(that.getUsername()))
                    && (password == null ? that.getPassword() == null : password.equals(that.getPassword()))
                    && (refreshToken == null ? that.getRefreshToken() == null : refreshToken.equals(that.getRefreshToken()))
                    && (authorizationCode == null ? that.getAuthorizationCode() == null : authorizationCode.equals(that.getAuthorizationCode()))
                    && (privacyPolicyVersion == null ? that.getPrivacyPolicyVersion() == null : privacyPolicyVersion.equals(that.getPrivacyPolicyVersion()))
                    && (mallId == null ? that.getMallId() == null : mallId.equals(that.getMallId()))
                    && (serviceId == null ? that.getServiceId() == null : serviceId.equals(that.getServiceId()))
                    && (loginRoute == null ? that.getLoginRoute() == null : loginRoute.equals(that.getLoginRoute()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds each field into h by multiplying by 1000003 and XOR-ing in its hash, with null
        // counted as 0, and int overflow simply wraps. Because the fields are the same ones equals
        // compares, equal objects give equal hashes.
        int h = 1;
        h *= 1000003;
        h ^= scopes.hashCode();
        h *= 1000003;
        h ^= grantType.hashCode();
        h *= 1000003;
        h ^= (username == null) ? 0 : username.hashCode();
        h *= 1000003;
        h ^= (password == null) ? 0 : password.hashCode();
        h *= 1000003;
        h ^= (refreshToken == null) ? 0 : refreshToken.hashCode();
        h *= 1000003;
        h ^= (authorizationCode == null) ? 0 : authorizationCode.hashCode();
        h *= 1000003;
        h ^= (privacyPolicyVersion == null) ? 0 : privacyPolicyVersion.hashCode();
        h *= 1000003;
        h ^= (mallId == null) ? 0 : mallId.hashCode();
        h *= 1000003;
        h ^= (serviceId == null) ? 0 : serviceId.hashCode();
        h *= 1000003;
        h ^= (loginRoute == null) ? 0 : loginRoute.hashCode();
        return h;
    }

    static final class Builder extends TokenParam.Builder {
        private final BitSet presentProperties = new BitSet();
    }

    /**
     * Loader handed to every readValue call in CREATOR.
     */
    private static final ClassLoader classLoader = AutoParcelGson_TokenParam.class.getClassLoader();

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Each value goes through writeValue, which records a type marker along with it; the order
        // below is the contract that createFromParcel depends on.
        dest.writeValue(getScopes());
        dest.writeValue(getGrantType());
        dest.writeValue(getUsername());
        dest.writeValue(getPassword());
        dest.writeValue(getRefreshToken());
        dest.writeValue(getAuthorizationCode());
        dest.writeValue(getPrivacyPolicyVersion());
        dest.writeValue(getMallId());
        dest.writeValue(getServiceId());
        dest.writeValue(getLoginRoute());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<AutoParcelGson_TokenParam> CREATOR = new Creator<AutoParcelGson_TokenParam>() {
        @Override
        public AutoParcelGson_TokenParam createFromParcel(Parcel in) {
            // Reads the values back in the exact write order and casts each one; a value out of
            // order would fail its cast or land in the wrong field, e.g. swapping username and
            // password here would silently exchange them.
            return new AutoParcelGson_TokenParam(
            (Set<String>) in.readValue(classLoader),
            (GrantType) in.readValue(classLoader),
            (String) in.readValue(classLoader),
            (String) in.readValue(classLoader),
            (String) in.readValue(classLoader),
            (String) in.readValue(classLoader),
            (String) in.readValue(classLoader),
            (String) in.readValue(classLoader),
            (String) in.readValue(classLoader),
            (String) in.readValue(classLoader));
        }

        @Override
        public AutoParcelGson_TokenParam[] newArray(int size) {
            return new AutoParcelGson_TokenParam[size];
        }
    };

}
