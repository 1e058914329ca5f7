/*
 * Supplies fixed composable content that shows the delete-all-delegate dialog once for each trade
 * side, buy and sell. Both use confirm and cancel callbacks that do nothing. Each lambda is a val
 * of a singleton object, so it is built once and shared by every caller.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.model.TradeType

internal object `ComposableSingletons$PocketFlashOrderDeleteAllDelegateDialogKt` {
    // Preview content for the buy side
    internal val `lambda$-906749924`: @Composable () -> Unit = {
        PocketFlashOrderDeleteAllDelegateDialog(
            tradeType = TradeType.Buy,
            onConfirmDeleteClicked = {},
            onCancelClicked = {}
        )
    }

    // Preview content for the sell side
    internal val `lambda$-771434774`: @Composable () -> Unit = {
        PocketFlashOrderDeleteAllDelegateDialog(
            tradeType = TradeType.Sell,
            onConfirmDeleteClicked = {},
            onCancelClicked = {}
        )
    }
}
