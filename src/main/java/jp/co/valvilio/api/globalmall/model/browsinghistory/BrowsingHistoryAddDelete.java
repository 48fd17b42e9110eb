/*
 * Holds the integer status and text message that Gson fills from a JSON response, and passes them
 * between Android components as a Parcelable by packing both into one Bundle. There are no setters
 * and no public constructor, so instances come only from Gson or from CREATOR.
 */
package jp.co.valvilio.api.globalmall.model.browsinghistory;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BrowsingHistoryAddDelete implements Parcelable {

	@SerializedName(value = "status")
	private int status;

	@SerializedName(value = "message")
	private String message;


	

	/**
	 * Reads the Bundle written by writeToParcel, passing this class's loader to readBundle. A
	 * missing status key falls back to 0.
	 */
	private BrowsingHistoryAddDelete(Parcel in) {
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		status = bundle.getInt("status", 0);
		message = bundle.getString("message");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putInt("status", status);
		bundle.putString("message", message);
		dest.writeBundle(bundle);
	}

	public static final Creator<BrowsingHistoryAddDelete> CREATOR = new Creator<BrowsingHistoryAddDelete>() {
		@Override
		public BrowsingHistoryAddDelete createFromParcel(Parcel in) {
			return new BrowsingHistoryAddDelete(in);
		}

		@Override
		public BrowsingHistoryAddDelete[] newArray(int size) {
			return new BrowsingHistoryAddDelete[size];
		}
	};

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}



}
