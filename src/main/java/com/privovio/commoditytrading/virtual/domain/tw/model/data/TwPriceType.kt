/*
 * Sealed set of order price types whose only member, Limit, getAll returns.
 */
package com.privovio.commoditytrading.virtual.domain.tw.model.data

/**
 * 委託價別
 */
sealed class TwPriceType{
    object Limit: TwPriceType() // 限價

    companion object{
        fun getAll(): List<TwPriceType> = listOf(Limit)
    }
}
