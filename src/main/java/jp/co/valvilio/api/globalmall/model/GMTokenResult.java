/*
 * Holds a member's token data and carries it across Parcel boundaries. writeToParcel stores each
 * of the six fields in a Bundle under its own name, and the Parcel constructor reads them back
 * with the same keys. Renaming a key on only one side silently loses that field. The setters
 * change fields in place, and isValid looks only at the access token.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A member's access token as the app keeps it.
 */
public class GMTokenResult implements TokenResult {

    private String accessToken;
    private String refreshToken;
    private String scope;
    /**
     * No unit is fixed by this class. An unset value is 0, and a Bundle missing the key also reads
     * back as 0.
     */
    private int expiresIn;
    private String tokenType;
    /**
     * This is kept as a String, not a boolean, and is passed through unchanged.
     */
    private String isFirstTime;

    public GMTokenResult() {
    }

    protected GMTokenResult(Parcel in) {
        // Reading with this class's class loader lets the Bundle unmarshal its values.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        accessToken = bundle.getString("accessToken");
        refreshToken = bundle.getString("refreshToken");
        scope = bundle.getString("scope");
        expiresIn = bundle.getInt("expiresIn");
        tokenType = bundle.getString("tokenType");
        isFirstTime = bundle.getString("isFirstTime");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The puts must use the same keys as the Parcel constructor. Null strings are stored and
        // read back as null.
        Bundle bundle = new Bundle();
        bundle.putString("accessToken", accessToken);
        bundle.putString("refreshToken", refreshToken);
        bundle.putString("scope", scope);
        bundle.putInt("expiresIn", expiresIn);
        bundle.putString("tokenType", tokenType);
        bundle.putString("isFirstTime", isFirstTime);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GMTokenResult> CREATOR = new Creator<GMTokenResult>() {
        @Override
        public GMTokenResult createFromParcel(Parcel in) {
            return new GMTokenResult(in);
        }

        @Override
        public GMTokenResult[] newArray(int size) {
            return new GMTokenResult[size];
        }
    };

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override
    public String getScope() {
        return scope;
    }

    @Override
    public void setScope(String scope) {
        this.scope = scope;
    }

    @Override
    public int getExpiresIn() {
        return expiresIn;
    }

    @Override
    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    @Override
    public String getTokenType() {
        return tokenType;
    }

    @Override
    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    @Override
    public String getIsFirstTime() {
        return isFirstTime;
    }

    @Override
    public void setIsFirstTime(String firstTime) {
        this.isFirstTime = firstTime;
    }

    /** A token is valid when it has an access token. */
    @Override
    public boolean isValid() {
        // TextUtils.isEmpty covers both null and "", so a missing token is invalid. expiresIn is
        // not checked, so an expired token with text still counts as valid.
        return !TextUtils.isEmpty(accessToken);
    }
}
