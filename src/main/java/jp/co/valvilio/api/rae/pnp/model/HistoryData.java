/*
 * Abstract Parcelable view of one history entry; AutoParcelGson_HistoryData supplies the storage,
 * null checks, equality and Parcel round trip.
 */
package jp.co.valvilio.api.rae.pnp.model;

import android.os.Parcelable;

public abstract class HistoryData implements Parcelable {
    public abstract String getRequestId();

    public abstract String getDeviceType();

    public abstract String getDeviceName();

    public abstract long getRegisterDate();

    public abstract HistoryStatusType getStatus();

    public abstract String getData();

    public abstract static class Builder {
    }
}
