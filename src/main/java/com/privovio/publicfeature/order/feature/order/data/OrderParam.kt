/*
 * Holds one order's full set of choices as a single immutable value: the commodity, every option
 * the user picked, an optional estimated price and whether credit trading is allowed.
 */
package com.privovio.publicfeature.order.feature.order.data

import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.CommodityOverview

data class OrderParam(
    val commodity: Commodity,
    val marketOption: MarketOption,
    val priceOption: PriceOption,
    val orderOption: OrderOption,
    val shareOption: ShareOption,
    val volumeOption: VolumeOption,
    val tradeOption: TradeOption,
    val commodityOverview: CommodityOverview,
    val estimatePrice: Long?,
    val canCreditTrade: Boolean
)
