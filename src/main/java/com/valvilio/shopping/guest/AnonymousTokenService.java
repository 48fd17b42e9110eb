package com.valvilio.shopping.guest;

import com.valvilio.shopping.common.async.AsyncRequest;

public interface AnonymousTokenService {
    /**
     * Obtains a new anonymous token.
     */
    AsyncRequest<Object> getAnonymousToken();

    /**
     * Callbacks for one token fetch: the token string on success, or an error with no details.
     */
    interface OnGetAnonymousTokenListener {
        /**
         * Invoked with a successful fetch in getting the anonymous token
         */
        void onAnonymousTokenReceived(String rpt);

        /**
         * Invoked when there is an error in getting the anonymous token
         */
        void onAnonymousTokenError();
    }

}
