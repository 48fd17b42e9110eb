package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Model for Composite Get result
 */
public class GMCompositeGetResult implements Parcelable {

    /**
     * The list may mix Parcelable types. writeToParcel casts it to ArrayList, so any list passed
     * to setResources must be an ArrayList or null.
     */
    @SerializedName("resources")
    private List<Parcelable> resources;

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    /**
     * Base constructor for {@link GMCompositeGetResult}
     */
    public GMCompositeGetResult() {
        // Starts empty so addResource works right away. The Parcel constructor can still leave it
        // null when the key is missing.
        this.resources = new ArrayList<Parcelable>();
    }

    /**
     * Constructor for {@link GMCompositeGetResult} with {@link Parcel} object
     * @param parcel the parcel to read the values from
     */
    public GMCompositeGetResult(Parcel parcel) {
        // A missing status reads as 0. A missing message or resources key leaves that field null.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        this.status = bundle.getInt("status", 0);
        this.message = bundle.getString("message");
        this.resources = bundle.getParcelableArrayList("resources");
    }

    /**
     * Get status of the Composite Get response
     * @return a {@link Integer} value representing the status of the Composite Get response
     */
    public int getStatus() {
        return this.status;
    }

    /**
     * Set the status of this {@link GMCompositeGetResult} object
     * @param status a {@link Integer} value representing the status of this {@link GMCompositeGetResult} object
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Get the message of the Composite Get response
     * @return a {@link String} value representing the message of the Composite Get Response
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * Set the message of this {@link GMCompositeGetResult} object
     * @param message a {@link String} value representing the message of this {@link GMCompositeGetResult} object
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Get the resources of the Composite Get response
     * @return a {@link List} of {@link Parcelable} values representing the resources of the Composite Get response
     */
    public List<Parcelable> getResources() {
        return this.resources;
    }

    /**
     * Set the resources of this {@link GMCompositeGetResult} object
     * @param resources a {@link List} of {@link Parcelable} values representing the resources of the composite get response
     */
    public void setResources(List<Parcelable> resources) {
        this.resources = resources;
    }

    /**
     * Add a resource to this {@link GMCompositeGetResult} object
     * @param resource a {@link Parcelable} representing a resource
     */
    public final void addResource(Parcelable resource) {
        // Requires a non-null list, as set by the default constructor or a non-null setResources
        // call.
        this.resources.add(resource);
    }

    /**
     * Lists must match in size and element order. Both lists must be non-null for the size check.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GMCompositeGetResult)) {
            return false;
        }

        GMCompositeGetResult model = (GMCompositeGetResult) obj;

        if (this.resources.size() != model.resources.size()) {
            return false;
        }

        // &= does not short-circuit, so every comparison runs even after a mismatch.
        boolean equals = this.status == model.status;
        equals &= ModelUtils.equalsNullSafe((Object) this.message, (Object) model.message);
        for (int i = 0; i < this.resources.size(); i++) {
            equals &= ModelUtils.equalsNullSafe(this.resources.get(i), model.resources.get(i));
        }

        return equals;
    }

    @Override
    public int hashCode() {
        int result = status;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", this.status);
        bundle.putString("message", this.message);
        // Throws ClassCastException if resources holds a List other than ArrayList.
        bundle.putParcelableArrayList("resources", (ArrayList<? extends Parcelable>) this.resources);
        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMCompositeGetResult> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object[] newArray(int size) {
            return new GMCompositeGetResult[size];
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new GMCompositeGetResult(parcel);
        }
    };
}
