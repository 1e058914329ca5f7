/*
 * Five payload-free singleton transaction types, so identity comparison is enough to tell them
 * apart.
 */
package com.privovio.pocket_domain.tw.model.data

/**
 * 交易種類
 */
sealed class TwTransactionType {
    object Money: TwTransactionType()
    object MarginPurchase: TwTransactionType()
    object ShortSale: TwTransactionType()
    object CreditDayTrade: TwTransactionType()
    object DayTrade: TwTransactionType()

    companion object {
        /**
         * A new list is built per access in declaration order; a new subtype appears here only if
         * it is added by hand.
         */
        val all: List<TwTransactionType>
            get() = listOf(
                Money, MarginPurchase, ShortSale, CreditDayTrade, DayTrade
            )
    }
}
