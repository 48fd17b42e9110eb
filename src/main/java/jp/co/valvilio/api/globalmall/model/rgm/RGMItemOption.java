/*
 * Models one item option or option value: a multilingual name, flags for selection, visibility and
 * required, an input-type string and text entered by the user. Gson fills it from JSON, and it is
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor move
 * all seven fields through a single Bundle keyed by name, with CREATOR linking them. Equality and
 * hashing look only at name, isHidden, isSelect and required, so two options that differ only in
 * user input or input type are equal.
 */
package jp.co.valvilio.api.globalmall.model.rgm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.globalmall.model.MultiLang;

public class RGMItemOption implements Parcelable {

    @SerializedName("name")
    private MultiLang name;

    @SerializedName("isSelect")
    private boolean isSelect;

    @SerializedName("isHidden")
    private boolean isHidden;

    @SerializedName("required")
    private boolean required;

    @SerializedName("inputType")
    private String inputType;

    @SerializedName("isSelectByUser")
    private boolean isSelectByUser;

    /** The option's key among an item's options (old variant options view): its default name. */
    public String getId() {
        // Yields null when no name is set, and otherwise the name's value field.
        return name != null ? name.value : null;
    }

    public MultiLang getName() {
        return name;
    }

    public void setName(MultiLang name) {
        this.name = name;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public boolean getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public boolean getIsSelectByUser() {
        return isSelectByUser;
    }

    public void setSelectByUser(boolean selectByUser) {
        this.isSelectByUser = selectByUser;
    }

    public boolean getRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * Converts the stored string with Enum.valueOf on every call. The string must be an exact
     * constant name of ItemOptionInputType, or valueOf throws IllegalArgumentException, and
     * NullPointerException when inputType is null.
     */
    public ItemOptionInputType getInputType() {
        return ItemOptionInputType.valueOf(inputType);
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getInputString() {
        return inputString;
    }

    public void setInputString(String inputString) {
        this.inputString = inputString;
    }

    @SerializedName("inputString")
    private String inputString;

    /**
     * Reads the Bundle written by writeToParcel, key for key. Booleans whose keys are missing read
     * as false, and missing strings or a missing name read as null.
     */
    protected RGMItemOption(Parcel in) {
        Bundle data = in.readBundle(this.getClass().getClassLoader());
        this.name = data.getParcelable("name");
        this.isSelect = data.getBoolean("isSelect");
        this.isHidden = data.getBoolean("isHidden");
        this.required = data.getBoolean("required");
        this.inputType = data.getString("inputType");
        this.isSelectByUser = data.getBoolean("isSelectByUser");
        this.inputString = data.getString("inputString");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isSelectByUser is put before required here but read after it in the constructor, which
        // is harmless because Bundle lookups go by key and not by position.
        Bundle data = new Bundle();

        data.putParcelable("name", name);
        data.putBoolean("isSelect", isSelect);
        data.putBoolean("isHidden", isHidden);
        data.putBoolean("isSelectByUser", isSelectByUser);
        data.putBoolean("required", required);
        data.putString("inputType", inputType);
        data.putString("inputString", inputString);
        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares the names with MultiLang.equals and then three boolean flags. isSelectByUser,
     * inputType and inputString are not compared, so an option the user has chosen still equals an
     * unchosen one that has the same name and flags.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RGMItemOption)) {
            return false;
        }
        RGMItemOption option = (RGMItemOption) obj;
        return option.getName().equals(this.getName())
                && option.getIsHidden() == this.getIsHidden()
                && option.isSelect == this.isSelect
                && option.getRequired() == this.getRequired();
    }

    /**
     * Combines the same four fields as equals using the 31 multiplier, so equal options hash
     * alike, and a null name counts as 0. Example: with a name hash h, isHidden true, isSelect
     * false and required true, the result is 31h+1, then 961h+31, then 29791h+962.
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (isHidden ? 1 : 0);
        result = 31 * result + (isSelect ? 1 : 0);
        result = 31 * result + (required ? 1 : 0);
        return result;
    }

    /**
     * Rebuilds options through the Bundle-reading constructor; newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<RGMItemOption> CREATOR = new Creator<RGMItemOption>() {
        @Override
        public RGMItemOption createFromParcel(Parcel in) {
            return new RGMItemOption(in);
        }

        @Override
        public RGMItemOption[] newArray(int size) {
            return new RGMItemOption[size];
        }
    };
}
