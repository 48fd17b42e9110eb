package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcelable;

import java.util.Set;

/**
 * Parameters for checking an access token against a set of scopes. scopes may be null in the
 * implementation.
 */
public abstract class TokenValidateParam implements Parcelable {

	/**
	 * access token need to be validated.
	 *
	 * @return access token value.
	 */
	public abstract String getAccessToken();

	/**
	 * scopes declared in request which will used to validated current access token for.
	 *
	 * @return scopes of a request.
	 */
	public abstract Set<String> getScopes();

	/**
	 * TokenValidation builder.
	 */
	public abstract static class Builder {}
}
