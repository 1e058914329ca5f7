/*
 * Holds one US stock candlestick point with nullable close price, amount and time on top of the
 * shared chart base. Its companion fixes the type name, key path and cache strategy.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * 美股 K 線
 */
data class UsaStockCandlestick(
    override val serialNumber: Long,
    override val index: Int,
    override val commKey: String,
    val closePrice: Double?,
    val amount: Long?,
    val timeInMillis: Long?
) : ChartBase() {

    companion object {
        const val TYPE_NAME = "CandlestickChartTick<USAStockCommodity,USAStockTick>"
        val KEY_NAME_PATH = listOf("Key")
        /**
         * A plus-style cache strategy with a thirty second duration.
         */
        val CACHE_STRATEGY = CacheStrategy.Plus(30L, TimeUnit.SECONDS)
    }
}
