/*
 * Posts a coupon code with an OAuth2 access token and fixed service credentials, then reduces the
 * XML reply to the text of its message element. The Builder fills in the endpoint and parameters.
 * parseResponse hands the raw reply to extractMessage, so listeners receive a String or null
 * instead of parsed XML.
 */
package jp.co.valvilio.api.globalmall.io;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.RAEConfig;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.utils.GMHeaderUtils;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class GMSaveCouponRequest extends BaseRequest {

    private static final String TAG = GMSaveCouponRequest.class.getSimpleName();

    public GMSaveCouponRequest(Settings settings,
                               Response.Listener listener,
                               Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);

    }

    /**
     * Walks every parse event and overwrites message at each start tag named message, in any
     * letter case, so the last one wins: "<r><message>OK</message></r>" gives "OK", and two
     * message elements give the second one's text.
     */
    private static String extractMessage(String response) {
        String message = null;
        try {
            ByteArrayInputStream byteIn = new ByteArrayInputStream(response.getBytes(StandardCharsets.UTF_8));
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(byteIn, "UTF_8");
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xpp.getName().equalsIgnoreCase("message")) {
                        // nextText reads the element's text. If the element has child tags it
                        // throws, and parsing stops there.
                        message = xpp.nextText();
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    xpp.getName();
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException | IOException e) {
        }
        return message;
    }

    @Override
    protected Object parseResponse(String response) throws JsonSyntaxException, JSONException, VolleyError {
        final String xml = extractMessage(response);
        // The result is null when the reply has no message element or fails to parse before one is
        // reached.
        return xml;
    }

    public static class Builder extends GMRequestBuilder<GMSaveCouponRequest.Builder> {
        private String couponCode;
        private String accessToken;

        public Builder(String accessToken, String couponCode) {
            this.accessToken = accessToken;
            this.couponCode = couponCode;
        }

        public GMSaveCouponRequest build(Response.Listener<String> listener, Response.ErrorListener errorListener) {
            final String url = buildUrl("engine/api/CouponService/GetMemberCouponXmlQuery");
            // The access token is prefixed with "OAuth2 " and passed to
            // GMHeaderUtils.createSettings along with the POST method and URL.
            GMSaveCouponRequest.Settings  settings = GMHeaderUtils.createSettings(Request.Method.POST, url, "OAuth2 " + this.accessToken);
            // The service keys come from RAEConfig; the system and service ids are fixed strings
            // sent on every request.
            settings.setPostParam("authAccessKey", RAEConfig.authAccessKey);
            settings.setPostParam("serviceKey", RAEConfig.serviceKey);
            settings.setPostParam("authSystemId", "9");
            settings.setPostParam("systemId", "9");
            settings.setPostParam("serviceId", "8");
            settings.setPostParam("couponCode", couponCode);
            return new GMSaveCouponRequest(settings, listener, errorListener);
        }
    }
}
