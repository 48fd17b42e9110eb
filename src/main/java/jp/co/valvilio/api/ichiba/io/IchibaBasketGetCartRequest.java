/*
 * Posts one getCart call to the basket API and turns the reply into a cart model. The constructor
 * fixes the end point and wraps the request data in a GetCartService. getBody builds the envelope
 * from the header and that service. parseString hands the first reply back to the same service,
 * which parses it and keeps any error. The one service object both writes the call and reads its
 * answer.
 */
package jp.co.valvilio.api.ichiba.io;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.ichiba.io.basket.GetCartService;
import jp.co.valvilio.api.ichiba.model.basket.CartResponseModel;
import jp.co.valvilio.api.ichiba.model.basket.GetCartRequestModel;
import jp.co.valvilio.api.ichiba.model.basket.HeaderModel;

/**
 * Reads a cart through the basket API: the body is the envelope
 * {"header": header, "services": [getCart call]}, the answer {"responses": [getCart reply]}.
 * A reply with a result code other than "0" fails with a
 * {@link jp.co.valvilio.api.ichiba.io.basket.BasketException}.
 */
public class IchibaBasketGetCartRequest extends RaeBaseRequest<CartResponseModel> {

    private final HeaderModel header;
    private final GetCartService service;

    public IchibaBasketGetCartRequest(HeaderModel header, GetCartRequestModel request,
            Response.Listener<CartResponseModel> listener, Response.ErrorListener errorListener) {
        // An anonymous RaeRequestBuilder subclass exposes buildUrl, so the URL can be computed
        // before super runs, at a point where this object's fields cannot yet be used.
        super(new Settings(Request.Method.POST, new RaeRequestBuilder() {
            String url() {
                return buildUrl("engine/api/IchibaShop/Basket");
            }
        }.url()), listener, errorListener);
        this.header = header;
        this.service = new GetCartService(request);
    }

    @Override
    public String getBodyContentType() {
        return "application/json;charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        try {
            JSONObject body = new JSONObject();
            // Gson turns the header into JSON text, which is parsed back into a JSONObject so that
            // it nests as an object rather than as a quoted string.
            body.put("header", new JSONObject(new Gson().toJson(header)));
            body.put("services", new JSONArray().put(service.toRequestJson()));
            return body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return new byte[0];
        }
    }

    @Override
    protected CartResponseModel parseString(String json) throws JSONException, VolleyError {
        JSONArray replies = new JSONObject(json).getJSONArray("responses");
        // optJSONObject(0) returns null when the responses array is empty, and that null is passed
        // to parseResponse as it is.
        service.parseResponse(replies.optJSONObject(0));
        if (service.hasError()) {
            throw service.getError();
        }
        return service.getResponse();
    }
}
