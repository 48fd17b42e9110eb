/*
 * Identifies one featured product by an id string and a Type telling whether the id is an item id
 * or a variant id. Parceling stores the enum by its constant name and the id in a Bundle, and the
 * Parcel constructor restores the enum with Type.valueOf.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * The featured product id model.
 */
public class GMFeaturedProductId implements Parcelable {

    @SerializedName("typeOfId") private Type typeOfId;
    @SerializedName("id") private String id;

    public GMFeaturedProductId(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        // The key is written only for a non-null typeOfId, so when it is absent or empty typeOfId
        // stays null rather than making valueOf throw.
        if (!TextUtils.isEmpty(bundle.getString("typeOfId"))) {
            this.typeOfId = Type.valueOf(bundle.getString("typeOfId"));
        }
        this.id = bundle.getString("id");
    }

    public static final Parcelable.Creator<GMFeaturedProductId> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object[] newArray(int i) {
            return new GMFeaturedProductId[i];
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new GMFeaturedProductId(parcel);
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        if (this.typeOfId != null) {
            // Stores the Java constant name, such as ITEM_ID, not the JSON value, because the
            // constructor decodes it with valueOf.
            bundle.putString("typeOfId", this.typeOfId.name());
        }
        bundle.putString("id", this.id);
        out.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Type getTypeOfId() {
        return this.typeOfId;
    }

    public void setTypeOfId(Type typeofid) {
        this.typeOfId = typeofid;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String productId) {
        this.id = productId;
    }

    /**
     * The Type for {@link jp.co.valvilio.api.globalmall.model.GMFeaturedProductId}
     */
    public static enum Type {
        /**
         * Gson reads and writes the strings in these annotations, so the JSON values differ from
         * the constant names.
         */
        @SerializedName("ITEMID") ITEM_ID,
        @SerializedName("VARIANTID") VARIANT_ID
    }

}
