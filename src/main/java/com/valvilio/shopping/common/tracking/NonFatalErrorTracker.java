package com.valvilio.shopping.common.tracking;

import com.crashlytics.android.Crashlytics;
import com.valvilio.shopping.common.GMUtils;

import io.fabric.sdk.android.Fabric;

/**
 * This tracker uses name and message to report non fatal errors.
 */

public class NonFatalErrorTracker {
    /**
     * This method reports an non fatal exception to Crashlytics. See also {@link #reportNonFatal(Ticket, String, String)}.
     *
     * @param ticket precomputed ticket enum
     */
    public static void reportTicket(Ticket ticket) {
        // With null details the reported message ends in ", null", for example "Add to Cart
        // failed, null".
        reportNonFatal(ticket, null, null);
    }

    /**
     * This method reports an non fatal exception with url and details info to Crashlytics.
     */
    public static void reportNonFatal(Ticket ticket, String url, String details) {
        final String marketPlaceId = GMUtils.getCurrentMarketPlaceID();
        // Nothing is reported unless this check passes.
        if (Fabric.isInitialized()) {
            // The enum constant name is the reported value, so renaming a constant changes what is
            // reported.
            Crashlytics.setString("Related Feature", ticket.name());
            Crashlytics.setString("Environment", "release");
            // Null values are sent as empty strings.
            Crashlytics.setString("MarketPlace", marketPlaceId == null ? "" : marketPlaceId);
            Crashlytics.setString("Url", url == null ? "" : url);

            Crashlytics.logException(new Exception(ticket.getMsg() + ", " + details));
        }
    }

    /**
     * Each constant pairs a reported name with the message used as the exception text.
     */
    public enum Ticket {
        MIA1622("Error occurs during application launch"),
        MIA4239("Out of Memory exception occurs"),
        MIA4071("Failed to unregister PNP"),
        MIA3333("Add to Cart failed"),
        MIA4450("Ping failure encountered"),
        MIA5330("Corrupted cookie detected. Purging"),
        MIA5526("Cart/Checkout HTTP error occurred"),
        MIA5851("Sign-in error occurred due to server error (not auth error)"),
        MIA7981("Search URL carries a sort id that is not a number"),
        GAA143("Dynamically configure visual assets"),
        GAA236("Mall config request failed"),
        GAA364("Fingerprint login failed"),
        GAA396("Mall config is not ready when requested");

        private final String message;

        Ticket(String message) {
            this.message = message;
        }

        public String getMsg() {
            return message;
        }
    }
}
