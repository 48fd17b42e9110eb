/*
 * Receives reply data that Gson decodes from a basket response such as beginStep's, filling two
 * string fields from the "sessionKey" and "actionResults" keys.
 */
package jp.co.valvilio.api.ichiba.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SessionKeyResponseModel implements Serializable {
    private static final long serialVersionUID = -3596508263814365495L;

    @SerializedName("sessionKey")
    protected String sessionKey;

    /**
     * Read as a plain string, and left null when the key is absent.
     */
    @SerializedName("actionResults")
    protected String actionResults;

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getActionResults() {
        return actionResults;
    }

    public void setActionResults(String actionResults) {
        this.actionResults = actionResults;
    }
}
