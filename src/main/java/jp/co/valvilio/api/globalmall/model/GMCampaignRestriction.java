/*
 * Describes who a campaign applies to as two optional string lists, members and rcategories. It
 * converts them to and from JSON through a hand-written Gson TypeAdapter and to and from a Parcel
 * through a Bundle. The adapter writes only the lists that are present and reads by field name,
 * skipping nulls and unknown keys, so an absent list stays null instead of becoming empty. The
 * no-argument constructor is private, so code outside the class gets instances only from the
 * adapter, the Parcel constructor or CREATOR.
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
import java.util.ArrayList;
import java.util.List;

public class GMCampaignRestriction implements Parcelable {

    @SerializedName("members")
    private ArrayList<String> members;
    @SerializedName("rcategories")
    private ArrayList<String> rcategories;

    /**
     * Private, so the adapter's read is what starts from this empty instance and fills it through
     * the setters.
     */
    private GMCampaignRestriction() {
    }

    public static final TypeAdapter<GMCampaignRestriction> restrictionAdapter = new TypeAdapter<GMCampaignRestriction>() {

        @Override
        public void write(JsonWriter out, GMCampaignRestriction restriction) throws IOException {
            // A null restriction is written as a JSON null instead of an empty object.
            if (restriction == null) {
                out.nullValue();
                return;
            }

            out.beginObject();
            ArrayList<String> members = restriction.getMembers();
            // A null list is left out entirely, while an empty list is written as [].
            if (members != null) {
                out.name("members");
                writeStringList(out, members);
            }

            ArrayList<String> rcategories = restriction.getRcategories();
            if (rcategories != null) {
                out.name("rcategories");
                writeStringList(out, rcategories);
            }

            out.endObject();
        }

        @Override
        public GMCampaignRestriction read(JsonReader in) throws IOException {
            // Expects the next token to be an object; beginObject throws otherwise.
            GMCampaignRestriction instance = new GMCampaignRestriction();

            in.beginObject();
            while (in.hasNext()) {
                String fieldname = in.nextName();
                // A JSON null under any key is consumed and leaves the matching field null.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                } else {
                    switch (fieldname) {
                        case "members":
                            instance.setMembers(readStringList(in));
                            break;
                        case "rcategories":
                            instance.setRcategories(readStringList(in));
                            break;
                        // Unknown keys are skipped so extra fields in the JSON do not stop
                        // parsing.
                        default:
                            in.skipValue();
                            break;
                    }
                }
            }
            in.endObject();

            return instance;
        }

        // Reads a JSON array of strings. nextString also returns numbers in string form, but a
        // null element inside the array makes it throw.
        private ArrayList<String> readStringList(final JsonReader jsonReader) throws IOException {
            ArrayList<String> resultList = new ArrayList<>();
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                resultList.add(jsonReader.nextString());
            }
            jsonReader.endArray();

            return resultList;
        }

        private void writeStringList(final JsonWriter jsonWriter, final List<String> stringList) throws IOException {
            jsonWriter.beginArray();

            for (String member : stringList) {
                jsonWriter.value(member);
            }

            jsonWriter.endArray();
        }
    };

    public ArrayList<String> getRcategories() {
        return rcategories;
    }

    public void setRcategories(ArrayList<String> rcategories) {
        this.rcategories = rcategories;
    }

    public ArrayList<String> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<String> members) {
        this.members = members;
    }

    public GMCampaignRestriction(Parcel in) {
        // No class loader is given here, and the bundle holds only string lists.
        Bundle bundle = in.readBundle();
        this.members = bundle.getStringArrayList("members");
        this.rcategories = bundle.getStringArrayList("rcategories");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // A null list is stored as null and comes back as null from getStringArrayList.
        bundle.putStringArrayList("members", this.members);
        bundle.putStringArrayList("rcategories", this.rcategories);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMCampaignRestriction> CREATOR
            = new Parcelable.Creator<GMCampaignRestriction>() {

        @Override
        public GMCampaignRestriction createFromParcel(Parcel in) {
            return new GMCampaignRestriction(in);
        }

        @Override
        public GMCampaignRestriction[] newArray(int size) {
            return new GMCampaignRestriction[size];
        }
    };
}
