/*
 * Builder collects the query options in public fields, and build turns them into GET parameters on
 * the CampaignFind URL; the private constructor leaves the builder as the only way to make a
 * request. On response, parseString reads the JSON object and converts its campaigns array with
 * the default Gson from GsonUtils.
 */
package jp.co.valvilio.api.globalmall.io;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.gson.GsonUtils;
import jp.co.valvilio.api.globalmall.RAEConfig;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;

/**
 * Finds the mall's campaigns of a type, e.g. the live GS_SHOP campaigns with their details. The
 * body {"campaigns": [...]} is read with the mall's Gson adapters.
 */
public class GMCampaignFindRequest extends RaeBaseRequest<List<GMBridgeCampaign>> {

    private GMCampaignFindRequest(BaseRequest.Settings settings,
            Response.Listener<List<GMBridgeCampaign>> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    protected List<GMBridgeCampaign> parseString(String json) {
        // A body that is not a JSON object makes getAsJsonObject throw, which the base request
        // turns into a ParseError.
        JsonObject body = new JsonParser().parse(json).getAsJsonObject();
        // A body without a campaigns key gives an empty list rather than null, so listeners need
        // no null check.
        if (!body.has("campaigns")) {
            return new ArrayList<>();
        }
        return GsonUtils.getDefault().fromJson(body.get("campaigns"),
                new TypeToken<List<GMBridgeCampaign>>() { }.getType());
    }

    public static class Builder extends GMRequestBuilder<Builder> {
        public String mallId;
        /** Only campaigns live at this time; none when null. */
        public Date activeAt;
        public GMBridgeCampaign.Type campaignType;
        public boolean includeDetails;
        public boolean includeShopIds;
        public boolean activeOnly;
        public String language;

        public GMCampaignFindRequest build(Response.Listener<List<GMBridgeCampaign>> listener,
                Response.ErrorListener errorListener) {
            BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.GET,
                    buildUrl("engine/api/GlobalShopping/CampaignFind"));
            // setGetParam drops a null value, so an unset mallId or language is simply left out of
            // the query.
            settings.setGetParam("mallId", mallId);
            if (activeAt != null) {
                // Written in the pattern yyyy-MM-dd'T'HH:mm:ssZ, where Z adds the zone offset such
                // as +0900.
                settings.setGetParam("activeAt", RAEConfig.activeTimeFormat.format(activeAt));
            }
            if (campaignType != null) {
                settings.setGetParam("campaignType", campaignType.name());
            }
            // The three flags are always sent, as "true" or "false", since a boolean field has no
            // unset state.
            settings.setGetParam("includeDetails", String.valueOf(includeDetails));
            settings.setGetParam("includeShopIds", String.valueOf(includeShopIds));
            settings.setGetParam("activeOnly", String.valueOf(activeOnly));
            settings.setGetParam("languageCode", language);
            return new GMCampaignFindRequest(settings, listener, errorListener);
        }
    }
}
