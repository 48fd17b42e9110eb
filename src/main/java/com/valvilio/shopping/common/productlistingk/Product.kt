package com.valvilio.shopping.common.productlistingk

/**
 * A product of the listing: SearchProduct or CompositeProduct, whose SearchDocs searchDocsOf reads.
 */
sealed class Product
