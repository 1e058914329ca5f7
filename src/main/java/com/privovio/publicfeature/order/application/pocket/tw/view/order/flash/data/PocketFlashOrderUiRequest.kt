package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data

import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate.data.PocketFlashOrderDeleteDelegateDialogData
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.TradeType
import java.math.BigDecimal

/**
 * Sealed, so every subclass is declared in this file and a `when` over a request can be
 * exhaustive; adding a request breaks each exhaustive `when` until it handles the new case.
 */
sealed class PocketFlashOrderUiRequest {
    /**
     * Set the [commodityId] of flash order
     */
    data class SetCommodityId(
        val commodityId: String
    ) : PocketFlashOrderUiRequest()

    /**
     * Set [commodity] to flash order and notify that [commodity] has changed.
     */
    data class SetCommodity(
        val commodity: Commodity
    ) : PocketFlashOrderUiRequest()

    /**
     * Align center order price of flash order
     */
    object PriceAlignCenter : PocketFlashOrderUiRequest()

    /**
     * Show search commodity view of flash order
     */
    object SearchCommodity : PocketFlashOrderUiRequest()

    /**
     * Change order volume.
     */
    sealed class ChangeOrderVolume : PocketFlashOrderUiRequest() {
        /**
         * Carries the typed volume as given; nothing here limits it, so zero or negative values
         * reach the handler unchanged.
         */
        data class Input(val volume: Long) : ChangeOrderVolume()

        /**
         * Plus and Minus carry no step size, so how far one step moves the volume is not set here.
         */
        object Plus : ChangeOrderVolume()
        object Minus : ChangeOrderVolume()
    }

    /**
     * Change the order argument for trade to [selectedOption]
     */
    data class ChangeTradeOption(
        val selectedOption: TradeOption
    ) : PocketFlashOrderUiRequest()

    /**
     * Display the dialog of [dialogType]
     */
    data class DisplayDialog(
        val dialogType: DialogType
    ) : PocketFlashOrderUiRequest() {
        /**
         * Nested and sealed, so the set of dialog kinds is closed; a new dialog kind must be added
         * here.
         */
        sealed class DialogType {
            object Description : DialogType()

            object NonTradingHours : DialogType()
        }
    }

    /**
     * Close dialog
     */
    object CloseDialog : PocketFlashOrderUiRequest()

    /**
     * 今日不再顯示
     */
    object UpdateNeverShowDelegateConfirmDialogToday : PocketFlashOrderUiRequest()

    /**
     * 關閉徵求同意視窗
     */
    object CloseInitialDialog : PocketFlashOrderUiRequest()

    /**
     * Send flash order ui for [tradeType].
     */
    data class SendDelegate(
        val isMarketPrice: Boolean,
        val tradeType: TradeType,
        val price: BigDecimal?
    ) : PocketFlashOrderUiRequest()

    /**
     * 徵求用戶是否要下單
     */
    data class TryOrder(
        val tradeType: TradeType,
        val price: BigDecimal?,
        val isMarketPrice: Boolean
    ) : PocketFlashOrderUiRequest()

    /**
     * 是否不再顯示彈窗
     */
    object CloseNeverShowDelegateConfirmDialogToday : PocketFlashOrderUiRequest()

    /**
     * 確認時，更新 delegate 是否顯示通知
     */
    data class ToggleDelegateConfirmDialogSwitch(
        val isOpen: Boolean
    ) : PocketFlashOrderUiRequest()

    /**
     * User click delete delegate button on [tradeType]
     */
    data class TryDeleteDelegate(
        val tradeType: TradeType,
        val item: PocketFlashOrderItem
    ) : PocketFlashOrderUiRequest()

    /**
     * User click delete all delegate button on [tradeType]
     */
    data class TryDeleteAllDelegate(val tradeType: TradeType) : PocketFlashOrderUiRequest()

    /**
     * User confirmed to delete one delegate with [data]
     */
    data class DeleteDelegate(
        val data: PocketFlashOrderDeleteDelegateDialogData
    ) : PocketFlashOrderUiRequest()

    /**
     * User confirmed to delete all delegate with [tradeType]
     */
    data class DeleteAllDelegate(val tradeType: TradeType) : PocketFlashOrderUiRequest()

    /**
     * Carries no payload, so switching to regular order passes no commodity, price or volume with
     * it.
     */
    object TransferToRegularOrder : PocketFlashOrderUiRequest()
}
