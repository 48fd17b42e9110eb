package jp.co.valvilio.api.rae.pnp;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import jp.co.valvilio.api.core.BaseRequest;

/**
 * This class contains base Request class for PNP.<br/>
 * Father class of {@code RegisterDeviceRequest}, {@code UnregisterDeviceRequest}.
 * <br/><br/>
 *
 * @param <T> Response Type
 */
abstract class PnpBaseRequest<T> extends BaseRequest<T> {
    /**
     * Constructs PNP request with the specified client settings
     *
     * @param client Client
     * @param listener Response listener, receives a successfully parsed response as an
     *            appropriately typed object
     * @param errorListener Error listener
     */
    PnpBaseRequest(PnpClient client,
                   Response.Listener<T> listener,
                   Response.ErrorListener errorListener) {
        // Every PNP call is a POST whose body carries the client ID, secret, device ID and access
        // token. Subclasses add their own path and parameters after this runs.
        super(listener, errorListener);

        setMethod(Method.POST);

        this.setDomain(client.getDomain());
        setBodyParam("pnpClientId", client.getClientId());
        setBodyParam("pnpClientSecret", client.getClientSecret());
        setBodyParam("deviceId", client.getDeviceId());
        setAccessToken(client.getAccessToken());
    }

    /**
     * Sets the "access_token" body parameter.
     *
     * @param token Access token
     */
    public void setAccessToken(Object token) {
        // The constructor calls this with the client's current token. Calling it again writes the
        // same "access_token" key.
        setBodyParam("access_token", token);
    }

    @Override
    public T readNetworkResponse(NetworkResponse response) throws Exception {
        // A PnpException raised while parsing is rethrown with this request and the raw response
        // attached, and the original becomes its cause. Other exceptions pass through unchanged.
        try {
            return super.readNetworkResponse(response);
        } catch (PnpException e) {
            throw new PnpException(e.getErrorCode(),
                    e.getMessage(), this, response, e);
        }
    }
}
