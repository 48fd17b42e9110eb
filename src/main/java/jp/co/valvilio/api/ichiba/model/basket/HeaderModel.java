/*
 * Carries the header fields that Gson writes into a basket request: a client code, plus a cart
 * session key and a step session key, either of which may be null.
 */
package jp.co.valvilio.api.ichiba.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HeaderModel implements Serializable {
    private static final long serialVersionUID = 8745126450404865039L;

    @SerializedName("clientCode")
    protected int clientCode = 105;

    @SerializedName("cartSessionKey")
    protected String cartSessionKey = null;

    @SerializedName("stepSessionKey")
    protected String stepSessionKey = null;

    public HeaderModel() {
        // The shorter constructors chain to the two-key one and pass null for each key they lack.
        this(null, null);
    }

    public HeaderModel(String cartSessionKey) {
        this(cartSessionKey, null);
    }

    public HeaderModel(String cartSessionKey, String stepSessionKey) {
        this.cartSessionKey = cartSessionKey;
        this.stepSessionKey = stepSessionKey;
    }

    public int getClientCode() {
        return clientCode;
    }

    public void setClientCode(int clientCode) {
        this.clientCode = clientCode;
    }

    public String getCartSessionKey() {
        return cartSessionKey;
    }

    public void setCartSessionKey(String cartSessionKey) {
        this.cartSessionKey = cartSessionKey;
    }

    public String getStepSessionKey() {
        return stepSessionKey;
    }

    public void setStepSessionKey(String stepSessionKey) {
        this.stepSessionKey = stepSessionKey;
    }
}
