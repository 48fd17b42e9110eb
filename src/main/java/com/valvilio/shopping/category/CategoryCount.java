package com.valvilio.shopping.category;

import androidx.annotation.Nullable;

import java.util.Map;

import jp.co.valvilio.api.globalmall.model.search.FacetFields;

/**
 * Category Count gets the counts of categories from facet field.
 *
 */

public abstract class CategoryCount {

    /**
     * The setter accepts null, so subclasses should read this through getFacetFields on each call
     * and allow for null.
     */
    private FacetFields facetFields;

    /**
     * Constructs category count based on facet FacetFields facetFields.
     *
     * @param facetFields FacetFields
     */
    public CategoryCount(@Nullable FacetFields facetFields) {
        this.facetFields = facetFields;
    }

    /**
     * Get facetFields
     *
     * @return facetFields
     */
    public final FacetFields getFacetFields() {
        return this.facetFields;
    }

    /**
     * Set facetFields
     *
     * @param facetFields FacedFields
     */
    public final void setFacetFields(FacetFields facetFields) {
        this.facetFields = facetFields;
    }

    /**
     * Get values and counts of categories for given level
     *
     * @param level - int
     * @return Map<String, Integer>
     */
    public abstract Map<String, Integer> getCountsByLevel(int level);
}
