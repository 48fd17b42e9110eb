package com.valvilio.shopping.category;

import androidx.annotation.Nullable;

import java.util.Map;

import jp.co.valvilio.api.globalmall.model.search.FacetFields;

/**
 * Category Count gets the counts of categories from facet field.
 *
 */

public final class RGMCategoryCount extends CategoryCount {

    /**
     * Constructs category count based on facet FacetFields facetFields.
     *
     * @param facetFields FacetFields
     */
    public RGMCategoryCount(@Nullable FacetFields facetFields) {
        super(facetFields);
    }

    /**
     * Get values and counts of categories for given level
     *
     * @param level - int
     * @return Map<String, Integer>
     */
    @Override
    public Map<String, Integer> getCountsByLevel(int level) {
        // Level n reads gennavi(n+2): level 0 is gennavi2 and level 4 is gennavi6. Any other
        // level, or null facet fields, gives null rather than an empty map.
        Map<String, Integer> countMap = null;
        switch (level) {
            case 0:
                countMap = this.getFacetFields() != null
                        ? this.getFacetFields().getGennavi2() : null;
                break;
            case 1:
                countMap = this.getFacetFields() != null
                        ? this.getFacetFields().getGennavi3() : null;
                break;
            case 2:
                countMap = this.getFacetFields() != null
                        ? this.getFacetFields().getGennavi4() : null;
                break;
            case 3:
                countMap = this.getFacetFields() != null
                        ? this.getFacetFields().getGennavi5() : null;
                break;
            case 4:
                countMap = this.getFacetFields() != null
                        ? this.getFacetFields().getGennavi6() : null;
                break;
            default:
                break;

        }
        return countMap;
    }
}
