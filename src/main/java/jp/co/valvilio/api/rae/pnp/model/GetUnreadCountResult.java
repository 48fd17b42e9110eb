/*
 * Parcelable result carrying a single unread-message count as a primitive int.
 */
package jp.co.valvilio.api.rae.pnp.model;

import android.os.Parcelable;

public abstract class GetUnreadCountResult implements Parcelable {
    public abstract int getUnreadCount();

    public abstract static class Builder {
    }
}
