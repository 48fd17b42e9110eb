package jp.co.valvilio.api.globalmall.io;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;

/**
 * Reads the revision date of the current privacy policy, in the form asked for: the one to send
 * with a login (pp_version) or the one to show to the member.
 */
public class RGMPrivacyPolicyGetRequest extends RaeBaseRequest<String> {

    private final RevisionDateType type;

    private RGMPrivacyPolicyGetRequest(BaseRequest.Settings settings, RevisionDateType type,
            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
        this.type = type;
    }

    /** The body's field for the type, e.g. {"sendRevisionDate":"20200101", ...}. */
    @Override
    protected String parseString(String json) throws JSONException {
        return new JSONObject(json).getString(type.key);
    }

    public enum RevisionDateType {
        SEND("sendRevisionDate"),
        DISPLAY("displayRevisionDate");

        private final String key;

        RevisionDateType(String key) {
            this.key = key;
        }
    }

    public static class Builder extends GMRequestBuilder<Builder> {
        private final RevisionDateType type;

        public Builder(RevisionDateType type) {
            this.type = type;
        }

        public RGMPrivacyPolicyGetRequest createRequest(Response.Listener<String> listener,
                Response.ErrorListener errorListener) {
            BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.GET,
                    buildUrl("engine/api/GlobalShopping/PrivacyPolicy"));
            return new RGMPrivacyPolicyGetRequest(settings, type, listener, errorListener);
        }
    }
}
