/*
 * Describes a shop's shipping rate schedule as Gson reads it: a rate type string, a shipping type,
 * a unit, a destination array and a list of fee maps, each from a key to a string array. Instances
 * travel as a Parcelable: writeToParcel packs each field into one Bundle, and the Parcel
 * constructor, reached through CREATOR, unpacks the same keys. equals walks every field, comparing
 * the arrays and fee maps element by element, while hashCode uses only rateType, which equal
 * schedules always share. getAllFees flattens the fee list to one key per map.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Model for getting rate schedule in shop
 */
public class GMRateSchedule implements Parcelable {

  @SerializedName("rateType")
  private String rateType;

  @SerializedName("multiProductShippingType")
  private GMShopShippingType multiProductShippingType;

  @SerializedName("unit")
  private GMUnit unit;

  @SerializedName("destinations")
  private GMDestination[] destinations;

  @SerializedName("fees")
  private ArrayList<HashMap<String, String[]>> fees;

  public GMRateSchedule() {
  }

  /**
   * @return the rate type
   */

  public String getRateType() {
    return rateType;
  }

  /**
   * @param rateType the rate type
   */
  public void setRateType(String rateType) {
    this.rateType = rateType;
  }

  /**
   * @return the multi product shipping type
   */
  public GMShopShippingType getMultiProductShippingType() {
    return multiProductShippingType;
  }

  /**
   * @param multiProductShippingType the multi product shipping type
   */
  public void setMultiProductShippingType(GMShopShippingType multiProductShippingType) {
    this.multiProductShippingType = multiProductShippingType;
  }

  /**
   * @return the unit
   */
  public GMUnit getUnit() {
    return unit;
  }

  /**
   * @param unit the unit
   */
  public void setUnit(GMUnit unit) {
    this.unit = unit;
  }

  /**
   * @return the destinations
   */
  public GMDestination[] getDestinations() {
    return destinations;
  }

  /**
   * @param destinations the destinations
   */
  public void setDestinations(GMDestination[] destinations) {
    this.destinations = destinations;
  }

  /**
   * @return the fees
   */
  public ArrayList<HashMap<String, String[]>> getFees() {
    return fees;
  }

  /**
   * @param fees the fees
   */
  public void setFees(ArrayList<HashMap<String, String[]>> fees) {
    this.fees = fees;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    Bundle bundle = new Bundle();
    bundle.putString("rateType", rateType);
    bundle.putParcelable("multiProductShippingType", multiProductShippingType);
    bundle.putParcelable("unit", unit);
    bundle.putParcelableArray("destinations", destinations);
    // The fee list goes in as one Serializable value, which an ArrayList of HashMap of String
    // arrays is, and the constructor gets it back through an unchecked cast.
    bundle.putSerializable("fees", fees);
    dest.writeBundle(bundle);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public GMRateSchedule(Parcel source) {
    Bundle bundle = source.readBundle(getClass().getClassLoader());
    rateType = bundle.getString("rateType");
    multiProductShippingType = bundle.getParcelable("multiProductShippingType");
    unit = bundle.getParcelable("unit");
    // getParcelableArray gives a Parcelable[] that cannot be cast straight to GMDestination[], so
    // ModelUtils.castToTypedArray is used to get the typed array.
    destinations = ModelUtils.castToTypedArray(GMDestination.class,
        bundle.getParcelableArray("destinations"));

    fees = (ArrayList<HashMap<String, String[]>>) bundle.getSerializable("fees");
  }

  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    } else if (o == this) {
      return true;
    }
    if (!(o instanceof GMRateSchedule)) {
      return false;
    }
    GMRateSchedule otherRateSchedule = (GMRateSchedule) o;

    // Null-ness and lengths are checked first, so the later index loops over destinations and fees
    // never run past the other object's array or list.
    if ((this.destinations == null) != (otherRateSchedule.destinations == null)
        || (this.destinations != null
        && this.destinations.length != otherRateSchedule.destinations.length)) {
      return false;
    }

    if ((this.fees == null) != (otherRateSchedule.fees == null)
        || (this.fees != null && this.fees.size() != otherRateSchedule.fees.size())) {
      return false;
    }

    // The non-short-circuit & keeps every comparison running, and the result is true only if all
    // of them are.
    boolean equal = ModelUtils.equalsNullSafe(rateType, otherRateSchedule.rateType)
        & ModelUtils.equalsNullSafe(multiProductShippingType,
        otherRateSchedule.multiProductShippingType)
        & ModelUtils.equalsNullSafe(unit, otherRateSchedule.unit);

    for (int i = 0; this.destinations != null && i < this.destinations.length; i++) {
      equal &= ModelUtils.equalsNullSafe(this.destinations[i], otherRateSchedule.destinations[i]);
    }

    for (int i = 0; this.fees != null && i < this.fees.size(); i++) {
      Set<String> keys = this.fees.get(i).keySet();
      // A fee map with a different key count, a key the other map lacks, or a value array of a
      // different length ends the comparison at once with false.
      if (keys.size() != otherRateSchedule.fees.get(i).keySet().size()) {
        return false;
      }
      for (String key : keys) {
        if (!otherRateSchedule.fees.get(i).containsKey(key)) {
          return false;
        }
        if (this.fees.get(i).get(key).length != otherRateSchedule.fees.get(i).get(key).length) {
          return false;
        }
        for (int j = 0; j < this.fees.get(i).get(key).length; j++) {
          equal &= ModelUtils
              .equalsNullSafe(this.fees.get(i).get(key)[j], otherRateSchedule.fees.get(i).get(key)[j]);
        }
      }
    }
    return equal;
  }

  @Override
  public int hashCode() {
    // Uses only rateType; equal schedules have equal rateType, so equal objects still hash alike.
    return rateType != null ? rateType.hashCode() : 0;
  }

  /**
   * get all fees
   *
   * @return String[] the first key of each fee entry
   */
  public String[] getAllFees() {
    // The result has one entry per fee map, in list order; fees missing from the response give none.
    String[] result = new String[fees == null ? 0 : fees.size()];
    // Each map gives the first key in its key set's iteration order; for an empty map, toArray
    // leaves element 0 as null, so that entry is null.
    for (int i = 0; i < result.length; i++) {
      Set<String> keys = fees.get(i).keySet();
      String[] tmp = keys.toArray(new String[1]);
      result[i] = tmp[0];
    }
    return result;
  }

  public static final Parcelable.Creator<GMRateSchedule> CREATOR =
      new Parcelable.Creator<GMRateSchedule>() {

        @Override
        public GMRateSchedule[] newArray(int size) {
          return new GMRateSchedule[size];
        }

        @Override
        public GMRateSchedule createFromParcel(Parcel source) {
          return new GMRateSchedule(source);
        }
      };
}
