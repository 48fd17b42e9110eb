/*
 * Parcelable result mapping each push type name to whether that type is accepted or denied.
 */
package jp.co.valvilio.api.rae.pnp.model;

import android.os.Parcelable;

import java.util.Map;

public abstract class GetDenyTypeResult implements Parcelable {
    public abstract Map<String, FilterType> getPushTypes();

    public abstract static class Builder {
    }
}
