/*
 * Models one real-time quote for a cryptocurrency commodity as additional information; quotes
 * order by serial number, and companion constants give its type name, nested key path and cache
 * strategy.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * 加密貨幣即時行情
 */
data class CryptocurrencyCalculation(
    val serialNumber: Long,
    val commKey: String,
    val index: Int,
    val dealPrice: Double, //成交價格
    val change: Double, //漲跌
    val changeRate: Double, //漲跌幅
    val open: Double, //開
    val high: Double, //高
    val low: Double, //低
    val dealAmount: Long,//成交數量
    val totalAmount: Long,//累積成交數量
    val timeStamp: Long
) : AdditionalInformation() {

    /**
     * Orders two quotes by serialNumber alone, e.g. 5 before 7, whatever their prices; against any
     * other type it defers to the base comparison.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return when (other) {
            is CryptocurrencyCalculation -> {
                this.serialNumber.compareTo(other.serialNumber)
            }
            else -> super.compareTo(other)
        }
    }

    companion object {
        const val TYPE_NAME = "CryptocurrencyCalculation"
        /**
         * The key path is two nested names, Commodity then CommKey, unlike the single-name paths
         * of the other types here.
         */
        val KEY_NAME_PATH = listOf("Commodity", "CommKey")
        val CACHE_STRATEGY = CacheStrategy.Plus(1L, TimeUnit.MINUTES)
    }
}
