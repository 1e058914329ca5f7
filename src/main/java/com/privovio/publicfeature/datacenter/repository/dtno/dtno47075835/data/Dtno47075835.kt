/*
 * One row of the three major institutional investors' trading statistics. It holds foreign,
 * investment-trust, dealer and combined trade amounts as Doubles, and the short-selling change as
 * an Int. The companion constants are the two listed commodity ids.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno47075835.data

/**
 * 三大法人交易統計資料
 */
data class Dtno47075835(

    /**
     * 商品代碼。[Dtno47075835.COMMODITY_ID_TWSE]或[Dtno47075835.COMMODITY_ID_OTC]
     */
    val commodityId: String,

    /**
     * 商品名稱。
     */
    val commodityName: String,

    /**
     * 日期。
     */
    val date: String,

    /**
     * 外資交易金額。
     */
    val foreignTrade: Double,

    /**
     * 投信交易金額。
     */
    val investmentTrustTrade: Double,

    /**
     * 自營商交易金額。
     */
    val dealerTrade: Double,

    /**
     * 三大法人交易金額。
     */
    val institutionalTrade: Double,

    /**
     * 融券增減。
     */
    val shortSellingChange: Int
) {

    /**
     * These are plain constants, and the constructor does not check commodityId against them.
     */
    companion object {

        /**
         * 上市。
         */
        const val COMMODITY_ID_TWSE = "TWA00"

        /**
         * 上櫃。
         */
        const val COMMODITY_ID_OTC = "TWC00"
    }
}
