/*
 * Holds one instrument's code, name and margin-trading change amount, plus two fixed instrument
 * codes for the listed and over-the-counter markets.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8315719.data

/**
 * 融資增加金額
 */
data class Dtno8315719(

    /**
     * 標的代號
     */
    val commodityId: String,

    /**
     * 標的名稱
     */
    val commodityName: String,

    /**
     * 融資增加金額
     */
    val marginTradingChange: Double

) {

    companion object {

        /**
         * 上市
         */
        const val COMMODITY_ID_TWSE = "TWA00R"

        /**
         * 上櫃
         */
        const val COMMODITY_ID_OTC = "TWC00R"
    }
}
