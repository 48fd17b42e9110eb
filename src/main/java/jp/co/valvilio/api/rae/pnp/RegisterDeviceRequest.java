/*
 * Builds the POST that registers the device. PnpBaseRequest has already put the client ID, secret,
 * device ID and access token in the body, and this class adds a path chosen by platform and any
 * optional fields. A body that parses as a JSON object and passes RequestUtils.checkResponse makes
 * parseResponse return null.
 */
package jp.co.valvilio.api.rae.pnp;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.rae.pnp.model.RegisterDeviceParam;

final class RegisterDeviceRequest extends PnpBaseRequest<Void> {
    RegisterDeviceRequest(PnpClient client, RegisterDeviceParam param, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(client, listener, errorListener);

        setMethod(Method.POST);

        // Url Path =====================================================================
        String version = client.getEndPointVersion() == PnpClient.Platform.PlatformV1 ? "20130201" : "20160301";
        // PlatformV1 picks the first suffix and any other platform the second; build() turns an
        // unset platform into PlatformV1.
        setUrlPath("engine/api/PNPAndroid/RegisterDevice/" + version);

        // Body =========================================================================
        if (client.getUserId() != null) {
            // Each optional field is sent only when it is non-null. Values are read here, so a
            // later PnpClient.setUserId does not reach a request already built.
            setBodyParam("userid", client.getUserId());
        }
        if (param.getDeviceName() != null) {
            setBodyParam("deviceName", param.getDeviceName());
        }
        if (param.getOptions() != null) {
            setBodyParam("opts", RequestUtils.serializeOptions(param.getOptions()));
        }
        if (param.getPreviousDeviceId() != null) {
            setBodyParam("previousDeviceId", param.getPreviousDeviceId());
        }
    }

    @Override
    public Void parseResponse(String response) throws JsonSyntaxException, VolleyError {
        RequestUtils.checkResponse(new JsonParser().parse(response).getAsJsonObject());
        return null;
    }
}
