package com.privovio.publicfeature.datacenter.repository.inventory.data

import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.TradeType

/**
 * 交易類別
 *
 * @property code 融資融券api代碼
 */
enum class RepoTradeType(val code: String) {

    /**
     * 未知的類別
     */
    Unknown(""),

    /**
     * 現股
     */
    Spot("0"),

    /**
     * 融資
     */
    MarginTrading("1"),

    /**
     * 融券
     */
    ShortSelling("2"),

    /**
     * 興櫃
     */
    Emerging("3");

    /**
     * Unlike the built-in valueOf(name), this looks up by code and returns Unknown for an
     * unmatched code instead of throwing.
     */
    companion object {

        /**
         * Returns the [RepoTradeType] for the given [code], if it exists in
         * the enum, or [Unknown] otherwise.
         */
        fun valueOf(code: String) = RepoTradeType.entries.find { it.code == code } ?: Unknown
    }
}

/**
 * TradeType backend to domain
 */
fun TradeType.toRepoTradeType(): RepoTradeType {
    // Exhaustive when: a new backend TradeType won't compile until mapped here. No backend value
    // maps to Unknown.
    return when (this) {
        TradeType.Spot -> RepoTradeType.Spot
        TradeType.MarginTrading -> RepoTradeType.MarginTrading
        TradeType.ShortSelling -> RepoTradeType.ShortSelling
        TradeType.Emerging -> RepoTradeType.Emerging
    }
}

/**
 * TradeType domain to backend
 */
fun RepoTradeType.toBackendTradeType(): TradeType? {
    // Unknown has no backend counterpart, so callers receive null and must handle it.
    return when (this) {
        RepoTradeType.Unknown -> null
        RepoTradeType.Spot -> TradeType.Spot
        RepoTradeType.MarginTrading -> TradeType.MarginTrading
        RepoTradeType.ShortSelling -> TradeType.ShortSelling
        RepoTradeType.Emerging -> TradeType.Emerging
    }
}
