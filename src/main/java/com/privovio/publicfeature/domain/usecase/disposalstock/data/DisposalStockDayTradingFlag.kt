/*
 * Enumerates three day-trading states for a disposal stock: allowed, sell-before-buy only, or not
 * allowed.
 */
package com.privovio.publicfeature.domain.usecase.disposalstock.data

enum class DisposalStockDayTradingFlag {
    /**
     * 可當沖交易
     */
    DayTradingAvailable,

    /**
     * 需先賣後買
     */
    DayTradingSuspensionBuyAfterSale,

    /**
     * 不可當沖交易
     */
    DayTradingNone
}
