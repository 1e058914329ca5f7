/*
 * Closed set of order quantity units; only BoardLot is defined.
 */
package com.privovio.commoditytrading.virtual.domain.tw.model.data

/**
 * 委託量單位
 */
sealed class TwTradingMarketUnit {

    /** 整股 */
    object BoardLot: TwTradingMarketUnit()

    companion object {
        /**
         * Rebuilt on each read.
         */
        val all: List<TwTradingMarketUnit>
            get() = listOf(BoardLot)
    }
}
