package jp.co.valvilio.api.globalmall.model;

import android.os.Parcelable;

/**
 * Parcelable so a token result can be passed inside Bundles and Intents.
 */
public interface TokenResult extends Parcelable {
    /**
     * Retrieve the access token
     *
     * @return The access token.
     */
    String getAccessToken();

    void setAccessToken(String accessToken);

    /**
     * Retrieve the refresh token
     *
     * @return The refresh token
     */
    String getRefreshToken();

    void setRefreshToken(String refreshToken);

    /**
     * Retrieve the scope
     *
     * @return The scope
     */
    String getScope();

    void setScope(String scope);

    /**
     * Retrieve the expires in
     *
     * @return The expires in
     */
    int getExpiresIn();

    void setExpiresIn(int expiresIn);

    /**
     * Retrieve the token type
     *
     * @return The token type
     */
    String getTokenType();

    void setTokenType(String tokenType);

    /**
     * The first-time flag is a String, not a boolean.
     */
    String getIsFirstTime();

    void setIsFirstTime(String firstTime);

    boolean isValid();
}
