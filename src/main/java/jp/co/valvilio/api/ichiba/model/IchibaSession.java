/*
 * Holds the token fields that Gson reads from the snake_case keys (access and refresh token, token
 * type, lifetime and scope) and carries them between Android components as a Parcelable.
 * writeToParcel packs every field into one Bundle under short keys, and the Parcel constructor
 * reads those same keys back, so the two lists must change together. The deprecated accessors and
 * getExpires/setExpires are aliases that read and write the same fields.
 */
package jp.co.valvilio.api.ichiba.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IchibaSession implements Parcelable {
    @SerializedName("access_token")
    String accessToken;
    @SerializedName("refresh_token")
    String refreshToken;
    @SerializedName("token_type")
    String tokenType;
    /**
     * Stays 0 when the JSON has no "expires_in" key, because an int cannot be null.
     */
    @SerializedName("expires_in")
    int expiresIn;
    @SerializedName("scope")
    String scope;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getScope() {
        return scope;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    /**
     * Returns the same value as getExpiresIn, since both read expiresIn.
     */
    public int getExpires() {
        return expiresIn;
    }

    public void setExpires(int expires) {
        this.expiresIn = expires;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * Each deprecated method forwards to its matching accessor, so old and new callers see one
     * field.
     */
    @Deprecated
    public String getAccess() { return getAccessToken(); }
    @Deprecated
    public void setAccess(String accessToken) { setAccessToken(accessToken); }
    @Deprecated
    public String getRefresh() { return getRefreshToken(); }
    @Deprecated
    public void setRefresh(String refreshToken) { setRefreshToken(refreshToken); }
    @Deprecated
    public String getToken() { return getTokenType(); }
    @Deprecated
    public void setToken(String tokenType) { setTokenType(tokenType); }

    public IchibaSession() { }

    public IchibaSession(Parcel source) {
        final Bundle bundle = source.readBundle(getClass().getClassLoader());
        this.accessToken = bundle.getString("access");
        this.refreshToken = bundle.getString("refresh");
        this.tokenType = bundle.getString("token");
        // Bundle.getInt returns 0 when "expires" is missing, which matches an unset expiresIn.
        this.expiresIn = bundle.getInt("expires");
        this.scope = bundle.getString("scope");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("access", accessToken);
        bundle.putString("refresh", refreshToken);
        bundle.putString("token", tokenType);
        bundle.putInt("expires", expiresIn);
        bundle.putString("scope", scope);
        dest.writeBundle(bundle);
    }

    /**
     * Android rebuilds sessions through this CREATOR; newArray only allocates, so every slot
     * starts null.
     */
    public static final Parcelable.Creator<IchibaSession> CREATOR = new Creator<IchibaSession>() {
        @Override
        public IchibaSession createFromParcel(Parcel source) {
            return new IchibaSession(source);
        }

        @Override
        public IchibaSession[] newArray(int size) {
            return new IchibaSession[size];
        }
    };
}
