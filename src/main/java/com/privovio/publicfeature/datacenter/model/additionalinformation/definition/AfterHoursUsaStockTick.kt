package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * 盤後交易標的每tick資料
 * @param serialNumber [Long] 流水號
 * @param id [String] 代號
 * @param time [Long] 成交時間
 * @param price [Double] 成交價
 * @param amount [Long] 此成交之股票數量
 * @param totalAmount [Long] 總張數
 * @param upAndDown [Double] 成交價的漲跌額
 * @param priceFluctuation [Double] 漲跌百分比
 */
data class AfterHoursUsaStockTick(
    val serialNumber: Long,
    val id: String,
    val time: Long?,
    val price: Double?,
    val amount: Long?,
    val totalAmount: Long?,
    val upAndDown: Double?,
    val priceFluctuation: Double?
) : AdditionalInformation() {

    /**
     * Ticks are ordered by serialNumber alone, with time and price ignored. Comparing against any
     * other AdditionalInformation type falls back to the base ordering.
     */
    override fun compareTo(other: AdditionalInformation): Int =
        if (other is AfterHoursUsaStockTick)
            this.serialNumber.compareTo(other.serialNumber)
        else
            super.compareTo(other)

    companion object {
        const val TYPE_NAME = "AfterHoursUSAStockTick"
        // Both type strings embed TYPE_NAME, so renaming it changes them too, e.g.
        // "IEnumerable<AfterHoursUSAStockTick>".
        const val REQUEST_TYPE = "SectionTransactionDetailsRequest<$TYPE_NAME>"
        const val RESPONSE_TYPE = "IEnumerable<$TYPE_NAME>"

        // Cached entries are kept for one minute.
        val CACHE_STRATEGY: CacheStrategy.Plus =
            CacheStrategy.Plus(1L, TimeUnit.MINUTES)
    }
}
