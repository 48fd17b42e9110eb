/*
 * Builds and decodes a POST call that fetches a member's point balances. Builder keeps the access
 * token given to its constructor, and build() sends it with a fixed second form parameter to a
 * path resolved by buildUrl from RaeRequestBuilder. The listener later receives the
 * IchibaMemberPoints that parseResponse produces from the body text.
 */
package jp.co.valvilio.api.ichiba.io;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.ichiba.model.IchibaMemberPoints;
import jp.co.valvilio.api.ichiba.util.IchibaJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IchibaMemberPointsRequest extends BaseRequest {

	/**
	 * Private, so every instance comes from Builder.build() and carries the POST settings and both
	 * form parameters set there.
	 */
	private IchibaMemberPointsRequest(BaseRequest.Settings settings, Response.Listener<IchibaMemberPoints> mListener, Response.ErrorListener mErrorListener) {
		super(settings, mListener, mErrorListener);
	}

	@Override
	public final Object parseResponse(String data) throws JsonSyntaxException, JSONException, VolleyError {
		Gson gson = new GsonBuilder().create();
		// Parsing into a JSONObject first means malformed text fails here with JSONException, and
		// the error check runs on the parsed object before any mapping.
		JSONObject productSearchJsonObj = new JSONObject(data);

		IchibaJsonUtils.checkResponseError(productSearchJsonObj);

		// Gson maps by the @SerializedName keys of IchibaMemberPoints; any key absent from the
		// body leaves the matching int at 0.
		return gson.fromJson(productSearchJsonObj.toString(), IchibaMemberPoints.class);
	}

//----------------------------------------------------------------------------------------------------------------------
// Nested Class Definitions
//----------------------------------------------------------------------------------------------------------------------

	public static class Builder extends RaeRequestBuilder {

	// Member Variables
	    private final String accessToken;

	// Public Methods
		public Builder(String accessToken) {
			this.accessToken = accessToken;
		}

		public final IchibaMemberPointsRequest build(Response.Listener<IchibaMemberPoints> listener, Response.ErrorListener errorListener) {

			BaseRequest.Settings writeSettings = new BaseRequest.Settings(Request.Method.POST, buildUrl("engine/api/MemberInformation/GetPoint/20160519"));

			writeSettings.setPostParam("access_token", accessToken);
			writeSettings.setPostParam("nameofapi", "1");
			return new IchibaMemberPointsRequest(writeSettings, listener, errorListener);
		}
	}
}
