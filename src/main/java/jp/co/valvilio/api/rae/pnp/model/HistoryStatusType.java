/*
 * Gson maps the JSON strings read, unread and open to these constants.
 */
package jp.co.valvilio.api.rae.pnp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Status of history message.
 */
public enum HistoryStatusType {
    @SerializedName("read") READ,
    @SerializedName("unread") UNREAD,
    @SerializedName("open") OPEN
}
