package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing a shopper restriction message.
 */
public class GMShopperRestrictionMessage implements Parcelable {

    /**
     * Each key is both the JSON field name and the Bundle key used for parcelling.
     */
    private static final String KEY_BODY = "body";
    private static final String KEY_HEADING = "heading";

    @SerializedName(value = KEY_BODY)
    private MultiLang body;

    @SerializedName(value = KEY_HEADING)
    private MultiLang heading;

    /**
     * body and heading are MultiLang parcelables looked up by key. An entry written as null, or
     * never written, yields null.
     */
    public GMShopperRestrictionMessage(Parcel in) {
        Bundle bundle = in.readBundle(GMShopperRestrictionMessage.class.getClassLoader());
        this.body = bundle.getParcelable(KEY_BODY);
        this.heading = bundle.getParcelable(KEY_HEADING);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These keys must match the ones the Parcel constructor reads.
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_BODY, this.body);
        bundle.putParcelable(KEY_HEADING, this.heading);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopperRestrictionMessage> CREATOR
            = new Parcelable.Creator<GMShopperRestrictionMessage>() {

        @Override
        public GMShopperRestrictionMessage createFromParcel(Parcel in) {
            return new GMShopperRestrictionMessage(in);
        }

        @Override
        public GMShopperRestrictionMessage[] newArray(int size) {
            return new GMShopperRestrictionMessage[size];
        }
    };

    /**
     * Gets the shopper restriction message body.
     *
     * @return @{@link MultiLang} The shopper restriction message body.
     */
    public MultiLang getBody() {
        return body;
    }

    /**
     * Sets the shopper restriction message body.
     *
     * @param body The shopper restriction message body.
     */
    public void setBody(MultiLang body) {
        this.body = body;
    }

    /**
     * Gets the shopper restriction message heading.
     *
     * @return @{@link MultiLang} The shopper restriction message heading.
     */
    public MultiLang getHeading() {
        return heading;
    }

    /**
     * Sets the shopper restriction message heading.
     *
     * @param heading The shopper restriction message heading.
     */
    public void setHeading(MultiLang heading) {
        this.heading = heading;
    }
}
