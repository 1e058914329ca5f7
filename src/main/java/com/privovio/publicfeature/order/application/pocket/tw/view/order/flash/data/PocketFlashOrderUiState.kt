/*
 * Holds the immutable state of a flash order screen: the chosen commodity with its overview,
 * quota, flags and alert status, the trade and volume choices, the order rows with their loading
 * state, and which dialogs to show. Every field has a default, so a bare instance is usable before
 * any data loads, and as a data class it can be changed one field at a time with copy().
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data

import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.feature.order.data.VolumeOption
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.CommodityOverview
import com.privovio.publicfeature.order.model.WorkingState
import com.privovio.publicfeature.order.model.order.data.CommodityFlag
import com.privovio.publicfeature.order.model.order.data.MarginShortQuota
import com.privovio.publicfeature.order.model.order.data.StockAlertStatus

/**
 * Defaults are one board lot, order rows pending, the delegate confirm dialog on, and trading
 * hours null until set.
 */
data class PocketFlashOrderUiState(
    val commodity: Commodity = Commodity.EMPTY,
    val commodityOverview: CommodityOverview = CommodityOverview.EMPTY,
    val marginShortQuota: MarginShortQuota = MarginShortQuota.EMPTY,
    val commodityFlag: CommodityFlag = CommodityFlag.EMPTY,
    val stockAlertStatus: StockAlertStatus? = null,
    val tradeOptionSetting: TradeOptionSetting = TradeOptionSetting(),
    val volumeOption: VolumeOption = VolumeOption.BoardLot(1L),
    val orderItemsLoadingState: WorkingState = WorkingState.Pending,
    val orderItems: List<PocketFlashOrderItem> = listOf(),
    val isShowDelegateConfirmDialog: Boolean = true,
    /** 第一次進入畫面時需要顯示的 Dialog */
    val initialDialogTypes: List<InitialDialogType> = listOf(),
    val dialogType: PocketFlashOrderDialogType = PocketFlashOrderDialogType.None,
    val showNeverShowDelegateConfirmDialogToday: Boolean = false,
    val isInMarketTradingHour: Boolean? = null
) {
    /**
     * Sealed, so a when over these two kinds is exhaustive.
     */
    sealed class InitialDialogType {
        object Teaching : InitialDialogType()
        object NonTradingHours : InitialDialogType()
    }

    /**
     * By default Stock is selected and every TradeOption entry is offered, in declaration order.
     */
    data class TradeOptionSetting(
        val selectedOption: TradeOption = TradeOption.Stock,
        val options: List<TradeOption> = TradeOption.entries
    )
}
