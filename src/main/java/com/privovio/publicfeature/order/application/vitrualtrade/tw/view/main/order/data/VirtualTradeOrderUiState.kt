/*
 * Holds one immutable snapshot of a virtual-trade order form. It keeps the selected commodity with
 * its flag, overview and margin-short quota, the option chosen in each order dimension, an
 * optional estimated price and three eligibility flags.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.data

import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.order.feature.order.data.OrderOption
import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.feature.order.data.VolumeOption
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.CommodityOverview
import com.privovio.publicfeature.order.model.order.data.CommodityFlag
import com.privovio.publicfeature.order.model.order.data.MarginShortQuota

/**
 * Every property has a default, so VirtualTradeOrderUiState() is a complete starting state: EMPTY
 * commodity data, board-lot share and volume (volume 1), market-hour session, a LimitPrice option,
 * stock trade, Rod order, null estimatePrice and all flags false. As a data class, it is updated
 * through copy, which leaves the original instance unchanged.
 */
data class VirtualTradeOrderUiState(
    val commodity: Commodity = Commodity.EMPTY,
    val commodityFlag: CommodityFlag = CommodityFlag.EMPTY,
    val commodityOverview: CommodityOverview = CommodityOverview.EMPTY,
    val marginShortQuota: MarginShortQuota = MarginShortQuota.EMPTY,
    val shareOption: ShareOption = ShareOption.BoardLot,
    val marketOption: MarketOption = MarketOption.MarketHour,
    val priceOption: PriceOption = PriceOption.LimitPrice(""),
    val tradeOption: TradeOption = TradeOption.Stock,
    val orderOption: OrderOption = OrderOption.Rod,
    val volumeOption: VolumeOption = VolumeOption.BoardLot(1L),
    val estimatePrice: Long? = null,
    val canDayTrade: Boolean = false,
    val canCreditTrade: Boolean = false,
    val isDisposalStock: Boolean = false,
)
