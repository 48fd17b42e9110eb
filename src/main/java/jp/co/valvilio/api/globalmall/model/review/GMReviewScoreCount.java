/*
 * Holds how many reviews received each star value from 1 to 5, as strings keyed "1" to "5" in both
 * the JSON and the parcelled Bundle. Both constructors are private and there are no setters, so
 * the fields are filled by the adapter, by Gson reflection or by the Parcel constructor.
 * TYPE_ADAPTER reads and writes the JSON object by hand. It accepts an array or null where the
 * object should be, and it also accepts null or unknown entries inside the object. The Parcelable
 * side writes one Bundle with the five strings, and the private Parcel constructor reads it back
 * by key.
 */
package jp.co.valvilio.api.globalmall.model.review;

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

    @SerializedName(value = "1")
    private String oneScore;
    @SerializedName(value = "2")
    private String twoScore;
    @SerializedName(value = "3")
    private String threeScore;
    @SerializedName(value = "4")
    private String fourScore;
    @SerializedName(value = "5")
    private String fiveScore;

    /**
     * Used by TYPE_ADAPTER.read to start an empty instance whose counts stay null until their keys
     * are read.
     */
    private GMReviewScoreCount() {
    }

    private GMReviewScoreCount(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // A count missing from the Bundle reads back as null.
        oneScore = bundle.getString("1");
        twoScore = bundle.getString("2");
        threeScore = bundle.getString("3");
        fourScore = bundle.getString("4");
        fiveScore = bundle.getString("5");
    }

    public static final Creator<GMReviewScoreCount> CREATOR = new Creator<GMReviewScoreCount>() {
        @Override
        public GMReviewScoreCount createFromParcel(Parcel in) {
            return new GMReviewScoreCount(in);
        }

        @Override
        public GMReviewScoreCount[] newArray(int size) {
            return new GMReviewScoreCount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("1", oneScore);
        bundle.putString("2", twoScore);
        bundle.putString("3", threeScore);
        bundle.putString("4", fourScore);
        bundle.putString("5", fiveScore);
        dest.writeBundle(bundle);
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

    /**
     * A hand-written Gson adapter for the same five keys; since it is a plain static field, Gson
     * applies it only where code registers it.
     */
    public static final TypeAdapter<GMReviewScoreCount> TYPE_ADAPTER = new TypeAdapter<GMReviewScoreCount>() {
        @Override
        public void write(JsonWriter out, GMReviewScoreCount value) throws IOException {
            // A null instance is written as JSON null, not as an empty object.
            if(value == null) {
                out.nullValue();
                return;
            }

            // Null counts are left out, and the rest are written as JSON strings; an instance with
            // only fiveScore set to "7" writes {"5":"7"}.
            out.beginObject();
            String oneScore = value.getOneScore();
            if(oneScore != null) {
                out.name("1").value(oneScore);
            }
            String twoScore = value.getTwoScore();
            if(twoScore != null) {
                out.name("2").value(twoScore);
            }
            String threeScore = value.getThreeScore();
            if(threeScore != null) {
                out.name("3").value(threeScore);
            }
            String fourScore = value.getFourScore();
            if(fourScore != null) {
                out.name("4").value(fourScore);
            }
            String fiveScore = value.getFiveScore();
            if(fiveScore != null) {
                out.name("5").value(fiveScore);
            }
            out.endObject();
        }

        @Override
        public GMReviewScoreCount read(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            // An array or a JSON null in place of the object is skipped and read as null.
            if (peek == JsonToken.BEGIN_ARRAY || peek == JsonToken.NULL) {
                // skipValue consumes the whole array with any nested content, so the reader moves
                // on to the next token of the enclosing JSON.
                in.skipValue();
                return null;
            }

            GMReviewScoreCount gmReviewScoreCount = new GMReviewScoreCount();
            // beginObject throws IllegalStateException when the value is anything other than an
            // object, such as a bare string, because arrays and nulls were already handled above.
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                JsonToken peeked = in.peek();
                // A null entry is consumed and its count stays null, so {"1":null} reads the same
                // as a JSON object with no "1" key.
                if (peeked == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }

                switch (name) {
                case "1":
                    // nextString also accepts a JSON number and returns its text, so {"1":3} and
                    // {"1":"3"} both give oneScore "3"; a boolean or a nested value here throws
                    // IllegalStateException.
                    gmReviewScoreCount.oneScore = in.nextString();
                    continue;
                case "2":
                    gmReviewScoreCount.twoScore = in.nextString();
                    continue;
                case "3":
                    gmReviewScoreCount.threeScore = in.nextString();
                    continue;
                case "4":
                    gmReviewScoreCount.fourScore = in.nextString();
                    continue;
                case "5":
                    gmReviewScoreCount.fiveScore = in.nextString();
                    continue;
                default:
                    // Unknown keys such as "6" are skipped together with their values, so extra
                    // entries do not fail the read.
                    in.skipValue();
                    continue;
                }
            }
            // Each loop pass consumes exactly one name and one value, which leaves the reader at
            // the closing brace that endObject expects.
            in.endObject();
            return gmReviewScoreCount;
        }
    };
}
