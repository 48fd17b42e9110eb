/*
 * Stand-in for the KARTE SDK's in-app messaging manager (io.karte.android is not served): the
 * type that Tracker.getInAppMessagingManager returns; nothing here calls into it, and no in-app
 * message is shown.
 */
package io.karte.android.tracker.inappmessaging;

public class InAppMessagingManager {
}
