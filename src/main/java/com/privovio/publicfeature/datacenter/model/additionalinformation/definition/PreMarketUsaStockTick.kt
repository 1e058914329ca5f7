package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * Section Transaction Details USA Stock Tick (盤前美股)
 *
 * @property serialNumber 一天不同的交易資料
 * @property id 摘要
 * @property time 時間
 * @property price 成交價格
 * @property amount 當盤成交數量
 * @property totalAmount 累積成交數量
 * @property upAndDown 	漲跌大小
 * @property priceFluctuation 漲跌比大小
 */
data class PreMarketUsaStockTick(
    val serialNumber: Long,
    val id: String,
    val time: Long?,
    val price: Double?,
    val amount: Long?,
    val totalAmount: Long?,
    val upAndDown: Double?,
    val priceFluctuation: Double?
) : AdditionalInformation() {
    override fun compareTo(other: AdditionalInformation): Int {
        return when (other) {
            is PreMarketUsaStockTick -> {
                // Ticks are ordered by serialNumber alone, so two ticks with the same serialNumber
                // compare as 0 even when their other fields differ.
                this.serialNumber.compareTo(other.serialNumber)
            }
            else -> {
                // Comparisons with other types use the base ordering.
                super.compareTo(other)
            }
        }
    }

    companion object {
        const val TYPE_NAME = "PreMarketUSAStockTick"
        /**
         * Built from TYPE_NAME, for example
         * SectionTransactionDetailsRequest<PreMarketUSAStockTick>, so changing TYPE_NAME also
         * changes both type strings.
         */
        const val REQUEST_TYPE = "SectionTransactionDetailsRequest<${TYPE_NAME}>"
        const val RESPONSE_TYPE = "IEnumerable<${TYPE_NAME}>"
        val CACHE_STRATEGY = CacheStrategy.Plus(duration = 1, timeUnit = TimeUnit.MINUTES)
    }
}
