/*
 * Holds the list of supported malls for an app along with a revision string, carried across
 * Parcels in a Bundle with the malls as a Parcelable ArrayList. equals and hashCode both work on
 * the Gson JSON of the whole object, so every field that Gson serializes takes part in equality
 * and hashing. Each call to either builds a new Gson and serializes the full object, including
 * every mall.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GMSupportedMalls implements Parcelable {
    /**
     * CREATOR goes through the package-private two-argument constructor, which only forwards to
     * the private Parcel constructor; its byte argument is ignored.
     */
    public static final Parcelable.Creator<GMSupportedMalls> CREATOR = new Parcelable.Creator<GMSupportedMalls>() {
        @Override
        public GMSupportedMalls createFromParcel(Parcel source) {
            return new GMSupportedMalls(source, (byte) 0);
        }

        @Override
        public GMSupportedMalls[] newArray(int size) {
            return new GMSupportedMalls[size];
        }
    };
    @SerializedName("app")
    private String app;
    @SerializedName("malls")
    private ArrayList<GMMall> malls;
    @SerializedName("revision")
    private String revision;

    GMSupportedMalls(Parcel parcel, byte unused) {
        this(parcel);
    }

    private GMSupportedMalls(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        this.app = bundle.getString("app");
        this.revision = bundle.getString("revision");
        // Each mall is rebuilt by GMMall's Parcelable code, which is why the Bundle is read with
        // this class's loader.
        this.malls = bundle.getParcelableArrayList("malls");
    }

    public String getApp() {
        return this.app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getRevisionNo() {
        return this.revision;
    }

    /**
     * Returns the ArrayList field itself typed as a List, or null when no malls were read.
     */
    public List<GMMall> getMalls() {
        return this.malls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int typeflag) {
        Bundle bundle = new Bundle();
        bundle.putString("app", this.app);
        bundle.putString("revision", this.revision);
        bundle.putParcelableArrayList("malls", this.malls);
        parcel.writeBundle(bundle);
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object == this) {
            return true;
        }
        if (!(object instanceof GMSupportedMalls)) {
            return false;
        }
        GMSupportedMalls malls = (GMSupportedMalls) object;
        // A fresh Gson is built on every call, so each comparison serializes both objects in full.
        Gson gson = new Gson();
        // Compares both instances by their JSON form
        return gson.toJson(this).toString().equals(gson.toJson(malls, GMSupportedMalls.class).toString());
    }

    @Override
    public int hashCode() {
        // Hashes the JSON form so that instances equal by equals share a hash
        return new Gson().toJson(this, GMSupportedMalls.class).hashCode();
    }
}
