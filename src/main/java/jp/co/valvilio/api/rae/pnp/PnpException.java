/*
 * Carries a PNP error code and message as a Volley error, optionally with the request and network
 * response behind it. PnpBaseRequest catches one raised while reading a response and throws a new
 * one with the same code and message, adding the request and response and keeping the first as
 * cause.
 */
package jp.co.valvilio.api.rae.pnp;

import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * This class contains exception for PNP.<br/>
 */
public class PnpException extends VolleyError {
    private final String errorCode;
    private final String message;
    private final Request<?> request;

    public PnpException(String code, String msg) {
        this(code, msg, null, null, null);
    }

    public PnpException(String code, String msg, @Nullable Request<?> request,
                 @Nullable NetworkResponse response, @Nullable Throwable cause) {
        super(response);
        errorCode = code;
        message = msg;
        this.request = request;
        // The cause is set only when one is given, because initCause may run just once per
        // throwable.
        if (cause != null) {
            initCause(cause);
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Nullable
    public Request<?> getRequest() {
        return request;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return super.toString() + ", Code: " + errorCode;
    }
}
