/*
 * Holds one US stock calculation result as an immutable data class, with each price and time value
 * nullable except the serial number, commodity id and index. Most fields override members of
 * CalculationAdditionalInformation, while the international key, deal and total amounts and
 * country code are extra. The companion supplies a type name, a key path and a cache strategy.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * 美國股票計算結果
 */
data class UsaStockCalculation(
    override val serialNumber: Long,
    override val commodityId: String,
    override val index: Int,
    override val closePrice: Double?,
    override val priceChanged: Double?,
    override val priceQuoteChanged: Double?,
    override val openingPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    val internationalKey: String?,
    val dealAmount: Long?,
    val totalAmount: Long?,
    override val timeInMillis: Long?,
    override val accumulationTotalPrice: Double?,
    override val totalPrice: Double?,
    override val averagePrice: Double?,
    override val amplitude: Double?,
    val countryCode: Int?,
) : CalculationAdditionalInformation() {

    companion object {
        const val TYPE_NAME = "USAStockCalculation"

        /**
         * Two-element list whose order matters, with Commodity first and CommKey second.
         */
        val KEY_NAME_PATH = listOf("Commodity", "CommKey")

        /**
         * 設定快取策略。一分鐘
         */
        val CACHE_STRATEGY = CacheStrategy.Plus(1, TimeUnit.MINUTES)
    }
}
