/*
 * Holds a category id, name and priority as strings, where id "0" stands for all categories. Like
 * Category, it passes through a parcel as one Gson JSON string that the Parcel constructor parses
 * and copies field by field. Its constructors take the id alone, a name and id with priority "1",
 * or all three values. createDefault builds the all-categories entry from a localized string
 * resource.
 */
package com.valvilio.shopping.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.valvilio.shopping.App;

import jp.co.valvilio.Shopping.global.R;

/**
 * Holds the category ID of the category
 */
public class RakutenCategory implements Parcelable {
    /**
     * Every constructor assigns this field, so whatever is passed in replaces the "0" initializer.
     */
    private String rakutenCategoryId = "0"; //default to all categories
    private String name;
    private String priority;

    /**
     * Reconstruct RakutenCategory from parcel
     */
    public RakutenCategory(Parcel in) {
        // Reads the single JSON string written by writeToParcel and copies its three fields.
        RakutenCategory parsedCategory = new Gson().fromJson(in.readString(), RakutenCategory.class);
        this.rakutenCategoryId = parsedCategory.rakutenCategoryId;
        this.name = parsedCategory.name;
        this.priority = parsedCategory.priority;
    }

    /**
     * Sets only the id, so name and priority stay null.
     */
    public RakutenCategory(String id) {
        this.rakutenCategoryId = id;
    }

    /**
     * The name comes first and the id last; for example, ("Shoes", "100") gives a priority of "1".
     */
    public RakutenCategory(String categoryName, String catId) {
        this(categoryName, "1", catId);
    }

    public RakutenCategory(String categoryName, String prio, String catId) {
        this.name = categoryName;
        this.priority = prio;
        this.rakutenCategoryId = catId;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes all three fields into the one string that the Parcel constructor reads back.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Standard parcelable CREATOR static definition
     */
    public static final Parcelable.Creator<RakutenCategory> CREATOR
            = new Parcelable.Creator<RakutenCategory>() {
        public RakutenCategory createFromParcel(Parcel in) {
            return new RakutenCategory(in);
        }

        public RakutenCategory[] newArray(int size) {
            return new RakutenCategory[size];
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

    public String getRakutenCategoryId() {
        return rakutenCategoryId;
    }

    public void setRakutenCategoryId(String rakutenCategoryId) {
        this.rakutenCategoryId = rakutenCategoryId;
    }

    /**
     * Needs App.get() to provide an app context. The result has id "0" and priority "1", which
     * CategoryTree parses to 1 for its synthetic root node.
     */
    public static RakutenCategory createDefault() {
        String defaultName = App.get().getAppContext().getString(R.string.refine_default_categories);
        return new RakutenCategory(defaultName, "0");
    }
}
