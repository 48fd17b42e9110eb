/*
 * Asks the member-information end point for the signed-in member's names and maps the reply to
 * IchibaMemberName. The constructor is private, so the nested Builder is the only way to make the
 * request. The Builder posts the access token as a form parameter. Each reply is checked for an
 * error field before it is mapped.
 */
package jp.co.valvilio.api.ichiba.io;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.ichiba.model.IchibaMemberName;
import jp.co.valvilio.api.ichiba.util.IchibaJsonUtils;

/**
 * <b>MemberInformation/GetName</b>: the signed-in member's names.
 */
public class IchibaMemberNameRequest extends RaeBaseRequest<IchibaMemberName> {

    private IchibaMemberNameRequest(Settings settings, Response.Listener<IchibaMemberName> listener,
            Response.ErrorListener errorListener) {
        super(settings, listener, errorListener, null);
    }

    @Override
    protected IchibaMemberName parseString(String json) throws JSONException, VolleyError {
        // Checked first, so an error body fails the request instead of becoming a model with no
        // names; a token error arrives as an AuthFailureError.
        IchibaJsonUtils.checkForErrors(new JSONObject(json));
        return new Gson().fromJson(json, IchibaMemberName.class);
    }

    public static class Builder extends GMRequestBuilder<Builder> {
        private final String accessToken;

        public Builder(String accessToken) {
            this.accessToken = accessToken;
        }

        public IchibaMemberNameRequest build(Response.Listener<IchibaMemberName> listener,
                Response.ErrorListener errorListener) {
            Settings settings = new Settings(Request.Method.POST,
                    buildUrl("engine/api/MemberInformation/GetName/20120425"));
            settings.setPostParam("access_token", accessToken);
            return new IchibaMemberNameRequest(settings, listener, errorListener);
        }
    }
}
