package com.privovio.publicfeature.order.usecase.tradeoption

/**
 * 顯示交易類型功能
 */
enum class TradeOption
{
    /**
     * 現股交易
     */
    Stock,

    /**
     * 當沖交易
     */
    DayTrade,

    /**
     * 融資交易
     */
    MarginPurchase,

    /**
     * 融券交易
     */
    ShortSell
}
