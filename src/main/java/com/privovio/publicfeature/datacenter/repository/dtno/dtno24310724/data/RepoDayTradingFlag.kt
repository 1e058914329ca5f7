package com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724.data

/**
 * 當沖別
 */
enum class RepoDayTradingFlag(
    val value: String
) {
    /**
     * 可先買後賣或先賣後買
     */
    DayTradingAvailable("X"),

    /**
     * 可先賣後買，並暫停先買後賣
     */
    DayTradingSuspensionBuyAfterSale("Y"),

    /**
     * 不可先買後賣或先賣後買
     */
    DayTradingNone("N")
}
