/*
 * Holds reusable composable content for the single-commodity delete-delegate dialog. Two lambdas
 * are button labels, read from string resources and drawn at 18 textDp with medium weight. The
 * other two are sample renderings of the dialog. Each sample builds a
 * PocketFlashOrderDeleteDelegateDialogData for commodity 2330 on the TSE stock market and passes
 * it to PocketFlashOrderDeleteDelegateDialog with empty confirm and cancel callbacks. Every lambda
 * is a val of a singleton object, so it is created once and the same instance goes to each caller.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate.data.PocketFlashOrderDeleteDelegateDialogData
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.ui.foundation.extension.textDp

/**
 * The sell sample builds four entries from getPreviewDeleteDelegateItem, giving three of them new
 * orderIds through copy. It sums their canDeleteVolume into
 * allowBuyQuantityAfterDeleteSelectItems. If every call yields the same volume v, the sum is 4v,
 * for example 8 when v is 2. The buy sample instead fixes that field at 1 and passes a single
 * day-trade item.
 */
internal object `ComposableSingletons$PocketFlashOrderDeleteDelegateDialogKt` {
    // Cancel button label
    internal val `lambda$70617574`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.order_cancel),
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium
        )
    }

    // Confirm delete button label
    internal val `lambda$-1315584241`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.order_pocket_flash_order_delete_delegate_dialog_confirm_delete),
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium
        )
    }

    // Preview with a single buy item and a long commodity name
    internal val `lambda$-855936742`: @Composable () -> Unit = {
        val data = PocketFlashOrderDeleteDelegateDialogData(
            commodity = Commodity(
                commodityId = "2330",
                commodityName = "台積電電電電電電電電電電電電",
                marketType = Commodity.MarketType.Tse.Stock
            ),
            tradeType = TradeType.Buy,
            sameCommodityDeleteDelegateItems = listOf(getPreviewDeleteDelegateItem(TransactionType.CurrentStockDayTrade)),
            allowBuyQuantityAfterDeleteSelectItems = 1L
        )
        PocketFlashOrderDeleteDelegateDialog(
            data = data,
            onConfirmDeleteClicked = {},
            onCancelClicked = {}
        )
    }

    // Preview with several sell items
    internal val `lambda$-1199702635`: @Composable () -> Unit = {
        val deleteDelegateItems = listOf(
            getPreviewDeleteDelegateItem(),
            getPreviewDeleteDelegateItem().copy(orderId = "6849002"),
            getPreviewDeleteDelegateItem().copy(orderId = "6849003"),
            getPreviewDeleteDelegateItem().copy(orderId = "6849004")
        )
        val allowSellQuantityAfterDeleteSelectItems = deleteDelegateItems.sumOf { it.canDeleteVolume }
        val data = PocketFlashOrderDeleteDelegateDialogData(
            commodity = Commodity(
                commodityId = "2330",
                commodityName = "台積電",
                marketType = Commodity.MarketType.Tse.Stock
            ),
            tradeType = TradeType.Sell,
            sameCommodityDeleteDelegateItems = deleteDelegateItems,
            allowBuyQuantityAfterDeleteSelectItems = allowSellQuantityAfterDeleteSelectItems
        )
        PocketFlashOrderDeleteDelegateDialog(
            data = data,
            onConfirmDeleteClicked = {},
            onCancelClicked = {}
        )
    }
}
