package jp.co.valvilio.api.globalmall.model;

import android.os.Parcelable;

/**
 * A point balance that can be parcelled.
 */
public interface GetPointResult extends PointsGetResult, Parcelable {
}
