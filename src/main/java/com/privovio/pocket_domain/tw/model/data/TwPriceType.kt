/*
 * Five singleton price types, with `all` returning them in declaration order as a new list on each
 * read.
 */
package com.privovio.pocket_domain.tw.model.data

/**
 * 價格類型
 */
sealed class TwPriceType {
    object Limit: TwPriceType()
    object LimitUp: TwPriceType()
    object LimitDown: TwPriceType()
    object Unchanged: TwPriceType()
    object Market: TwPriceType()

    companion object {
        val all: List<TwPriceType>
            get() = listOf(Limit, LimitUp, LimitDown, Unchanged, Market)
    }
}
