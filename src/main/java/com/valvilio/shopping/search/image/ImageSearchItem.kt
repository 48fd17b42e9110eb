/*
 * Holds one image-search result, with every field nullable, as ImageSearchAdapter reads it when
 * binding a row.
 */
package com.valvilio.shopping.search.image

data class ImageSearchItem(val imageName: String?,
                           val itemName: String?,
                           val shopName: String?,
                           val price: String?,
                           val imageUrl: String?,
                           val itemUrl: String?
)
