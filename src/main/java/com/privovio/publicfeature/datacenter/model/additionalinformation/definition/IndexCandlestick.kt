package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * 此為大盤即時分K更新
 * @param index 用來排序的, 從0開始
 * @param commKey 商品key
 * @param minuteInterval 第幾分鐘的時間
 * @param openPrice 分K內開盤價
 * @param highestPrice 分K內最高價
 * @param lowestPrice 分K內最低價
 * @param changeRange 分K內漲跌率
 * @param closePrice 分K內收盤價
 * @param timestamp 授時時間 unix time
 * @param seqNo 訊息唯一流水號
 * @param intervalTotalPrice 分K內該分鐘總金額
 * @param totalPrice 分K內自開盤到該分鐘的總金額
 * @param average 大盤內類股的平均
 */
data class IndexCandlestick(
    override val index: Int,
    override val commKey: String,
    val minuteInterval: Int,
    val openPrice: Double,
    val highestPrice: Double,
    val lowestPrice: Double,
    val changeRange: Double,
    val closePrice: Double,
    val timestamp: Long,
    val seqNo: Long,
    val intervalTotalPrice: Double,
    val totalPrice: Double,
    val average: Double?
): ChartBase(){
    /**
     * The serial number is the message's seqNo.
     */
    override val serialNumber: Long
        get() = seqNo

    override fun compareTo(other: AdditionalInformation): Int {
        return if(other is IndexCandlestick){
           // Two candlesticks are ordered by seqNo alone, so equal seqNo compares as 0 even if
           // other fields differ.
           seqNo.compareTo(other.seqNo)
        } else {
            super.compareTo(other)
        }
    }

    companion object {
        const val TYPE_NAME = "CandlestickChartTick<IndexCommodity,IndexTick>"

        val keyNamePath: List<String>
            get() = listOf("Key")

        /**
         * The getter builds a new 30-second Plus strategy on every access.
         */
        val cacheStrategy: CacheStrategy.Plus
            get() = CacheStrategy.Plus(30L, TimeUnit.SECONDS)
    }
}
