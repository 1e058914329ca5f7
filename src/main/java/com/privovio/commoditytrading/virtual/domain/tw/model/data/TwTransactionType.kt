/*
 * Closed set of order transaction types: cash, margin purchase and short sale.
 */
package com.privovio.commoditytrading.virtual.domain.tw.model.data

/**
 * 下單交易類別
 */
sealed class TwTransactionType {

    /** 現股 */
    object Money : TwTransactionType()

    /** 融資 */
    object MarginPurchase : TwTransactionType()

    /** 融券 */
    object ShortSale : TwTransactionType()

    companion object {
        /**
         * Each read builds a new list in declaration order.
         */
        val all: List<TwTransactionType>
            get() = listOf(Money, MarginPurchase, ShortSale)
    }
}
