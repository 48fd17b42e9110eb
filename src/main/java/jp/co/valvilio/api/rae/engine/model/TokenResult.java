package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcelable;

import java.util.Set;

/**
 * Token result returned when obtaining an access token.
 */
public abstract class TokenResult implements Parcelable {

    /**
     * Get the access token value.
     *
     * @return access token value.
     */
    public abstract String getAccessToken();

    /**
     * Get the refresh token value.
     *
     * @return refresh token value.
     */
    public abstract String getRefreshToken();

    /**
     * Get the token type.
     *
     * @return the token type.
     */
    public abstract String getTokenType();

    /**
     * Get the corresponding scopes of current token.
     *
     * @return current token's scopes.
     */
    public abstract Set<String> getScopes();

    /**
     * Number of seconds remaining until the token is expired.
     *
     * @return number of seconds until the token is expired.
     */
    public abstract int getExpiresIn();

    /**
     * Whether this is the first time login.
     *
     * @return true if this is the first time login, otherwise false
     */
    @Deprecated
    public abstract boolean isFirstTime();

    /**
     * Builder for {@link TokenResult}.
     */
    public abstract static class Builder {}
}
