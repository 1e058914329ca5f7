/*
 * Holds one commodity's id, name and ordered series of price changes, each pairing a date label
 * string with a numeric change value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno151294715.data

data class Dtno151294715(
    /**
     * 股票代號
     */
    val commodityId: String,
    /**
     * 股票名稱
     */
    val commodityName: String,
    /**
     * 價格變動
     */
    val changes: List<PriceChange>
){
    /**
     * 價格變動
     */
    data class PriceChange(
        /**
         * 日期
         */
        val date: String,
        /**
         * 變動值
         */
        val change: Double
    )
}
