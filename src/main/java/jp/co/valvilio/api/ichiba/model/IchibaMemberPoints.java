/*
 * Holds five integer balances for a member, filled by Gson from the JSON keys named in
 * @SerializedName, and carried across Android Parcels by packing them into one Bundle.
 * writeToParcel and the Parcel constructor must use the same Bundle keys, which differ from the
 * JSON names. The public no-arg constructor serves Gson, and CREATOR rebuilds instances from a
 * Parcel.
 */
package jp.co.valvilio.api.ichiba.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IchibaMemberPoints implements Parcelable {

	@SerializedName("fixedPoint")
	int fixedPoint;
	@SerializedName("temporaryPoint")
	int temporaryPoint;
	@SerializedName("limitedPoint")
	int limitedPoint;
	@SerializedName("rank")
	int rank;
	@SerializedName("cash")
	int cash;

//----------------------------------------------------------------------------------------------------------------------
// Member Methods/Variables
//----------------------------------------------------------------------------------------------------------------------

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

//----------------------------------------------------------------------------------------------------------------------

	public IchibaMemberPoints() {

	}

	public IchibaMemberPoints(Parcel in) {
		// Reads the single Bundle that writeToParcel wrote; getInt returns 0 for any key missing
		// from it, so a key renamed on one side silently zeroes that field.
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		fixedPoint = bundle.getInt("fixedpoint");
		temporaryPoint = bundle.getInt("temppoint");
		limitedPoint = bundle.getInt("limpoint");
		rank = bundle.getInt("rank");
		cash = bundle.getInt("cash");
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Keys here must stay identical to those read in the Parcel constructor, e.g.
		// temporaryPoint is stored under temppoint, not under its JSON name.
		Bundle bundle = new Bundle();
		bundle.putInt("fixedpoint", fixedPoint);
		bundle.putInt("temppoint", temporaryPoint);
		bundle.putInt("limpoint", limitedPoint);
		bundle.putInt("rank", rank);
		bundle.putInt("cash", cash);
		out.writeBundle(bundle);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Lets Parcel readers rebuild instances through the Parcel constructor.
	 */
	public static final Parcelable.Creator<IchibaMemberPoints> CREATOR =
			new Parcelable.Creator<IchibaMemberPoints>() {
				@Override
				public IchibaMemberPoints createFromParcel(Parcel in) {
					return new IchibaMemberPoints(in);
				}

				@Override
				public IchibaMemberPoints[] newArray(int size) {
					return new IchibaMemberPoints[size];
				}
			};
}
