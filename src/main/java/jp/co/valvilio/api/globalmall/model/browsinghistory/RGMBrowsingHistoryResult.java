/*
 * Wraps a browsing-history list response, a count string and a list of entries, both filled by
 * Gson. Both are carried through a Parcel in one Bundle, whose entries are parcelled through
 * RGMBrowsingHistory's CREATOR.
 */
package jp.co.valvilio.api.globalmall.model.browsinghistory;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RGMBrowsingHistoryResult implements Parcelable {

	/**
	 * Taken as is from the "num" key and never computed from items, so it is not checked against
	 * items.size().
	 */
	@SerializedName(value = "num")
	private String count;

	@SerializedName(value = "items")
	private ArrayList<RGMBrowsingHistory> items;

	private RGMBrowsingHistoryResult(Parcel in) {
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		count = bundle.getString("num");
		items = bundle.getParcelableArrayList("items");

	}

	/**
	 * Leaves count and items null until setItems or Gson fills them.
	 */
	public RGMBrowsingHistoryResult() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putString("num", count);
		bundle.putParcelableArrayList("items", items);

		dest.writeBundle(bundle);
	}

	public static final Creator<RGMBrowsingHistoryResult> CREATOR = new Creator<RGMBrowsingHistoryResult>() {
		@Override
		public RGMBrowsingHistoryResult createFromParcel(Parcel in) {
			return new RGMBrowsingHistoryResult(in);
		}

		@Override
		public RGMBrowsingHistoryResult[] newArray(int size) {
			return new RGMBrowsingHistoryResult[size];
		}
	};

	public String getNum() {
		return count;
	}

	public ArrayList<RGMBrowsingHistory> getItems() {
		return items;
	}

	public void setItems(ArrayList<RGMBrowsingHistory> items) {
		this.items = items;

	}
}
