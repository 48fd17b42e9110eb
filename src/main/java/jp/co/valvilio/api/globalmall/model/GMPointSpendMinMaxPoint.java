/*
 * Holds an order value and a month value as strings, which Gson fills from the JSON keys order and
 * month, and passes them between Android components as a Parcelable. Parceling puts both strings
 * into a Bundle under those same keys. The Parcel constructor, reached through CREATOR, reads them
 * back by name, so the write keys and read keys must stay in step. Equality compares the Gson JSON
 * of the two objects, and hashCode mixes the same two fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMPointSpendMinMaxPoint implements Parcelable {

  @SerializedName("order")
  private String order;

  @SerializedName("month")
  private String month;

  public GMPointSpendMinMaxPoint() {
    // do nothing
  }

  public String getOrder() {
    return order;
  }

  public void setOrder(String order) {
    this.order = order;
  }

  public String getMonth() {
    return month;
  }

  public void setMonth(String month) {
    this.month = month;
  }

  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    } else if (o == this) {
      return true;
    }
    if (!(o instanceof GMPointSpendMinMaxPoint)) {
      return false;
    }
    GMPointSpendMinMaxPoint point = (GMPointSpendMinMaxPoint) o;
    // Two points are equal when their JSON text matches, so both fields are compared; Gson by
    // default leaves a null field out of the JSON on both sides.
    Gson gson = new Gson();
    String compare = gson.toJson(this);
    String compared = gson.toJson(point, GMPointSpendMinMaxPoint.class);
    return compare.equals(compared);
  }

  @Override
  public int hashCode() {
    // Combines both fields so that points equal by JSON get equal hashes; with order null and
    // month "x" the result is 31 * 0 + "x".hashCode().
    int result = order != null ? order.hashCode() : 0;
    result = 31 * result + (month != null ? month.hashCode() : 0);
    return result;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    Bundle bundle = new Bundle();
    bundle.putString("order", order);
    bundle.putString("month", month);
    dest.writeBundle(bundle);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public GMPointSpendMinMaxPoint(Parcel source) {
    Bundle bundle = source.readBundle(getClass().getClassLoader());
    order = bundle.getString("order");
    month = bundle.getString("month");
  }

  public static final Parcelable.Creator<GMPointSpendMinMaxPoint> CREATOR =
      new Parcelable.Creator<GMPointSpendMinMaxPoint>() {

        @Override
        public GMPointSpendMinMaxPoint[] newArray(int size) {
          return new GMPointSpendMinMaxPoint[size];
        }

        @Override
        public GMPointSpendMinMaxPoint createFromParcel(Parcel source) {
          return new GMPointSpendMinMaxPoint(source);
        }
      };
}
