/*
 * Holds composable pieces for PocketFlashOrderDelegateConfirmDialog: two Text labels for the
 * cancel and send actions, both at 18 textDp in medium weight, and three dialog variants built
 * from getPreviewData. The variants differ only in the data fields they override through copy and
 * in whether the logo is shown. Each one hands the dialog remembered callbacks that do nothing.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.confirmdelegate

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.confirmdelegate.data.PocketFlashOrderDelegateConfirmDialogData
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.ui.foundation.extension.textDp

// Shared composable content: the dialog's button labels and its preview variants.
internal object `ComposableSingletons$PocketFlashOrderDelegateConfirmDialogKt` {
    /**
     * Cancel label read from the order_cancel string resource. It is typed as a RowScope
     * extension, so it can be passed wherever row-scoped content is expected.
     */
    internal val `lambda$-1047891181`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.order_cancel),
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium
        )
    }

    /**
     * Confirm-and-send label, drawn at the same size and weight as the cancel label so the two
     * match.
     */
    internal val `lambda$-709189494`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.order_delegate_confirm_dialog_confirm_send),
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium
        )
    }

    /**
     * Day-trade sell variant with the logo hidden. copy keeps every other field from
     * getPreviewData and replaces only orderOption and tradeType. onConfirmClick takes a Boolean,
     * unlike the other two callbacks.
     */
    internal val `lambda$-1164888929`: @Composable () -> Unit = {
        val data: PocketFlashOrderDelegateConfirmDialogData = getPreviewData().copy(
            orderOption = TradeOption.DayTrade,
            tradeType = TradeType.Sell
        )
        val onConfirmClick: (Boolean) -> Unit = remember {
            {}
        }
        val onCancelClick: () -> Unit = remember {
            {}
        }
        val onDismissRequest: () -> Unit = remember {
            {}
        }
        PocketFlashOrderDelegateConfirmDialog(
            data = data,
            logoVisible = false,
            onConfirmClick = onConfirmClick,
            onCancelClick = onCancelClick,
            onDismissRequest = onDismissRequest
        )
    }

    /**
     * Uses the preview data unchanged and is the only one of the three variants that sets
     * logoVisible to true.
     */
    internal val `lambda$-1001798221`: @Composable () -> Unit = {
        val data: PocketFlashOrderDelegateConfirmDialogData = getPreviewData()
        val onConfirmClick: (Boolean) -> Unit = remember {
            {}
        }
        val onCancelClick: () -> Unit = remember {
            {}
        }
        val onDismissRequest: () -> Unit = remember {
            {}
        }
        PocketFlashOrderDelegateConfirmDialog(
            data = data,
            logoVisible = true,
            onConfirmClick = onConfirmClick,
            onCancelClick = onCancelClick,
            onDismissRequest = onDismissRequest
        )
    }

    /**
     * Variant with orderOption set to MarginPurchase while isCash is true, logo hidden. The
     * callbacks are remembered so recomposition passes the dialog the same instances.
     */
    internal val `lambda$-252231258`: @Composable () -> Unit = {
        val data: PocketFlashOrderDelegateConfirmDialogData = getPreviewData().copy(
            orderOption = TradeOption.MarginPurchase,
            isCash = true
        )
        val onConfirmClick: (Boolean) -> Unit = remember {
            {}
        }
        val onCancelClick: () -> Unit = remember {
            {}
        }
        val onDismissRequest: () -> Unit = remember {
            {}
        }
        PocketFlashOrderDelegateConfirmDialog(
            data = data,
            logoVisible = false,
            onConfirmClick = onConfirmClick,
            onCancelClick = onCancelClick,
            onDismissRequest = onDismissRequest
        )
    }
}
