/*
 * Holds one stock row with its code and name, current price, price change as a value and a
 * percent, and market-cap difference.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno62179349.data

data class Dtno62179349(
    /**
     * 股票代碼
     */
    val code: String,
    /**
     * 股票名稱
     */
    val name: String,
    /**
     * 市值差異(元)
     */
    val marketCapDifference: Double,
    /**
     * 當前股價
     */
    val closePrice: Double,
    /**
     * 股價差異
     */
    val priceChange: Double,
    /**
     * 股價差異(%)
     */
    val priceChangePercent: Double,
)
