/*
 * Parcelable result carrying the list of history entries, each of them a HistoryData value.
 */
package jp.co.valvilio.api.rae.pnp.model;

import android.os.Parcelable;

import java.util.List;

public abstract class GetPushedHistoryResult implements Parcelable {
    public abstract List<HistoryData> getHistoryData();

    public abstract static class Builder {
    }
}
