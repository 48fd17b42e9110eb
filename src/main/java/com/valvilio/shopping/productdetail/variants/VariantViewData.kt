/*
 * Holds one row of the variant list: type selects header (0), variant cell (1) or divider in
 * ProductVariantsAdapter, column drives VariantItemDecoration spacing, and status starts as
 * SELECTABLE. Equality and hashCode cover all six properties.
 */
package com.valvilio.shopping.productdetail.variants

class VariantViewData(
    val type: Int,
    val variantLabelAxis: VariantLabelAxis? = null,
    val variantLabel: String? = null,
    val variantValue: String? = null,
    var column: Int = 0,
    var status: ProductVariantsAdapter.Status? = ProductVariantsAdapter.Status.SELECTABLE
) {
    /**
     * column and status are var, so changing them alters equality and the hash of an instance
     * already held in a hash-based collection.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VariantViewData) return false

        if (type != other.type) return false
        if (variantLabelAxis != other.variantLabelAxis) return false
        if (variantLabel != other.variantLabel) return false
        if (variantValue != other.variantValue) return false
        if (column != other.column) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + (variantLabelAxis?.hashCode() ?: 0)
        result = 31 * result + (variantLabel?.hashCode() ?: 0)
        result = 31 * result + (variantValue?.hashCode() ?: 0)
        // column, an Int, is added directly; nullable properties add 0 when null.
        result = 31 * result +  column
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VariantViewData(type=$type, variantLabelAxis=$variantLabelAxis, " +
                "variantLabel=$variantLabel, variantValue=$variantValue, column=$column," +
                " status=$status)"
    }
}
