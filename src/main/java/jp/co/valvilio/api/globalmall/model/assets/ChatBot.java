package jp.co.valvilio.api.globalmall.model.assets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Used to provide image of ChatBot
 * 
 */
public class ChatBot implements Parcelable {

    /**
     * Url to icon image
     */
    @SerializedName(value = "icon")
    private String icon;

    /**
     * Will pipeout chatbot model from internal parcel
     * 
     * @param parcel parcel with chatbot model in it
     */
    private ChatBot(final Parcel parcel) {
        // Unlike the Bundle-based models, this reads the raw parcel by position. Any added field
        // must be read in the same order as it is written in writeToParcel.
        this.icon = parcel.readString();
    }

    /**
     * For implementing parcelable
     * 
     * @param p Parcel
     * @param i int
     */
    @Override
    public void writeToParcel(final Parcel p, final int i) {
        // Must stay in step with the read order in the Parcel constructor. A null icon is written
        // as null and read back as null.
        p.writeString(this.icon);
    }

    /**
     * Read only url of icon image
     * 
     * @return url of icon image
     */
    public String getIcon() {
        return this.icon;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<ChatBot> CREATOR = new Creator<ChatBot>() {

        @Override
        public ChatBot createFromParcel(final Parcel source) {
            return new ChatBot(source);
        }

        @Override
        public ChatBot[] newArray(final int size) {
            return new ChatBot[size];
        }
    };


}
