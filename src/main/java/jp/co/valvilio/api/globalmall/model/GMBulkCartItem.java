/*
 * Wraps several catalog items picked together so they can be handed on as a single CartItem. They
 * are kept as an ArrayList of GMItem that Gson fills from the "item" key and that parcels into a
 * Bundle under that same key.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GMBulkCartItem implements Parcelable, CartItem {

    @SerializedName("item")
    ArrayList<GMItem> items;

    /**
     * The class loader is passed so the Bundle can rebuild the GMItem parcelables.
     */
    protected GMBulkCartItem(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.items = bundle.getParcelableArrayList("item");
    }

    /** The selected items in one bulk add (the old bundle campaign screen); each is a GMItem. */
    public GMBulkCartItem(List<? extends CartItem> selectedItems) {
        // Builds a new list, so adding to or removing from selectedItems later does not change it,
        // though the item objects themselves are shared. Every element must really be a GMItem or
        // the cast throws ClassCastException, and a null selectedItems throws
        // NullPointerException.
        this.items = new ArrayList<>();
        for (CartItem item : selectedItems) {
            this.items.add((GMItem) item);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("item", this.items);
        dest.writeBundle(bundle);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<GMBulkCartItem> CREATOR = new Parcelable
            .Creator<GMBulkCartItem>() {
        @Override
        public GMBulkCartItem createFromParcel(Parcel in) {
            return new GMBulkCartItem(in);
        }

        @Override
        public GMBulkCartItem[] newArray(int size) {
            return new GMBulkCartItem[size];
        }
    };

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<GMItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<GMItem> items) {
        this.items = items;
    }
}
