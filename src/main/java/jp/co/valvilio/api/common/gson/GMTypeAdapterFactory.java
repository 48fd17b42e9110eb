/*
 * Hands Gson the adapters for nine global mall model classes, each taken from a static field on
 * the model class itself and wrapped with nullSafe. The requested type is matched by exact class
 * equality, so subclasses, generic containers and every other type get null, which tells Gson to
 * ask its next factory or fall back to reflection.
 */
package jp.co.valvilio.api.common.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaignParameters;
import jp.co.valvilio.api.globalmall.model.GMBridgeDiscount;
import jp.co.valvilio.api.globalmall.model.GMCampaignRestriction;
import jp.co.valvilio.api.globalmall.model.GMCampaignRule;
import jp.co.valvilio.api.globalmall.model.GMPageDesignResult;
import jp.co.valvilio.api.globalmall.model.GMShopFindResult;
import jp.co.valvilio.api.globalmall.model.GMShopItem;
import jp.co.valvilio.api.globalmall.model.MultiLang;

/**
 * {@link TypeAdapterFactory} that supplies the type adapters of the global mall models.
 */
public class GMTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Only the raw class is compared and type arguments are dropped, so a request for a List
        // of GMShopItem has raw type List and matches nothing here.
        Class<? super T> rawType = type.getRawType();
        // Each unchecked cast holds because a branch is taken only when T's raw class equals the
        // model class whose adapter it returns.
        TypeAdapter<T> adapter = (rawType.equals(GMBridgeCampaign.class))
            ? (TypeAdapter<T>) GMBridgeCampaign.TYPE_ADAPTER
            : (rawType.equals(MultiLang.class))
            ? (TypeAdapter<T>) MultiLang.typeAdapter
            : (rawType.equals(GMBridgeDiscount.class))
            ? (TypeAdapter<T>) GMBridgeDiscount.jsonAdapter
            : (rawType.equals(GMShopItem.class))
            ? (TypeAdapter<T>) GMShopItem.jsonAdapter
            : (rawType.equals(GMCampaignRule.class))
            ? (TypeAdapter<T>) GMCampaignRule.ruleAdapter
            : (rawType.equals(GMBridgeCampaignParameters.class))
            ? (TypeAdapter<T>) GMBridgeCampaignParameters.jsonAdapter
            : (rawType.equals(GMCampaignRestriction.class))
            ? (TypeAdapter<T>) GMCampaignRestriction.restrictionAdapter
            : (rawType.equals(GMShopFindResult.class))
            ? (TypeAdapter<T>) GMShopFindResult.typeAdapter
            : (rawType.equals(GMPageDesignResult.class))
            ? (TypeAdapter<T>) GMPageDesignResult.typeAdapter : null;
        // The adapters write a null model as JSON null; nullSafe reads a JSON null back as null.
        return adapter == null ? null : adapter.nullSafe();
    }

}
