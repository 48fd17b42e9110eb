/*
 * Holds one genre as an id and a name, filled by Gson from the JSON keys "genreId" and "genreName"
 * and passed between Android components as a Parcelable. The parcel form is a single Bundle that
 * uses the same two keys, so the Parcel constructor and writeToParcel must stay in step. Equality
 * and hashing depend only on the id, so two items with the same id but different names count as
 * one entry in sets and maps.
 */
package jp.co.valvilio.api.common.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GenreItem implements Parcelable {
    @SerializedName("genreId")
    int genreId = -1;

    @SerializedName("genreName")
    String genreName;

    public static final Creator<GenreItem> CREATOR = new Creator<GenreItem>() {
        @Override
        public GenreItem createFromParcel(Parcel source) {
            return new GenreItem(source);
        }

        @Override
        public GenreItem[] newArray(int size) {
            return new GenreItem[size];
        }
    };

    public GenreItem() {
        super();
    }

    public GenreItem(Parcel in) {
        // Reads the Bundle that writeToParcel wrote; renaming a key on one side only would leave
        // that field at the Bundle's default after unparceling.
        Bundle bdl = in.readBundle(getClass().getClassLoader());

        this.genreId = bdl.getInt("genreId");
        this.genreName = bdl.getString("genreName");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bdl = new Bundle();

        bdl.putInt("genreId", this.genreId);
        bdl.putString("genreName", this.genreName);

        dest.writeBundle(bdl);
    }

    public int getGenreId() {
        return genreId;
    }

    public String getGenreName() {
        return genreName;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GenreItem)) return false;

        GenreItem genreItem = (GenreItem) o;

        // The name takes no part, so equals agrees with hashCode, which returns only the id.
        if (genreId != genreItem.genreId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return genreId;
    }

    @Override
    public String toString() {
        return genreId + ":" + genreName;
    }
}
