/*
 * Holds one record of monthly and accumulated revenue, year-over-year and growth rates, and prices
 * for the entry named by commKey and commName, as an AdditionalInformation subtype whose companion
 * supplies its type name, key path and cache strategy.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * Only the two trailing price fields are non-null numbers; every other numeric field is nullable,
 * so readers must handle absent values.
 */
data class OperatingAppBasicInformationNextMonth(
    val commKey: String,
    val commName: String,
    val announcementDate: String,
    val revenueHitsNMonthHigh: Int?,
    val revenueHitsRecordHigh: Int?,
    val monthlyRevenueOf100MillionYuan: Double?,
    val accumulatedRevenueOf100MillionYuan: Double?,
    val monthlyRevenueYoy: Double?,
    val accumulatedYoy: Double?,
    val date: String,
    val realGrowthRate: Double?,
    val estimatedGrowthRate: Double?,
    val estimatedAccRevenue: Double?,
    val costPrice: Double?,
    val closePriceAnnouncementTPlus4: Double,
    val quoteChangeAnnouncementTMinus3: Double
) : AdditionalInformation() {
    companion object {
        /**
         * Matches the class's simple name exactly.
         */
        const val TYPE_NAME = "OperatingAppBasicInformationNextMonth"
        val KEY_NAME_PATH = listOf(
            "Key"
        )

        val CACHE_STRATEGY =
            CacheStrategy.Plus(1, TimeUnit.MINUTES)
    }
}
