package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data

import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.order.feature.order.data.OrderOption
import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.feature.order.delegateconfirm.data.DelegateConfirmBundle

/**
 * Each subclass names a dialog and carries the data it needs, and None means no dialog is shown.
 * Because the class is sealed, when expressions over it must be exhaustive, so adding a subclass
 * forces every such expression to handle it. None is a data object, so all references compare
 * equal and print readably.
 */
sealed class PocketQuickOrderOrderDialogType {

    /**
     * 預收款券警示的 dialog
     * @param singleOrderLimit 單筆委託上限
     * @param multipleOrderLimit 多筆委託上限
     */
    data class AdvanceCollectionWarning(
        val singleOrderLimit: Int?,
        val multipleOrderLimit: Int?
    ) : PocketQuickOrderOrderDialogType()

    /**
     * 選擇交易種類的 dialog
     * @param option 選擇中的選項
     */
    data class SelectTradeOption(
        val option: TradeOption
    ) : PocketQuickOrderOrderDialogType()

    /**
     * 選擇委託種類的 dialog
     * @param option 選擇中的選項
     */
    data class SelectOrderOption(
        val option: OrderOption
    ) : PocketQuickOrderOrderDialogType()

    /**
     * 選擇價格種類的 dialog
     * @param shareOption 現況中的股票現股種類
     * @param priceOption 選擇中的選項
     */
    data class SelectPriceOption(
        val shareOption: ShareOption,
        val priceOption: PriceOption
    ) : PocketQuickOrderOrderDialogType()

    /**
     * 選擇市場種類的 dialog
     * @param option 選擇中的選項
     */
    data class SelectMarketOption(
        val option: MarketOption,
    ) : PocketQuickOrderOrderDialogType()

    /**
     * 委託確認的 dialog
     * @param bundle 委託確認的資料
     */
    data class DelegateConfirm(
        val bundle: DelegateConfirmBundle
    ): PocketQuickOrderOrderDialogType()

    /**
     * 不顯示 dialog
     */
    data object None : PocketQuickOrderOrderDialogType()
}
