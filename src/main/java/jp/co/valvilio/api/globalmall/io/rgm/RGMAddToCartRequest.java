/*
 * Posts an add-item form to a cart page and delivers an RGMWebCartSession built from the response
 * cookies. Builder gathers form values and an optional cookie string into HttpParams. getHeaders
 * moves that cookie into a Cookie header, and getBody form-encodes the remaining fields.
 * onNetworkResponse stores the cookie session before the base class handles the response, and
 * parseCartSession scans the HTML body for error-marker ids, then returns that stored session. A
 * 302 that Volley reports as an error goes through the same cookie capture and parse and is
 * delivered as success.
 */
package jp.co.valvilio.api.globalmall.io.rgm;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.ExtendedNetwork;
import jp.co.valvilio.api.common.NetworkResponseWithCookies;
import jp.co.valvilio.api.common.io.CookieableRequest;
import jp.co.valvilio.api.globalmall.model.HttpParams;
import jp.co.valvilio.api.globalmall.model.rgm.RGMWebCartSession;

import org.json.JSONException;

public class RGMAddToCartRequest extends BaseRequest implements CookieableRequest {
    /**
     * Each pattern matches an id attribute ending in the given marker. The generic one needs the
     * closing quote right after "genericErrorMessage", so a numbered marker such as "_321112"
     * alone does not trigger it.
     */
    private static final Pattern genericErrorPattern = Pattern.compile("id=\".*:genericErrorMessage\"");
    private static final Pattern noInventoryPattern321112 = Pattern.compile("id=\".*:genericErrorMessage_321112\"");
    private static final Pattern noInventoryPattern311126 = Pattern.compile("id=\".*:genericErrorMessage_311126\"");
    private static final Pattern noInventoryPattern313001 = Pattern.compile("id=\".*:genericErrorMessage_313001\"");

    /**
     * Holds the form fields plus, until getHeaders first runs, a "Cookie" entry used only to carry
     * the cookie string.
     */
    private HttpParams params;
    /**
     * Null until onNetworkResponse runs, and parseCartSession returns this field, so a success
     * needs that method to run first.
     */
    private RGMWebCartSession cartSession = null;
    /**
     * Cached by the first getHeaders call, after the entry has been removed from params.
     */
    private String cookieHeader = null;

    @Override
    public Object parseString(String responseBody) throws JsonSyntaxException, JSONException, VolleyError {
        return parseCartSession(responseBody);
    }

    private RGMAddToCartRequest(HttpParams params, String url, Response.Listener<RGMWebCartSession> listener,
                                Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
        // 60000 ms timeout, one retry, backoff multiplier 1. Volley adds timeout × multiplier on
        // each retry, so the retry may wait up to 120000 ms.
        setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A copy, so the header map from the base class is not changed.
        Map<String, String> m = new HashMap<>(super.getHeaders());
        m.put("accept", "*/*");
        m.put("accept-encoding", "gzip");

        // The cookie reaches this method only as a "Cookie" entry in params. It is moved into the
        // header and removed from params, so it is not also encoded as a form field, provided this
        // runs before getBody. Only the first value is used. It is kept, so later calls (such as
        // retries) add the same Cookie header.
        List<String> cookies = params.get("Cookie");
        if ((cookies != null) && (!cookies.isEmpty())) {
            String cookie = cookies.get(0);
            if (!TextUtils.isEmpty(cookie)) {
                cookieHeader = cookie;
                params.remove("Cookie");
            }
        }
        if (cookieHeader != null) {
            m.put("Cookie", cookieHeader);
        }
        return m;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        // With no fields left, no body is sent.
        if ((params != null) && (!params.isEmpty())) {
            return params.encode(getParamsEncoding());
        }
        return null;
    }

    protected RGMWebCartSession parseCartSession(String responseBody)
            throws JSONException, VolleyError {
        // Checked before the inventory markers, so a page with the plain generic marker is
        // reported as a 404-style error. The synthetic response has an empty body and no headers,
        // so listeners see only statusCode 404.
        if(genericErrorPattern.matcher(responseBody).find()) {
            throw new VolleyError(new NetworkResponse(404, new byte[]{},
                    Collections.<String,String>emptyMap(), false));
        }

        // Any of the three numbered markers yields an error whose message is "no_inventory", which
        // callers can tell apart from the 404 case.
        if (noInventoryPattern321112.matcher(responseBody).find() || noInventoryPattern311126.matcher(responseBody).find()
                || noInventoryPattern313001.matcher(responseBody).find()) {
            throw new VolleyError("no_inventory");
        }

        // The body is used only for the marker checks; the result comes from cookies captured in
        // onNetworkResponse.
        return cartSession;
    }

    @Override
    public void onNetworkResponse(NetworkResponse response) throws VolleyError {
        // Only the extended network layer supplies the cookies that the session needs, so any
        // other response type is refused.
        if (!(response instanceof NetworkResponseWithCookies))
            throw new VolleyError("Header information not available! Make sure to execute via " +
                    ExtendedNetwork.class.getCanonicalName());
        // The URL is parsed so the session is tied to the cart page address.
        cartSession = new RGMWebCartSession(((NetworkResponseWithCookies)response).getCookies(), Uri.parse(getUrl()));
        super.onNetworkResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        // A redirect after adding to the cart counts as success. Its cookies are captured here,
        // because the normal response path never runs for it.
        if (error.networkResponse != null && error.networkResponse.statusCode == 302) {
            try {
                onNetworkResponse(error.networkResponse);

                // handle 302
                super.deliverResponse(parseCartSession(""));
            } catch (JsonSyntaxException | JSONException e) {
                // Non-Volley parse failures are wrapped so the error listener always gets a
                // VolleyError.
                super.deliverError(new VolleyError(e));
            } catch (VolleyError e) {
                super.deliverError(e);
            }
        } else {
            super.deliverError(error);
        }
    }

    /**
     * Generates unique instance of {@link com.android.volley.Request} to add item to cart for particular set of parameters
     */
    public static class Builder {
        /**
         * Required form values, fixed at construction; null values are passed to HttpParams as
         * they are.
         */
        private final String shopName, itemName, currencyRate, sig, currency,
                locale, country, shopBid, itemId, inventoryId, inventoryFlag, units;
        private String purchaseLimit;
        /**
         * Stored by reference, so changes to the caller's list before build show up in the form.
         */
        private final ArrayList<String> choices;
        private String variantLabel0, variantLabel1, quantityLeft, hideInventory, event, choiceNameVariantSelection;
        private String optionBox;
        private String cookies;
        private String choiceName;

        /**
         * choiceName is also settable later, and the value set last before build is the one sent.
         */
        public Builder(String shopName, String itemName, String choiceName, String currencyRate, String sig,
                       String currency, String locale, String country, String shopBid, String itemId,
                       String inventoryId, String inventoryFlag, String units, ArrayList<String> choices) {
            super();
            this.shopName = shopName;
            this.itemName = itemName;
            this.currencyRate = currencyRate;
            this.sig = sig;
            this.currency = currency;
            this.locale = locale;
            this.country = country;
            this.shopBid = shopBid;
            this.itemId = itemId;
            this.inventoryId = inventoryId;
            this.inventoryFlag = inventoryFlag;
            this.units = units;
            this.choices = choices;
            this.choiceName = choiceName;
        }

        public void setPurchaseLimit(String purchaseLimit) {
            this.purchaseLimit = purchaseLimit;
        }
        public void setChoiceName(String choiceName){this.choiceName = choiceName;}
        public void setChoiceNameVariantSelection(String choiceNameVariantSelection){this.choiceNameVariantSelection = choiceNameVariantSelection;}
        public void setEvent(String event){this.event = event;}
        public void setVariantLabel0(String variantLabel0){this.variantLabel0 = variantLabel0;}
        public void setVariantLabel1(String variantLabel1){this.variantLabel1 = variantLabel1;}
        public void setHideInventory(String hideInventory){this.hideInventory = hideInventory;}
        public void setmQuantityLeft(String quantityLeft){this.quantityLeft = quantityLeft;}
        public void setmOptionBox(String optionBox){this.optionBox = optionBox;}
        public void setCookies(String cookies){this.cookies = cookies;}

        public RGMAddToCartRequest build(Response.Listener<RGMWebCartSession> listener, Response.ErrorListener errorListener) {
            // HttpParams keeps several values per key, which lets each choice be added under the
            // same "choice" name.
            final HttpParams params = new HttpParams();

            params.addParam("i18n_shop_name", shopName);
            params.addParam("i18n_item_name", itemName);
            params.addParam("i18n_currency", currency);
            params.addParam("i18n_currency_rate", currencyRate);
            params.addParam("i18n_sig", sig);
            params.addParam("i18n_locale", locale);
            params.addParam("i18n_country", country);
            params.addParam("shop_bid", shopBid);
            params.addParam("item_id", itemId);
            // inventory_id and i18n_choice_name are always present. A null or empty value is sent
            // as an empty field instead of being omitted.
            if (!TextUtils.isEmpty(inventoryId)) {
                params.addParam("inventory_id", inventoryId);
            } else {
                params.addParam("inventory_id", "");
            }
            params.addParam("inventory_flag", inventoryFlag);
            params.addParam("units", units);
            // One "choice" field per element: for example, ["S", "Red"] gives two choice fields. A
            // null or empty list sends none.
            if (choices != null && !choices.isEmpty()) {
                for (String choice : choices) {
                    params.addParam("choice", choice);
                } 
            } 
            if (choiceName != null) {
                params.addParam("i18n_choice_name", choiceName);
            } else {
                params.addParam("i18n_choice_name", "");
            }
            params.addParam("action", "addItem");
            // Each optional field below is added only when it is non-null and non-empty.
            if (!TextUtils.isEmpty(choiceNameVariantSelection)){
                params.addParam("i18n_choice_name_variant_section", choiceNameVariantSelection);
            }
            if (!TextUtils.isEmpty(event)){
                params.addParam("__event", event);
            }
            if (!TextUtils.isEmpty(variantLabel0)){
                params.addParam("variant-label-0", variantLabel0);
            }
            if (!TextUtils.isEmpty(variantLabel1)){
                params.addParam("variant-label-1", variantLabel1);
            }
            if (!TextUtils.isEmpty(hideInventory)){
                params.addParam("hideInventory", hideInventory);
            }
            if (!TextUtils.isEmpty(quantityLeft)){
                params.addParam("quantity-left", quantityLeft);
            }
            if (!TextUtils.isEmpty(purchaseLimit)){
                params.addParam("purchase_limit", purchaseLimit);
            }
            if (!TextUtils.isEmpty(optionBox)){
                params.addParam("optionbox", optionBox);
            }
            // This is not a form field: getHeaders moves it into the Cookie header and removes it
            // from params before the body is encoded.
            if (!TextUtils.isEmpty(cookies)){
                params.addParam("Cookie", cookies);
            }
            return new RGMAddToCartRequest(params,
                    "https://global.shop.example/cart/cartInfo.xhtml",
                    listener,
                    errorListener);
        }
    }
}
