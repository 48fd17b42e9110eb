package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the model of a category list result object.
 *
 */
public class GMCategoryListResult implements Parcelable {

    /**
     * Category ID.
     */
    @SerializedName("rakutenCategoryId")
    private int rakutenCategoryId;

    /**
     * Category name.
     */
    @SerializedName("name")
    private MultiLang name;

    /**
     * Category priority.
     */
    @SerializedName("priority")
    private int priority;

    /**
     * GMCategory list result.
     */
    @SerializedName("children")
    private List<GMCategoryListResult> children;

    /**
     * Restricted countries of the category.
     */
    @SerializedName("restrictedCountries")
    private List<String> restrictedCountries;

    /**
     * Default empty constructor.
     */
    public GMCategoryListResult() {
    }

    /**
     * Custom constructor for Parcel object.
     *
     * @param in The parcel in.
     */
    public GMCategoryListResult(Parcel in) {
        // The class loader is needed to rebuild the nested children and name values. The keys must
        // match those written in writeToParcel.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // Missing int keys read as 0, for both the ID and the priority.
        this.rakutenCategoryId = bundle.getInt("rakutenCategoryId");
        this.name = bundle.getParcelable("name");
        this.priority = bundle.getInt("priority");
        // Each child is itself a GMCategoryListResult, so the whole tree is rebuilt recursively
        // through CREATOR.
        this.children = bundle.getParcelableArrayList("children");
        this.restrictedCountries = bundle.getStringArrayList("restrictedCountries");
    }

    /**
     * Getter for Category ID.
     *
     * @return The ID.
     */
    public int getRakutenCategoryId() {
        return this.rakutenCategoryId;
    }

    /**
     * Setter for Category ID.
     *
     * @param rakutenCategoryId The ID.
     */
    public void setRakutenCategoryId(int rakutenCategoryId) {
        this.rakutenCategoryId = rakutenCategoryId;
    }

    /**
     * Getter for Category Name.
     *
     * @return The name object.
     */
    public MultiLang getName() {
        return this.name;
    }

    /**
     * Setter for Category Name.
     *
     * @param name The name.
     */
    public void setName(MultiLang name) {
        this.name = name;
    }

    /**
     * Getter for priority.
     *
     * @return The priority.
     */
    public int getPriority() {
        return this.priority;
    }

    /**
     * Setter for priority.
     *
     * @param priority The priority.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Getter for child category list.
     *
     * @return The list of children.
     */
    public List<GMCategoryListResult> getChildren() {
        return this.children;
    }

    /**
     * Setter for child category list.
     *
     * @param children The list of children.
     */
    public void setChildren(List<GMCategoryListResult> children) {
        this.children = children;
    }

    /**
     * Getter for restricted countries of the category.
     *
     * @return The list of restricted countries.
     */
    public List<String> getRestrictedCountries() {
        return this.restrictedCountries;
    }

    /**
     * Setter for restricted countries of the category.
     *
     * @param restrictedCountries The list of restricted countries.
     */
    public void setRestrictedCountries(List<String> restrictedCountries) {
        this.restrictedCountries = restrictedCountries;
    }

    /**
     * For Parcelable implementation.
     *
     * @param dest The parcel of the list child.
     * @param flags The flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("rakutenCategoryId", this.rakutenCategoryId);
        bundle.putSerializable("name", this.name);
        bundle.putInt("priority", this.priority);
        // Both casts require the lists to be an ArrayList or null. Any other List set through
        // setChildren or setRestrictedCountries throws ClassCastException here. Each child is
        // written recursively by this same method.
        bundle.putParcelableArrayList("children", (ArrayList<? extends Parcelable>) this.children);
        bundle.putStringArrayList("restrictedCountries", (ArrayList<String>) this.restrictedCountries);
        dest.writeBundle(bundle);
    }

    /**
     * For Parcelable implementation.
     */
    public static final Parcelable.Creator<GMCategoryListResult> CREATOR = new Parcelable
            .Creator<GMCategoryListResult>() {
        @Override
        public GMCategoryListResult createFromParcel(Parcel source) {
            // Reads back the single bundle that writeToParcel wrote.
            return new GMCategoryListResult(source);

        }

        @Override
        public GMCategoryListResult[] newArray(int size) {
            return new GMCategoryListResult[size];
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
     * Overridden equals() to compare two Category objects.
     *
     * @param obj The object to compare with
     * @return the boolean whether the Category objects are equal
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
        if (!(obj instanceof GMCategoryListResult)) {
            return false;
        }

        GMCategoryListResult other = (GMCategoryListResult) obj;
        // Equality compares the toString() text of the Gson results for this and other. Priority,
        // children and restricted countries are not checked one by one here.
        Gson gson = new Gson();

        return gson.toJson(this).toString().equals(gson.toJson(other,
                GMCategoryListResult.class).toString());
    }

    @Override
    public int hashCode() {
        return new Gson().toJson(this, GMCategoryListResult.class).hashCode();
    }

}
