/*
 * Builds the POST that unregisters the device. It sends only the body PnpBaseRequest sets and
 * picks the path suffix by platform as registration does. A body that is not a JSON object throws;
 * otherwise the RequestUtils check decides, and success returns null.
 */
package jp.co.valvilio.api.rae.pnp;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

final class UnregisterDeviceRequest extends PnpBaseRequest<Void> {
    UnregisterDeviceRequest(PnpClient client, Response.Listener listener, Response.ErrorListener errorListener) {
        super(client, listener, errorListener);

        setMethod(Method.POST);

        // Url Path =====================================================================
        String version = client.getEndPointVersion() == PnpClient.Platform.PlatformV1 ? "20130201" : "20160301";
        setUrlPath("engine/api/PNPAndroid/UnregisterDevice/" + version);
    }

    @Override
    public Void parseResponse(String response) throws JsonSyntaxException, VolleyError {
        RequestUtils.checkResponse(new JsonParser().parse(response).getAsJsonObject());
        return null;
    }
}
