package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcelable;

import java.util.Set;

/**
 * Parameters used to obtain an access token.
 */
public abstract class TokenParam implements Parcelable {

	/**
	 * Get the scopes of the client which this token relates to.
	 *
	 * @return token scope value.
	 */
	public abstract Set<String> getScopes();

	/**
	 * Get the grant type of the token.
	 *
	 * @return token grant type.
	 *
	 * @see GrantType
	 */
	public abstract GrantType getGrantType();

	/**
	 * The username of the user account which this token is related to.
	 *
	 * @return username value.
	 */
	public abstract String getUsername();

	/**
	 * The password of the user account which this token is related to.
	 *
	 * @return password value.
	 */
	public abstract String getPassword();

	/**
	 * The refresh token used to get a new access token when current one expires.
	 *
	 * @return the refresh token value.
	 */
	public abstract String getRefreshToken();

	/**
	 * The authorization code given by authorization server.
	 *
	 * @return authorization code value.
	 */
	public abstract String getAuthorizationCode();

	/**
	 * The privacy policy version.
	 *
	 * @return the privacy policy version.
	 */
	public abstract String getPrivacyPolicyVersion();

	/**
	 * The mall ID.
	 *
	 * @return the mall ID.
	 */
	@Deprecated
	public abstract String getMallId();

	/**
	 * The service ID.
	 *
	 * @return the service ID.
	 */
	public abstract String getServiceId();

	/**
	 * The login route type.
	 *
	 * @return route type.
	 */
	public abstract String getLoginRoute();

	/**
	 * Builder for {@link TokenParam}.
	 */
	public abstract static class Builder {}
}
