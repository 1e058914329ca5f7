package com.privovio.publicfeature.order.model

/**
 * 交易類別
 */
enum class TransactionType(val order: Int) {
    /**
     * Order 0 puts Unknown first when sorting by order.
     */
    Unknown(0),

    /**
     * 現股賣出
     */
    ShortSale(1),

    /**
     * 融券賣出
     */
    AgentShortSale(2),

    /**
     * 現股買進
     */
    MarginTrade(3),

    /**
     * 融資買進
     */
    AgentMarginTrade(4),

    /**
     * 現股當沖
     */
    CurrentStockDayTrade(5),

    /**
     * 信用當沖
     */
    CreditDayTrade(6),

    /**
     * 現股
     */
    CurrentStock(7),

    /**
     * Largest possible order, so All always sorts after every other type.
     */
    All(Int.MAX_VALUE)
}
