package com.valvilio.shopping.search.filter;

import com.valvilio.shopping.common.mall.MallConfigManager;

import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.GMRule;
import jp.co.valvilio.api.globalmall.model.GMRuleComponent;

/**
 * The mall's restriction rule for a search page (the old search result screen, SearchResultActivity).
 */
public class RestrictionRuleUtils {

    private RestrictionRuleUtils() { }

    /**
     * The mall's enabled adult products search rule when it has a component on the given page,
     * else null.
     */
    public static GMRule getRestrictionRule(GMRuleComponent.Page page) {
        GMMallConfig config = MallConfigManager.INSTANCE.getMallConfig();
        if (config == null || config.getRestrictions() == null) {
            return null;
        }
        GMRule rule = config.getRestrictions().findEnabledRule(GMRule.Type.ADULT_PRODUCTS_SEARCH);
        if (rule != null && rule.getComponents() != null) {
            for (GMRuleComponent component : rule.getComponents()) {
                if (component.getPage() == page) {
                    return rule;
                }
            }
        }
        return null;
    }
}
