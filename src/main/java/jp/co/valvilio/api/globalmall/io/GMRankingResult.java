/*
 * Holds the ranking reply's status and response, filled by Gson through @SerializedName, and
 * carries them as a Parcelable. writeToParcel puts both fields into one Bundle, and the Parcel
 * constructor reads them back with the same keys. The two must stay in step.
 */
package jp.co.valvilio.api.globalmall.io;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.globalmall.model.GMRankingResponse;

public class GMRankingResult implements Parcelable
{
    @SerializedName("status")
    private String status;
    @SerializedName("response")
    private GMRankingResponse response;

    public GMRankingResponse getResponse()
    {
        return response;
    }

    public String getStatus()
    {
        return status;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putParcelable("response", response);
        dest.writeBundle(bundle);
    }

    protected GMRankingResult(Parcel source)
    {
        // This class's loader is passed so the Bundle can rebuild the GMRankingResponse
        // parcelable.
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        status = bundle.getString("status");
        response = bundle.getParcelable("response");
    }

    /**
     * Android looks up a static field named CREATOR to rebuild Parcelable objects. This raw
     * Creator returns GMRankingResult instances typed as Object.
     */
    public static final Parcelable.Creator<GMRankingResult> CREATOR = new Parcelable.Creator()
    {
        @Override
        public final Object[] newArray(int size)
        {
            return new GMRankingResult[size];
        }

        @Override
        public final Object createFromParcel(Parcel source)
        {
            return new GMRankingResult(source);
        }
    };
}
