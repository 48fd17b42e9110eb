package jp.co.valvilio.api.rae.engine.model;

/**
 * The grant types used for obtaining access token.
 */
public enum GrantType {
	PASSWORD("password"),
	AUTHORIZATION_CODE("authorization_code"),
	CLIENT_CREDENTIALS("client_credentials"),
	REFRESH_TOKEN("refresh_token"),
	@Deprecated
	GLOBAL_ID("global_id");

	private final String value;

	GrantType(String val) {
		this.value = val;
	}

	/**
	 * Find grant type for a corresponding value.
	 *
	 * <p>If not found, default value <code>password</code> will be used.</p>
	 *
	 * @param value corresponding grant type value.
	 *
	 * @return grant type enumeration.
	 */
	public static GrantType of(String value) {
		// Matching is exact and case-sensitive. A null or unknown value such as "Password" falls
		// back to PASSWORD instead of failing.
		for (GrantType type : values()) {
			if (type.value.equals(value)) {
				return type;
			}
		}
		return PASSWORD;
	}

	/**
	 * Get grant type value.
	 *
	 * @return grant type value as String.
	 */
	public final String getValue() {
		return value;
	}
}
