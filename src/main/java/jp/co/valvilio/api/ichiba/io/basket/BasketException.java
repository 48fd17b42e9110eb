package jp.co.valvilio.api.ichiba.io.basket;

import com.android.volley.VolleyError;

/**
 * A basket service that answered with a result code other than "0".
 */
public class BasketException extends VolleyError {
    private final String exceptionCode;

    public BasketException(String exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public String getExceptionCode() {
        return exceptionCode;
    }
}
