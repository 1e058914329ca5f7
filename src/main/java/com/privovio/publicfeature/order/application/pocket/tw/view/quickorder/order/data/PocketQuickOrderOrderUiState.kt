package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data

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
 * 隨手下單內容 ui state
 *
 * @property commodity 商品資料
 * @property commodityOverview 商品概述
 * @property marginShortQuota 融資券資訊
 * @property commodityFlag 商品旗標
 * @property stockAlertStatus 交易警示
 * @property shareOption 單位
 * @property marketOption 交易時段
 * @property tradeOption 交易方式
 * @property orderOption 委託條件
 * @property priceOption 價格
 * @property volumeOption 數量
 * @property canDayTrade 可否當沖
 * @property canCreditTrade 可否融資券
 * @property estimatePrice 預估實付(收)款
 * @property dialogType 目前需跳出的 Dialog Type
 */
data class PocketQuickOrderOrderUiState(
    val commodity: Commodity = Commodity.EMPTY,
    val commodityOverview: CommodityOverview = CommodityOverview.EMPTY,
    val marginShortQuota: MarginShortQuota = MarginShortQuota.EMPTY,
    val commodityFlag: CommodityFlag = CommodityFlag.EMPTY,
    val stockAlertStatus: StockAlertStatus? = null,
    val shareOption: ShareOption = ShareOption.BoardLot,
    val marketOption: MarketOption = MarketOption.MarketHour,
    val tradeOption: TradeOption = TradeOption.Stock,
    val orderOption: OrderOption = OrderOption.Rod,
    val priceOption: PriceOption = PriceOption.LimitPrice(""),
    val volumeOption: VolumeOption = VolumeOption.BoardLot(1L),
    val canDayTrade: Boolean = false,
    val canCreditTrade: Boolean = false,
    val estimatePrice: Long? = null,
    val dialogType: PocketQuickOrderOrderDialogType = PocketQuickOrderOrderDialogType.None
)
