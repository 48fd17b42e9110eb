/*
 * Carries a category's id, name and priority as strings and passes them through Android parcels as
 * one JSON string. writeToParcel serializes the whole object with Gson. The Parcel constructor,
 * reached through CREATOR, parses that string into a temporary Category and copies its three
 * fields.
 */
package com.valvilio.shopping.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Category object
 */
public class Category implements Parcelable {
    private String categoryId;
    private String name;
    private String priority;

    /**
    * Reconstruct Category from parcel
    */
    public Category(Parcel in) {
        // Reads exactly one string, matching the single writeString in writeToParcel, so reads and
        // writes must stay in step.
        Category parsedCategory = new Gson().fromJson(in.readString(), Category.class);
        this.categoryId = parsedCategory.categoryId;
        this.name = parsedCategory.name;
        this.priority = parsedCategory.priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field goes into this one JSON string, so a new field travels automatically but
        // must also be copied in the Parcel constructor.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Standard parcelable CREATOR static definition
     */
    public static final Parcelable.Creator<Category> CREATOR
            = new Parcelable.Creator<Category>() {
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * The id accessors are protected, yet the id still goes into the parcel with the public
     * fields.
     */
    protected String getCategoryId() {
        return categoryId;
    }

    protected void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
