/*
 * Works out a product's sale status from its sale start and end dates, compared with a given check
 * time. Each date is first classified as a LiveTimeStatus, and the pair of classifications picks
 * the ProductStatus. Years up to 1970, or from 9999 on, act as marker values, read through a
 * Calendar in the default time zone. The is* helpers group statuses for callers.
 */
package com.valvilio.shopping.common

import java.util.Calendar
import java.util.Date

/**
 * A simple util class which helps to
 * get the product availability based on the date & time.
 */
object ProductAvailabilityUtil {

    /**
     * Where a date sits against the check time: ALREADY passed, NOT_YET reached, UNLIMITED for a
     * marker year, and NEVER for a start date in year 9999 or later.
     */
    enum class LiveTimeStatus {
        ALREADY, UNLIMITED, NEVER, NOT_YET
    }

    enum class ProductStatus {
        FOR_SALE,
        FOR_SALE_UNTIL_DATE,
        SOLD_OUT,
        NOT_FOR_SALE,
        UPCOMING,
        UPCOMING_WITHIN_DAYS,
        NAKED_SHORT_SELLING_OUT_OF_STOCK,
        INVALID
    }

    @JvmStatic
    fun getProductStatus(saleStartDate: Date?, saleEndDate: Date?, checkedTime: Date): ProductStatus {
        // Either date missing means not for sale, before any comparison.
        if (saleStartDate == null || saleEndDate == null) {
            return ProductStatus.NOT_FOR_SALE
        }

        val startStatus = getStartStatus(checkedTime, saleStartDate)
        val endStatus = getEndStatus(checkedTime, saleEndDate)
        val productStatus:ProductStatus

        // Order matters: the not-for-sale test runs first, so a future start with an end already
        // past is not for sale rather than upcoming. For example, start 2020, end 2030 and check
        // 2024 give ALREADY and NOT_YET, so FOR_SALE_UNTIL_DATE. Start in 1970 with end in 9999
        // gives FOR_SALE.
        productStatus = when {
            // not on sale
            startStatus == LiveTimeStatus.NEVER || endStatus == LiveTimeStatus.ALREADY -> ProductStatus.NOT_FOR_SALE

            (startStatus == LiveTimeStatus.ALREADY || startStatus == LiveTimeStatus.UNLIMITED)
                    && endStatus == LiveTimeStatus.UNLIMITED -> ProductStatus.FOR_SALE

            (startStatus == LiveTimeStatus.ALREADY || startStatus == LiveTimeStatus.UNLIMITED)
                    && endStatus == LiveTimeStatus.NOT_YET -> ProductStatus.FOR_SALE_UNTIL_DATE

            // is upcoming
            startStatus == LiveTimeStatus.NOT_YET && endStatus == LiveTimeStatus.UNLIMITED -> ProductStatus.UPCOMING

            // is upcoming within days
            startStatus == LiveTimeStatus.NOT_YET && endStatus == LiveTimeStatus.NOT_YET -> ProductStatus.UPCOMING_WITHIN_DAYS

            else -> ProductStatus.INVALID
        }
        return productStatus
    }
    @JvmStatic
    fun isUpcoming(productStatus: ProductStatus): Boolean {
        return productStatus == ProductStatus.UPCOMING || productStatus == ProductStatus.UPCOMING_WITHIN_DAYS
    }

    @JvmStatic
    fun isNotForSale(productStatus: ProductStatus): Boolean {
        return productStatus == ProductStatus.NOT_FOR_SALE
    }
    @JvmStatic
    fun isForSale(productStatus: ProductStatus): Boolean {
        return productStatus == ProductStatus.FOR_SALE || productStatus == ProductStatus.FOR_SALE_UNTIL_DATE
    }

    private fun getEndStatus(checkedTime: Date, saleEndDate: Date): LiveTimeStatus {
        return when {
            // Both marker ranges give UNLIMITED for an end date, so an end dated 1970 means no end
            // rather than a sale that is over.
            isUnlimited(saleEndDate) -> LiveTimeStatus.UNLIMITED
            saleEndDate.after(checkedTime) -> LiveTimeStatus.NOT_YET
            else -> LiveTimeStatus.ALREADY
        }
    }

    private fun getStartStatus(checkedTime: Date, saleStartDate: Date): LiveTimeStatus {
        return when {
            // The 1970 test runs first. A start in 9999 or later means the sale never opens.
            isUnsetStart(saleStartDate) -> LiveTimeStatus.UNLIMITED
            isUnsetEnd(saleStartDate) -> LiveTimeStatus.NEVER
            saleStartDate.after(checkedTime) -> LiveTimeStatus.NOT_YET
            else -> LiveTimeStatus.ALREADY
        }
    }

    private fun isUnsetStart(date : Date): Boolean {
        val cal = Calendar.getInstance()
        cal.time = date
        return cal[Calendar.YEAR] <= 1970
    }

    private fun isUnsetEnd(date: Date): Boolean {
        val cal = Calendar.getInstance()
        cal.time = date
        return cal[Calendar.YEAR] >= 9999
    }

    private fun isUnlimited(date : Date): Boolean {
        val cal = Calendar.getInstance()
        cal.time = date
        val year = cal[Calendar.YEAR]
        // The year comes from the default-time-zone Calendar, so the epoch instant reads as 1969
        // west of UTC, which is still inside the <= 1970 range.
        return year <= 1970 || year >= 9999
    }
}
