/*
 * Holds a user rank and a list of campaigns, which Gson fills from the userRank and campaigns
 * keys, and passes them between Android components as a Parcelable. The private Parcel constructor
 * is reached only through CREATOR and reads the fields back in the same order that writeToParcel
 * writes them.
 */
package jp.co.valvilio.api.globalmall.model.rgm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Shop point campaigns together with the user's rank.
 */
public class ShopPointCampaign implements Parcelable {

    @SerializedName(value = "userRank")
    private int userRank;

    @SerializedName(value = "campaigns")
    private List<Campaigns> campaigns;

    public static final Parcelable.Creator<ShopPointCampaign> CREATOR = new Parcelable.Creator<ShopPointCampaign>() {
        @Override
        public ShopPointCampaign createFromParcel(Parcel in) {
            return new ShopPointCampaign(in);
        }

        @Override
        public ShopPointCampaign[] newArray(int size) {
            return new ShopPointCampaign[size];
        }
    };

    private ShopPointCampaign(Parcel in) {
        userRank = in.readInt();
        // A list written as null comes back as null, and each element is rebuilt through
        // Campaigns.CREATOR.
        campaigns = in.createTypedArrayList(Campaigns.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int must be written before the list, because the Parcel constructor reads in this
        // exact order; changing one side alone would misread the data.
        dest.writeInt(userRank);
        dest.writeTypedList(campaigns);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getUserRank() {
        return userRank;
    }

    public void setUserRank(int userRank) {
        this.userRank = userRank;
    }

    public List<Campaigns> getCampaigns() {
        return campaigns;
    }

    public void setCampaigns(List<Campaigns> campaigns) {
        this.campaigns = campaigns;
    }
}
