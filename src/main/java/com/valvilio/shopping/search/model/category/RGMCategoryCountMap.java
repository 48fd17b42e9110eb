/*
 * Supplies the counts for CategoryCountMap by returning the genre-id list map held by the raw
 * facet fields; the getter is final, so no further subclass can change where the counts come from.
 */
package com.valvilio.shopping.search.model.category;

import java.util.Map;

import jp.co.valvilio.api.globalmall.model.GMItemSearchFacetFields;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;

public class RGMCategoryCountMap extends CategoryCountMap
{
    public RGMCategoryCountMap(GMMallConfig mallConfig,
                               GMItemSearchFacetFields searchFacetFields)
    {
        super(mallConfig, searchFacetFields);
    }

    @Override
    public final Map<String, Integer> getCategoryCountMap()
    {
        return this.getRawCategoryCountMap().getGenreIdListMap();
    }
}
