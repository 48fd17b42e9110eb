/*
 * Requests one page of item rankings and maps the whole reply into GMRankingResult with Gson. The
 * Builder takes type, category, mall id and period as plain strings and sends them with an offset
 * and a hit count. RankingType and RankingPeriod supply lowercase values through toString(), e.g.
 * DAILY gives "daily". RankingPeriod.from turns such a string back into a constant.
 */
package jp.co.valvilio.api.globalmall.io;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;

import org.json.JSONException;

public class GMRankingRequest extends RaeBaseRequest
{
    /**
     * Takes a raw Listener, so build() can pass a Listener<GMRankingResult>.
     */
    protected GMRankingRequest(BaseRequest.Settings settings, Response.Listener listener, Response.ErrorListener errorListener)
    {
        super(settings, listener, errorListener);
    }

    @Override
    protected final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError
    {
        Gson gson = new Gson();
        // No status check: whatever Gson maps from the body is returned.
        GMRankingResult result = gson.fromJson(json, GMRankingResult.class);
        return result;
    }

    public enum RankingType
    {
        CURRENT("current"),
        PENDING("pending");

        private String value;

        RankingType(String value)
        {
            this.value = value;
        }

        /**
         * Returns the lowercase value, not the constant name, so CURRENT prints as "current".
         */
        @Override
        public final String toString()
        {
            return value;
        }
    }

    public enum RankingPeriod
    {
        DAILY("daily"),
        WEEKLY("weekly");

        private String value;

        RankingPeriod(String value)
        {
            this.value = value;
        }

        @Override
        public final String toString()
        {
            return value;
        }

        /**
         * Case-insensitive lookup: "Weekly" gives WEEKLY. An unknown string or null gives null,
         * since equalsIgnoreCase(null) is false.
         */
        public static RankingPeriod from(String value)
        {
            for (RankingPeriod applicationValue : RankingPeriod.values())
            {
                if (applicationValue.toString().equalsIgnoreCase(value))
                {
                    return applicationValue;
                }
            }
            return null;
        }
    }

    public static class Builder extends GMRequestBuilder<Builder>
    {
        private String type;
        private String mallId;
        private String category;
        private String period;
        /**
         * Private and not changed anywhere in this builder, so every request sends offset=0.
         */
        private int offset = 0;
        /**
         * Public, so callers can change the default of 100 before build(); it is sent as a decimal
         * string.
         */
        public int hits = 100;

        public Builder(String type, String category, String mallId, String period)
        {
            this.type = type;
            this.category = category;
            this.mallId = mallId;
            this.period = period;
        }

        public final GMRankingRequest build(Response.Listener<GMRankingResult> listener, Response.ErrorListener errorListener)
        {
            String url = buildUrl("engine/api/GlobalShopping/ItemRanking/20151020");
            BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
            settings.setPostParam("type", type);
            settings.setPostParam("mallId", mallId);
            settings.setPostParam("category", category);
            settings.setPostParam("period", period);
            settings.setPostParam("offset", String.valueOf(offset));
            settings.setPostParam("hits", String.valueOf(hits));
            return new GMRankingRequest(settings, listener, errorListener);
        }
    }
}
