/*
 * Holds, as one immutable value, everything the regular order screen shows: the commodity with its
 * overview, margin-short quota, flags and optional alert status, the chosen order options, and the
 * after-settlement sub-state. Because it is a data class, updates are made with copy(), so
 * unchanged fields keep their values and equality compares every field.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data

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
import com.privovio.publicfeature.order.model.order.data.StockAlertStatus

/**
 * A state built with no arguments starts from the EMPTY model objects, a limit price with empty
 * text, a volume of one board lot, no estimate price, day and credit trading both false, and
 * after-settlement set to Loading.
 */
data class PocketRegularOrderUiState(
    val commodity: Commodity = Commodity.EMPTY,
    val commodityOverview: CommodityOverview = CommodityOverview.EMPTY,
    val marginShortQuota: MarginShortQuota = MarginShortQuota.EMPTY,
    val commodityFlag: CommodityFlag = CommodityFlag.EMPTY,

    /**
     * 股票警示狀態
     */
    val stockAlertStatus: StockAlertStatus? = null,

    /***************************
     * for order property
     ***************************/
    val shareOption: ShareOption = ShareOption.BoardLot,
    val marketOption: MarketOption = MarketOption.MarketHour,
    val priceOption: PriceOption = PriceOption.LimitPrice(""),
    val tradeOption: TradeOption = TradeOption.Stock,
    val orderOption: OrderOption = OrderOption.Rod,
    val volumeOption: VolumeOption = VolumeOption.BoardLot(1),
    val estimatePrice: Long? = null,
    val canDayTrade: Boolean = false,
    val canCreditTrade: Boolean = false,

    /***************************
     * Pocket 盤後狀態
     ***************************/
    val afterSettlementState: PocketAfterSettlementUiState = PocketAfterSettlementUiState.Loading
)
