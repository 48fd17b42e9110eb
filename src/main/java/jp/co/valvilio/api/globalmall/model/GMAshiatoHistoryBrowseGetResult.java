package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class used to represent the information we receive from the response of getting the Ashiato.
 */
public class GMAshiatoHistoryBrowseGetResult implements Parcelable {

  /**
   * The total count kept as a string. It is not checked against the size of items.
   */
  @SerializedName("num")
  private String num;
  /**
   * May be null when the key is missing from the JSON or from the Bundle.
   */
  @SerializedName("items")
  private ArrayList<GMAshiatoBrowseData> items;

  /**
   * Returns the total number of items from a ashiatoHistoryBrowse result.
   *
   * @return the total number of items from a ashiatoHistoryBrowse result
   */
  public String getNum() {
    return num;
  }
  /**
   * Sets the total number of items from a ashiatoHistoryBrowse result.
   *
   * @param num - the total number of items from a ashiatoHistoryBrowse result.
   */
  public void setNum(String num) {
    this.num = num;
  }

  /**
   * Gets the ashiato items inside a ashiato result
   * @return the ashiato items inside a ashiato result
   */
  public ArrayList<GMAshiatoBrowseData> getItems() {
    return this.items;
  }
  /**
   * Sets the ashiato items inside a ashiato result
   * @param items - the ashiato items inside a ashiato result
   */
  public void setItems(ArrayList<GMAshiatoBrowseData> items) {
    this.items = items;
  }

  /**
   * Default Constructor
   */
  public GMAshiatoHistoryBrowseGetResult() {
  }

  /**
   * Constructor used to create a {@link GMAshiatoHistoryBrowseGetResult} from a parcel object.
   *
   * @param in - the parcel to build from
   */
  public GMAshiatoHistoryBrowseGetResult(Parcel in) {
    // Items are rebuilt through GMAshiatoBrowseData.CREATOR, using this class's loader.
    Bundle bundle = in.readBundle(getClass().getClassLoader());
    this.num = bundle.getString("num");
    this.items = bundle.getParcelableArrayList("items");
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    Bundle bundle = new Bundle();
    bundle.putString("num", this.num);
    // A null list is written as null and reads back as null.
    bundle.putParcelableArrayList("items", this.items);
    dest.writeBundle(bundle);
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Equality compares strings built by Gson from each side instead of comparing fields one by one.
   * Every call pays for serialising both objects, and item order matters.
   */
  @Override public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof GMAshiatoHistoryBrowseGetResult)) {
      return false;
    }

    // Both sides are serialised with the same new Gson, so the settings match.
    GMAshiatoHistoryBrowseGetResult lObject = (GMAshiatoHistoryBrowseGetResult) obj;
    Gson gson = new Gson();
    String leftJson = gson.toJson(this).toString();
    String rightJson = gson.toJson(lObject, GMAshiatoHistoryBrowseGetResult.class).toString();
    return leftJson.equals(rightJson);
  }

  @Override public int hashCode() {
    return new Gson().toJson(this, GMAshiatoHistoryBrowseGetResult.class).hashCode();
  }

  public static final Parcelable.Creator<GMAshiatoHistoryBrowseGetResult> CREATOR =
      new Parcelable.Creator<GMAshiatoHistoryBrowseGetResult>() {
        public GMAshiatoHistoryBrowseGetResult createFromParcel(Parcel in) {
          return new GMAshiatoHistoryBrowseGetResult(in);
        }

        public GMAshiatoHistoryBrowseGetResult[] newArray(int size) {
          return new GMAshiatoHistoryBrowseGetResult[size];
        }
      };
}
