/*
 * Parcelable request for a history query with an optional limit and page, where each returns null
 * when not given.
 */
package jp.co.valvilio.api.rae.pnp.model;

import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * Model class for getting pushed history.
 *
 */
public abstract class GetPushedHistoryParam implements Parcelable {
    @Nullable public abstract Integer getLimit();
    @Nullable public abstract Integer getPage();

    public abstract static class Builder {
    }
}
