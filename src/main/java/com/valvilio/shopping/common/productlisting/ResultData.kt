/*
 * Pairs a loaded value with an isEnd flag. T is covariant, so the type can be read as a supertype.
 */
package com.valvilio.shopping.common.productlisting

data class ResultData<out T>(val isEnd: Boolean, val data: T)
