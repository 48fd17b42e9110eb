package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * The model of a cart result.
 *
 */
public class GMCartResult implements Parcelable {

    /**
     * A status code indicating the result of the request.
     */
    @SerializedName("status")
    private int status;

    /**
     * The message of the request.
     */
    @SerializedName("message")
    private String message;

    /**
     * The shopper id of the cart.
     */
    @SerializedName("shopperId")
    private String shopperId;

    /**
     * The shop cart object.
     */
    @SerializedName("shopCarts")
    private GMShopCart[] shopCarts;

    /**
     * Cart result constructor.
     */
    public GMCartResult() {
    }

    /**
     * Cart result custom constructor.
     *
     * @param in The parcel in.
     */
    public GMCartResult(Parcel in) {
        // The class loader is needed to rebuild the GMShopCart elements. The keys must match those
        // written in writeToParcel.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // A missing status reads as 0.
        this.status = bundle.getInt("status", 0);
        this.message = bundle.getString("message");
        this.shopperId = bundle.getString("shopperId");
        // getParcelableArray is typed as Parcelable[], so the result goes through ModelUtils to
        // get a GMShopCart[].
        this.shopCarts = ModelUtils.castToTypedArray(GMShopCart.class, bundle.getParcelableArray("shopCarts"));
    }

    /**
     * Getter for status.
     *
     * @return the status of the cart.
     */
    public int getStatus() {
        return this.status;
    }

    /**
     * Setter for status.
     *
     * @param status The status of cart.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Getter for message.
     *
     * @return the message from the cart.
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * Setter for message.
     *
     * @param message The message from the cart.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Getter for shopper ID.
     *
     * @return the shopper ID of the cart.
     */
    public String getShopperId() {
        return this.shopperId;
    }

    /**
     * Setter for shopper ID.
     *
     * @param shopperId The shopper ID of the cart.
     */
    public void setShopperId(String shopperId) {
        this.shopperId = shopperId;
    }

    /**
     * Getter for shop cart object.
     *
     * @return the object of shop cart.
     */
    public GMShopCart[] getShopCarts() {
        return this.shopCarts;
    }

    /**
     * Setter for shop cart object.
     *
     * @param shopCarts The object of shop cart.
     */
    public void setShopCarts(GMShopCart[] shopCarts) {
        this.shopCarts = shopCarts;
    }

    /**
     * For Parcelable implementation.
     *
     * @param dest The parcel of the cart result.
     * @param flags The flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", this.status);
        bundle.putString("message", this.message);
        bundle.putString("shopperId", this.shopperId);
        bundle.putParcelableArray("shopCarts", this.shopCarts);
        dest.writeBundle(bundle);
    }

    /**
     * For Parcelable implementation.
     */
    public static final Parcelable.Creator<GMCartResult> CREATOR = new Parcelable
            .Creator<GMCartResult>() {
        @Override
        public GMCartResult createFromParcel(Parcel source) {
            return new GMCartResult(source);
        }

        @Override
        public GMCartResult[] newArray(int size) {
            return new GMCartResult[size];
        }
    };

    /**
     * For Parcelable implementation.
     *
     * @return The bitmask of the describe contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overridden equals() to compare two Cart objects.
     *
     * @param obj The object to compare with.
     * @return the boolean whether the Cart objects are equal.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument returns false before Gson is used.
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        // instanceof guards the cast below. Subclasses also pass this check.
        if (!(obj instanceof GMCartResult)) {
            return false;
        }

        GMCartResult other = (GMCartResult) obj;
        // Equality compares the toString() text of the Gson results for this and other. No
        // field-by-field checks are made here.
        Gson gson = new Gson();

        return gson.toJson(this).toString().equals(gson.toJson(other,
                GMCartResult.class).toString());
    }

    @Override
    public int hashCode() {
        return new Gson().toJson(this, GMCartResult.class).hashCode();
    }

}
