package jp.co.valvilio.api.ichiba.io.basket;

import android.util.Log;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One basket API call: toRequestJson builds the entry sent to the server, and parseResponse takes
 * the matching reply and records either a response or an error.
 */
public interface BasketService<RQ, RS> {
    String getServiceName();
    /**
     * Whether a session is required for this Service.
     * @return true if a session is required otherwise false
     */
    boolean isSessionRequired();

    /**
     * Whether a filter is required for this Service.
     * @return true if a filter is required otherwise false
     */
    boolean isFilterRequired();

    RQ getRequest();

    RS getResponse();

    VolleyError getError();

    boolean hasError();

    JSONObject toRequestJson();

    void parseResponse(JSONObject json);

    /**
     * Holds at most one outcome per round. The first setResponse or setError call wins until
     * toRequestJson starts the next round.
     */
    abstract class BasketServiceImpl<RQ, RS> implements BasketService<RQ, RS> {

        private RS response;
        private VolleyError error;
        private boolean responseSet = false;
        private RQ request;

        BasketServiceImpl(RQ request) {
            this.request = request;
        }

        @Override
        public RQ getRequest() {
            return request;
        }

        @Override
        public boolean hasError() {
            return error != null;
        }

        @Override
        public VolleyError getError() {
            return error;
        }

        @Override
        public RS getResponse() {
            return response;
        }

        @SuppressWarnings("SameParameterValue")
        protected void setResponse(RS response) {
            // Once an outcome is recorded, later responses and errors are ignored, so the first
            // result of a round sticks.
            if (responseSet) {
                return;
            }
            this.response = response;
            this.responseSet = true;
        }

        protected void setError(VolleyError error) {
            if (responseSet) {
                return;
            }
            this.error = error;
            this.responseSet = true;
        }

        /**
         * Returns the Rakuten Basket API Service name that this class wraps
         * @return the Rakuten Basket API Service name that this class wraps
         */
        @Override
        public abstract String getServiceName();

        /**
         * Returns the Class of the Data Response if there is one, otherwise NULL
         *
         * @return the Class of the Data Response if there is one, otherwise NULL
         */
        protected abstract Class<RS> getResponseDataClass();

        @Override
        public final JSONObject toRequestJson() {
            try {
                // The previous outcome is cleared first so the same instance can be sent again.
                // This must happen before any step below that may call setError.
                responseSet = false;
                response = null;
                error = null;
                JSONObject json = new JSONObject();
                json.put("service", getServiceName());
                JSONObject filter = getFilter();
                if (filter != null) {
                    json.put("filter", filter);
                }
                // A null request, as in BeginStepService, sends no "request" key at all.
                if (request != null) {
                    json.put("request", encodeRequest(request));
                }
                return json;
            } catch (JSONException e) {
                Log.e(getClass().getSimpleName(), "Error while encoding request in JSON", e);
                setError(new ParseError(e));
            } catch (JsonSyntaxException e) {
                Log.e(getClass().getSimpleName(), "Error while encoding request in JSON", e);
                setError(new ParseError(e));
            }
            // Null is returned only after an encoding failure, and the error has already been
            // recorded then.
            return null;
        }

        /**
         * Override this method to provide custom encoding of the given request object to JSON.
         *
         * @param domainObject the request object to encode
         * @return the request object encoded as JSON
         * @throws JSONException if something goes wrong during the parsing.
         */
        protected JSONObject encodeRequest(RQ domainObject)
                throws JSONException, JsonSyntaxException {
            return new JSONObject(new Gson().toJson(domainObject));
        }

        @Override
        public void parseResponse(JSONObject response) {
            try {
                // A null response usually follows a failed encode. If that encode already set an
                // error, this one is dropped by setError.
                if (response == null) {
                    throw new VolleyError("No response (likely due previous error)");
                }
                // A reply for another service is rejected, so it is never decoded as this
                // service's response.
                if (!getServiceName().equals(response.getString("service"))) {
                    throw new VolleyError(String.format("Expected %s, got service %s",
                            getServiceName(), response.get("service")));
                }
                JSONObject responseJson = response.getJSONObject("response");
                // Any resultCode other than the string "0" is raised as a BasketException. If
                // resultMessage is missing, getString throws JSONException, which is recorded as a
                // ParseError instead.
                if (!responseJson.getString("resultCode").equals("0")) {
                    throw new BasketException(responseJson.getString("resultCode"),
                            responseJson.getString("resultMessage"));
                }
                setResponse(decodeResponse(responseJson));
            } catch (VolleyError e) {
                setError(e);
            } catch (JSONException e) {
                Log.e(getClass().getSimpleName(), "Error while parsing response from JSON", e);
                setError(new ParseError(e));
            } catch (JsonSyntaxException e) {
                Log.e(getClass().getSimpleName(), "Error while parsing response from JSON", e);
                setError(new ParseError(e));
            }
        }

        /**
         * Override this method to implement custom decoding of the Response object from JSON.
         *
         * @param json the JSONObject containing the response data
         * @return the parsed object or null if there is no response data class
         */
        protected RS decodeResponse(JSONObject json) {
            Class<RS> responseDataClass = getResponseDataClass();
            if (responseDataClass == null) return null;
            // Any class that Void can be assigned to, such as Void or Object, yields null without
            // parsing.
            if (responseDataClass.isAssignableFrom(Void.class)) return null;
            return new Gson().fromJson(json.toString(), responseDataClass);
        }

        @Override
        public boolean isSessionRequired() {
            return false;
        }

        @Override
        public boolean isFilterRequired() {
            return false;
        }
        protected JSONObject getFilter() throws JSONException {
            return null;
        }
    }
}
