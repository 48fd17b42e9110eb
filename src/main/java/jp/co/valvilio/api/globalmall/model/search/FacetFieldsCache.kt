/*
 * Singleton holding one shared, mutable map of FacetFields by String key.
 */
package jp.co.valvilio.api.globalmall.model.search

import java.util.HashMap

object FacetFieldsCache {
    var facetFields: HashMap<String, FacetFields> = HashMap()
}
