@file:JvmName("RepoTradeTypeKt")

package com.privovio.publicfeature.datacenter.repository.inventory.data

import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.TradeType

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
