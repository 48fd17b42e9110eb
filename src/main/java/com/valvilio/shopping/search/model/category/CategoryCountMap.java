/*
 * Pairs a mall config with the facet fields of an item search and exposes them as a map from key
 * to count through an abstract getter. Callers build instances through create, which runs the
 * current-mall check and then returns an RGMCategoryCountMap, so that subclass decides how the raw
 * facet fields become counts.
 */
package com.valvilio.shopping.search.model.category;

import com.valvilio.shopping.common.GMUtils;

import java.util.Map;

import jp.co.valvilio.api.globalmall.model.GMItemSearchFacetFields;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;

public abstract class CategoryCountMap
{

    public static CategoryCountMap create(GMMallConfig mallConfig, GMItemSearchFacetFields searchFacetFields)
    {
        GMUtils.checkCurrentMall();

        return new RGMCategoryCountMap(mallConfig, searchFacetFields);
    }

    private final GMItemSearchFacetFields searchFacetFields;
    private final GMMallConfig mallConfig;

    public GMItemSearchFacetFields getRawCategoryCountMap() { return searchFacetFields; }

    protected CategoryCountMap(GMMallConfig mallConfig,
                               GMItemSearchFacetFields searchFacetFields)
    {
        this.searchFacetFields = searchFacetFields;
        this.mallConfig = mallConfig;
    }

    public abstract Map<String, Integer> getCategoryCountMap();

}
