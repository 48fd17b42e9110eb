/*
 * Holds one shipping method of a shop, filled from JSON through Gson's SerializedName keys and
 * carried between Android components as a Parcelable. Parcelling packs every field into a Bundle
 * under the same key names the JSON uses. The Parcel constructor reads them back by key, so the
 * order of the put calls does not have to match the order of the reads. Equality and hashing both
 * cover all seven fields, so two instances that went through a parcel round trip with the same
 * values compare equal and share a hash.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMBridgeShopShippingMethod implements Parcelable {

    /**
     * Holds this shop's own identifier for the method. It is exposed through getShopMethodId and
     * setShopMethodId, not through accessors named after the field.
     */
    @SerializedName("shopShippingMethodId")
    private String shopShippingMethodId;
    /**
     * Exposed as getMallMethodId and setMallMethodId, so code that looks for accessors with this
     * field's name will not find them.
     */
    @SerializedName("shippingMethodId")
    private String shippingMethodId;
    @SerializedName("name")
    private String name;
    /**
     * Both time fields are kept as the raw JSON strings. Nothing here parses them, and equals
     * compares them character for character, so two spellings of the same moment are not equal.
     */
    @SerializedName("liveEndTime")
    private String liveEndTime;
    @SerializedName("inactiveTime")
    private String inactiveTime;
    @SerializedName("isDomestic")
    private boolean isDomestic;
    @SerializedName("isIntl")
    private boolean isIntl;

    public GMBridgeShopShippingMethod() {
    }

    public String getShopMethodId() {
        return shopShippingMethodId;
    }

    public void setShopMethodId(String shopShippingMethodId) {
        this.shopShippingMethodId = shopShippingMethodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public String getInactiveTime() {
        return inactiveTime;
    }

    public void setInactiveTime(String inactiveTime) {
        this.inactiveTime = inactiveTime;
    }

    public String getMallMethodId() {
        return shippingMethodId;
    }

    public void setMallMethodId(String shippingMethodId) {
        this.shippingMethodId = shippingMethodId;
    }

    public boolean isDomestic() {
        return isDomestic;
    }

    public boolean isInternational() {
        return isIntl;
    }

    public void setDomestic(boolean domestic) {
        isDomestic = domestic;
    }

    public void setInternational(boolean international) {
        isIntl = international;
    }

    /**
     * A key absent from the bundle yields null for the strings and false for the two flags, so a
     * bundle missing some keys still builds an object.
     */
    public GMBridgeShopShippingMethod(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        shopShippingMethodId = bundle.getString("shopShippingMethodId");
        shippingMethodId = bundle.getString("shippingMethodId");
        name = bundle.getString("name");
        liveEndTime = bundle.getString("liveEndTime");
        inactiveTime = bundle.getString("inactiveTime");
        isDomestic = bundle.getBoolean("isDomestic");
        isIntl = bundle.getBoolean("isIntl");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        // These keys must stay identical to the ones read in the Parcel constructor. Renaming a
        // key on only one side silently loses that field in the round trip.
        bundle.putString("shippingMethodId", shippingMethodId);
        bundle.putString("shopShippingMethodId", shopShippingMethodId);
        bundle.putString("name", name);
        bundle.putString("liveEndTime", liveEndTime);
        bundle.putString("inactiveTime", inactiveTime);
        bundle.putBoolean("isDomestic", isDomestic);
        bundle.putBoolean("isIntl", isIntl);

        dest.writeBundle(bundle);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<GMBridgeShopShippingMethod> CREATOR
            = new Parcelable.Creator<GMBridgeShopShippingMethod>() {
        @Override
        public GMBridgeShopShippingMethod createFromParcel(Parcel in) {
            return new GMBridgeShopShippingMethod(in);
        }

        @Override
        public GMBridgeShopShippingMethod[] newArray(int size) {
            return new GMBridgeShopShippingMethod[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GMBridgeShopShippingMethod)) return false;

        GMBridgeShopShippingMethod that = (GMBridgeShopShippingMethod) o;

        // Compares the primitive flags first and then each nullable string. Two nulls count as
        // equal, and null never equals a non-null value.
        if (isDomestic != that.isDomestic) return false;
        if (isIntl != that.isIntl) return false;
        //noinspection SimplifiableIfStatement
        if (inactiveTime != null ? !inactiveTime
                .equals(that.inactiveTime) : that.inactiveTime != null)
            return false;
        if (liveEndTime != null ? !liveEndTime
                .equals(that.liveEndTime) : that.liveEndTime != null)
            return false;
        if (shippingMethodId != null ? !shippingMethodId
                .equals(that.shippingMethodId) : that.shippingMethodId != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return shopShippingMethodId != null ? shopShippingMethodId
                .equals(that.shopShippingMethodId) : that.shopShippingMethodId == null;

    }

    @Override
    public int hashCode() {
        // Starts from the first string's hash, or 0 for null, and folds in each further field by
        // multiplying the running total by 31. With every string null, isDomestic true and isIntl
        // false, the last two steps give 31*0+1 = 1, then 31*1+0 = 31.
        int result = shopShippingMethodId != null ? shopShippingMethodId.hashCode() : 0;
        result = 31 * result + (shippingMethodId != null ? shippingMethodId.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (liveEndTime != null ? liveEndTime.hashCode() : 0);
        result = 31 * result + (inactiveTime != null ? inactiveTime.hashCode() : 0);
        result = 31 * result + (isDomestic ? 1 : 0);
        result = 31 * result + (isIntl ? 1 : 0);
        return result;
    }
}
