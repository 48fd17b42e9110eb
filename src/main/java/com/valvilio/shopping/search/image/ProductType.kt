/*
 * Detected product: a name plus its box in source-image pixels, equal to another only when the
 * name and box coordinates both match.
 */
package com.valvilio.shopping.search.image

import android.graphics.Rect

data class ProductType(val name: String,val bounds: Rect) {
    override fun equals(other: Any?): Boolean {
            if(this === other){
                return true
            }
            if(other is ProductType){
                return name ==  other.name && bounds == other.bounds
            }
        return false
    }

    /**
     * Combines the same two fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + bounds.hashCode()
        return result
    }

}
