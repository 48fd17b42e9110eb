/*
 * Holds a user's point balances, rank and cash as ints mapped by Gson, and implements
 * PointsGetResult by reporting the sum of fixed and limited points as a BigDecimal. Values can
 * also be set through setters, and they are carried through a Parcel in one Bundle.
 */
package jp.co.valvilio.api.globalmall.model.point;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import jp.co.valvilio.api.globalmall.model.PointsGetResult;

public class RGMPointsGetResult implements Parcelable, PointsGetResult {

	/**
	 * Package-private, so classes in the same package can read or write it directly as well as
	 * through the setters.
	 */
	@SerializedName(value="fixedPoint")
	int fixedPoint;

	@SerializedName(value="temporaryPoint")
	int temporaryPoint;

	@SerializedName(value="limitedPoint")
	int limitedPoint;

	@SerializedName(value="rank")
	int rank;

	@SerializedName(value="cash")
	int cash;



	public int getFixedPoint() {
		return fixedPoint;
	}

	public int getTemporaryPoint() {
		return temporaryPoint;
	}

	public int getLimitedPoint() {
		return limitedPoint;
	}

	public int getRank() {
		return rank;
	}

	public int getCash() {
		return cash;
	}

	public void setFixedPoint(int fixedPoint) {
		this.fixedPoint = fixedPoint;
	}

	public void setTemporaryPoint(int temporaryPoint) {
		this.temporaryPoint = temporaryPoint;
	}

	public void setLimitedPoint(int limitedPoint) {
		this.limitedPoint = limitedPoint;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setCash(int cash) {
		this.cash = cash;
	}

	public RGMPointsGetResult() {
	}

	/**
	 * The Bundle keys here ("temppoint", "limpoint" and the rest) differ from the JSON names but
	 * match writeToParcel. A missing key reads back as 0.
	 */
	public RGMPointsGetResult(Parcel in) {
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		fixedPoint = bundle.getInt("fixedpoint");
		temporaryPoint = bundle.getInt("temppoint");
		limitedPoint = bundle.getInt("limpoint");
		rank = bundle.getInt("rank");
		cash = bundle.getInt("cash");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putInt("fixedpoint", fixedPoint);
		bundle.putInt("temppoint", temporaryPoint);
		bundle.putInt("limpoint", limitedPoint);
		bundle.putInt("rank", rank);
		bundle.putInt("cash", cash);
		dest.writeBundle(bundle);
	}

	public static final Parcelable.Creator<RGMPointsGetResult> CREATOR
			= new Parcelable.Creator<RGMPointsGetResult>() {
		public RGMPointsGetResult createFromParcel(Parcel in) {
			return new RGMPointsGetResult(in);
		}

		public RGMPointsGetResult[] newArray(int size) {
			return new RGMPointsGetResult[size];
		}
	};

	/**
	 * Builds each BigDecimal from the int's decimal string and adds the two; temporary points,
	 * rank and cash are left out. For example, fixed 120 and limited 30 give 150.
	 */
	@Override
	public BigDecimal getPoints() {
		return new BigDecimal(String.valueOf(getFixedPoint())).add(new BigDecimal(String.valueOf(getLimitedPoint())));
	}
}
