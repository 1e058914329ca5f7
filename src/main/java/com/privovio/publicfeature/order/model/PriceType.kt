package com.privovio.publicfeature.order.model

/**
 * Unknown also stands for a missing source price type, which toPriceType maps here.
 */
enum class PriceType {
    /**
     * 限價
     */
    LimitPrice,

    /**
     * 持平
     */
    Unchanged,

    /**
     * 漲停價
     */
    LimitUp,

    /**
     * 跌停價
     */
    LimitDown,

    /**
     * 市價
     */
    Market,

    /**
     * 其他
     */
    Unknown,
}
