/*
 * Describes one trade record as an AdditionalInformation subtype, where every field except
 * serialNumber and id is nullable. The companion builds its request and response type strings from
 * TYPE_NAME and holds a one-minute CacheStrategy.Plus created once, and compareTo orders ticks by
 * serialNumber.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * 美國股票成交明細，依流水號排序
 */
data class UsaStockTick(
    /** 流水號，轉換後的資料會透過此排序 */
    val serialNumber: Long,
    /** 股票代號 */
    val id: String,
    /** 交易時間(unixTime) */
    val time: Long?,
    /** 成交價 */
    val price: Double?,
    /** 單量 */
    val amount: Long?,
    /** 總量 */
    val totalAmount: Long?,
    /** 參考成交價，用來計算漲跌 */
    val upAndDown: Double?,
    /** 漲跌 */
    val priceFluctuation: Double?,
): AdditionalInformation(){
    companion object{
        const val TYPE_NAME = "USAStockTick"
        /**
         * Const templates resolve at compile time, giving
         * SectionTransactionDetailsRequest<USAStockTick>; RESPONSE_TYPE likewise becomes
         * IEnumerable<USAStockTick>.
         */
        const val REQUEST_TYPE = "SectionTransactionDetailsRequest<$TYPE_NAME>"
        const val RESPONSE_TYPE = "IEnumerable<$TYPE_NAME>"
        /**
         * 快取策略
         */
        val CACHE_STRATEGY = CacheStrategy.Plus(
            duration = 1,
            timeUnit = TimeUnit.MINUTES
        )
    }

    /**
     * Ascending by serialNumber: ticks numbered 5 and 9 compare negative, so 5 comes first; any
     * other AdditionalInformation falls back to the base ordering.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return if(other is UsaStockTick) {
            serialNumber.compareTo(other.serialNumber)
        }else{
            super.compareTo(other)
        }
    }
}
