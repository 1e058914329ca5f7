/*
 * Defines the two buy and sell order sides as singleton cases of a closed type.
 */
package com.privovio.commoditytrading.virtual.domain.tw.model.data

/**
 * 買賣類型
 */
sealed class TwBuySellType {

    /**
     * 買進
     */
    object Buy : TwBuySellType()

    /**
     * 賣出
     */
    object Sell : TwBuySellType()

    companion object {
        /**
         * Lists both cases, Buy first and then Sell.
         */
        fun getAll(): List<TwBuySellType> {
            return listOf(Buy, Sell)
        }
    }
}
