/*
 * Holds a per-rating count for ratings 1 to 5, stored as strings under the keys "1" to "5". It
 * converts these values to and from JSON through TYPE_ADAPTER or the @SerializedName mappings. It
 * also converts them to and from an Android Parcel by way of a Bundle. All three forms use the
 * same five keys, so any key change must be made in every place.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GMReviewScoreCount implements Parcelable {

    /**
     * Rebuilds instances from the Bundle written by writeToParcel, through the Parcel constructor.
     */
    public static final Parcelable.Creator<GMReviewScoreCount> CREATOR = new Parcelable.Creator() {

        @Override
        public final GMReviewScoreCount createFromParcel(final Parcel parcel) {
            return new GMReviewScoreCount(parcel);
        }

        @Override
        public final GMReviewScoreCount[] newArray(final int size) {
            return new GMReviewScoreCount[size];
        }
    };

    /**
     * Hand-written Gson adapter that tolerates an array or null in place of the object. Members
     * with unknown names or null values are skipped.
     */
    public static final TypeAdapter<GMReviewScoreCount> TYPE_ADAPTER = new TypeAdapter<GMReviewScoreCount>() {

        @Override
        public final void write(final JsonWriter writer, final GMReviewScoreCount type) throws IOException {
            // A null instance is written as JSON null. A non-null instance becomes an object
            // containing only its non-null counts.
            if (type == null) {
                writer.nullValue();
            } else {
                writer.beginObject();
                // For example, with oneScore "4" and every other field null, the output is
                // {"1":"4"}.
                String value = type.getOneScore();
                if (value != null) {
                    writer.name("1").value(value);
                }

                value = type.getTwoScore();
                if (value != null) {
                    writer.name("2").value(value);
                }

                value = type.getThreeScore();
                if (value != null) {
                    writer.name("3").value(value);
                }

                value = type.getFourScore();
                if (value != null) {
                    writer.name("4").value(value);
                }

                value = type.getFiveScore();
                if (value != null) {
                    writer.name("5").value(value);
                }

                writer.endObject();
            }
        }

        @Override
        public final GMReviewScoreCount read(final JsonReader reader) throws IOException {
            GMReviewScoreCount reviewScoreCount = null;
            // A JSON array or null in place of the object is consumed and yields null, so callers
            // must handle a null result.
            if (reader.peek() == JsonToken.BEGIN_ARRAY || reader.peek() == JsonToken.NULL) {
                reader.skipValue();
            } else {
                reviewScoreCount = new GMReviewScoreCount();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    // A null member value is consumed and leaves the matching field null, as if
                    // the key were absent.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                    } else {
                        switch (name) {
                            case "1": {
                                // nextString also accepts a JSON number and returns its text, so
                                // {"1": 12} yields oneScore "12".
                                reviewScoreCount.oneScore = reader.nextString();
                            }
                            break;

                            case "2": {
                                reviewScoreCount.twoScore = reader.nextString();
                            }
                            break;

                            case "3": {
                                reviewScoreCount.threeScore = reader.nextString();
                            }
                            break;

                            case "4": {
                                reviewScoreCount.fourScore = reader.nextString();
                            }
                            break;

                            case "5": {
                                reviewScoreCount.fiveScore = reader.nextString();
                            }
                            break;

                            default: {
                                // Unknown member names have their values skipped, so extra keys in
                                // the response do not break parsing.
                                reader.skipValue();
                            }
                            break;
                        }
                    }
                }
                // Closing the object here leaves the reader positioned after it, ready for the
                // enclosing parser to continue.
                reader.endObject();
            }
            return reviewScoreCount;
        }
    };

    /**
     * These names let plain reflective Gson map the same "1" to "5" keys when TYPE_ADAPTER is not
     * registered.
     */
    @SerializedName("1")
    private String oneScore;

    @SerializedName("2")
    private String twoScore;

    @SerializedName("3")
    private String threeScore;

    @SerializedName("4")
    private String fourScore;

    @SerializedName("5")
    private String fiveScore;

    /**
     * Starts with all counts null. read uses it before filling fields from JSON.
     */
    public GMReviewScoreCount() {
    }

    /**
     * Reads one Bundle and looks up each value by key, so field order does not matter. The keys
     * must match those written in writeToParcel.
     */
    public GMReviewScoreCount(final Parcel parcel) {
        Bundle bundle = parcel.readBundle(this.getClass().getClassLoader());
        this.oneScore = bundle.getString("1");
        this.twoScore = bundle.getString("2");
        this.threeScore = bundle.getString("3");
        this.fourScore = bundle.getString("4");
        this.fiveScore = bundle.getString("5");
    }

    public String getOneScore() {
        return oneScore;
    }

    public String getTwoScore() {
        return twoScore;
    }

    public String getThreeScore() {
        return threeScore;
    }

    public String getFourScore() {
        return fourScore;
    }

    public String getFiveScore() {
        return fiveScore;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // All five counts go into a single Bundle, including null ones. The Parcel constructor
        // reads null values back as null.
        Bundle bundle = new Bundle();
        bundle.putString("1", this.oneScore);
        bundle.putString("2", this.twoScore);
        bundle.putString("3", this.threeScore);
        bundle.putString("4", this.fourScore);
        bundle.putString("5", this.fiveScore);
        parcel.writeBundle(bundle);
    }
}
