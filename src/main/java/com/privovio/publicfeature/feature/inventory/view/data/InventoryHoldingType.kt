/*
 * Defines the UI-side holding types for inventory and converts them to and from the use-case
 * TradeType; the two when blocks mirror each other, so any value round-trips unchanged.
 */
package com.privovio.publicfeature.feature.inventory.view.data

import com.privovio.publicfeature.domain.usecase.inventory.data.TradeType

/**
 * 庫存-庫存交易類型
 */
sealed class InventoryHoldingType {
    /**
     * 未知
     */
    data object Unknown : InventoryHoldingType()

    /**
     * 股票
     */
    data object Stock : InventoryHoldingType()

    /**
     * 融資融券
     */
    data object MarginTrade : InventoryHoldingType()

    /**
     * 先賣後買(放空)
     */
    data object ShortSell : InventoryHoldingType()

    /**
     * 興櫃
     */
    data object Emerging : InventoryHoldingType()
}

/**
 * 轉換為 [InventoryHoldingType]
 */
fun TradeType.toUiInventoryHoldingType(): InventoryHoldingType {
    // This when has no else branch, so a new TradeType fails to compile until it gets a UI case;
    // for example, Spot becomes Stock.
    return when (this) {
        TradeType.Unknown -> InventoryHoldingType.Unknown
        TradeType.Spot -> InventoryHoldingType.Stock
        TradeType.MarginTrading -> InventoryHoldingType.MarginTrade
        TradeType.ShortSelling -> InventoryHoldingType.ShortSell
        TradeType.Emerging -> InventoryHoldingType.Emerging
    }
}

/**
 * ui 的庫存交易類型轉換為 useCase 的庫存交易類型
 */
fun InventoryHoldingType.toUseCaseTradeType(): TradeType {
    // This is the inverse of toUiInventoryHoldingType, and editing one table without the other
    // breaks the round trip; for example, ShortSell must map back to ShortSelling.
    return when (this) {
        InventoryHoldingType.Unknown -> TradeType.Unknown
        InventoryHoldingType.Stock -> TradeType.Spot
        InventoryHoldingType.MarginTrade -> TradeType.MarginTrading
        InventoryHoldingType.ShortSell -> TradeType.ShortSelling
        InventoryHoldingType.Emerging -> TradeType.Emerging
    }
}
