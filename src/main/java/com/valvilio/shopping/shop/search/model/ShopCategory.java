/*
 * Holds a shop category's display name, priority and id as strings. writeToParcel packs the whole
 * object into one Gson JSON string, and the Parcel constructor, which CREATOR calls, rebuilds it
 * from that string. createDefault builds the catch-all entry from a string resource, with id "0".
 */
package com.valvilio.shopping.shop.search.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import jp.co.valvilio.Shopping.global.R;

public class ShopCategory implements Parcelable {
    private String name;
    private String priority;
    private String shopCategoryId;

    public ShopCategory(String name, String shopCategoryId) {
        // The two-argument form sets priority to "1". createDefault relies on it, so its entry has
        // priority "1" and id "0".
        this(name, "1", shopCategoryId);
    }

    public ShopCategory(String name, String priority, String shopCategoryId) {
        this.name = name;
        this.priority = priority;
        this.shopCategoryId = shopCategoryId;
    }

    public static ShopCategory createDefault(Context context) {
        return new ShopCategory(context.getString(R.string.refine_default_categories), "0");
    }

    public ShopCategory(Parcel in) {
        // Reads the single string written by writeToParcel, so nothing else may come before it in
        // the parcel. Gson builds a temporary object whose fields are then copied over.
        ShopCategory shopCategory = new Gson().fromJson(in.readString(), ShopCategory.class);
        this.shopCategoryId = shopCategory.shopCategoryId;
        this.name = shopCategory.name;
        this.priority = shopCategory.priority;
    }

    public static final Creator<ShopCategory> CREATOR = new Creator<ShopCategory>() {
        @Override
        public ShopCategory createFromParcel(Parcel in) {
            return new ShopCategory(in);
        }

        @Override
        public ShopCategory[] newArray(int size) {
            return new ShopCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        dest.writeString(json);
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriority() {
        return this.priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getShopCategoryId() {
        return this.shopCategoryId;
    }

    public void setShopCategoryId(String shopCategoryId) {
        this.shopCategoryId = shopCategoryId;
    }
}
