package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data

import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.confirmdelegate.data.PocketFlashOrderDelegateConfirmDialogData
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate.data.PocketFlashOrderDeleteDelegateDialogData
import com.privovio.publicfeature.order.model.TradeType

/**
 * 閃電下單分頁相關對話框類別
 */
sealed class PocketFlashOrderDialogType {

    /**
     * 無對話框
     */
    object None : PocketFlashOrderDialogType()

    /**
     * 閃電下單產品說明對話框
     */
    object Description : PocketFlashOrderDialogType()

    /**
     * 閃電下單非交易時段對話框
     */
    object NonTradingHours : PocketFlashOrderDialogType()

    /**
     * 閃電下單確認身分對話框
     *
     * @param data [PocketFlashOrderDelegateConfirmDialogData]
     */
    data class DelegateConfirm(val data: PocketFlashOrderDelegateConfirmDialogData) : PocketFlashOrderDialogType()

    /**
     * 閃電下單刪除確認對話框
     *
     * @param data [PocketFlashOrderDeleteDelegateDialogData]
     */
    data class DeleteDelegate(val data: PocketFlashOrderDeleteDelegateDialogData) : PocketFlashOrderDialogType()

    /**
     * 閃電下單刪除當日確認對話框
     *
     * @param tradeType 交易類型
     */
    data class DeleteAllDelegate(val tradeType: TradeType) : PocketFlashOrderDialogType()

    /**
     * 當日不再顯示確認身分對話框
     */
    object NeverShowDelegateConfirmDialogToday : PocketFlashOrderDialogType()
}
