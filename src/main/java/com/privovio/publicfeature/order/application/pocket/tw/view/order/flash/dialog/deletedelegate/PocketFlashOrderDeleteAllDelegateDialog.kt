/*
 * Builds the confirmation dialog for deleting all delegates of one trade type and hands a styled
 * title, string resources and both callbacks to PocketFlashOrderWarningDialog. In the title, only
 * the trade type's name takes that type's color, and the fixed text around it keeps the default
 * style. Two previews render the dialog for Buy and for Sell inside PublicFeatureTheme.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.common.PocketFlashOrderWarningDialog
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.getColor
import com.privovio.publicfeature.order.model.getTypeName
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Holds no state of its own: onConfirm, onCancel and modifier go unchanged to the warning dialog.
 */
@Composable
fun PocketFlashOrderDeleteAllDelegateDialog(
    tradeType: TradeType,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    PocketFlashOrderWarningDialog(
        title = buildAnnotatedString {
            append("確定刪除所有")
            // withStyle applies the span only to text appended inside its block, so the color
            // covers the type name alone.
            withStyle(SpanStyle(color = tradeType.getColor())) {
                append("${tradeType.getTypeName()}")
            }
            // Appended after the styled block closes, so this text is back in the default style.
            append("委託？")
        },
        content = stringResource(id = R.string.order_pocket_flash_order_delete_all_delegate_dialog_content),
        confirmText = stringResource(R.string.order_pocket_flash_order_delete_all_delegate_dialog_delete),
        onConfirm = onConfirm,
        cancelText = stringResource(R.string.order_cancel),
        onCancel = onCancel,
        modifier = modifier
    )
}

@Preview
@Composable
private fun PocketFlashOrderDeleteAllBuyDelegateDialogPreview() {
    // Wrapping the preview in the theme lets the dialog render with the theme's values.
    PublicFeatureTheme {
        PocketFlashOrderDeleteAllDelegateDialog(
            tradeType = TradeType.Buy,
            onConfirm = {},
            onCancel = {}
        )
    }
}

/**
 * Same as the Buy preview but with Sell, so the other color and type name can be seen.
 */
@Preview
@Composable
private fun PocketFlashOrderDeleteAllSellDelegateDialogPreview() {
    PublicFeatureTheme {
        PocketFlashOrderDeleteAllDelegateDialog(
            tradeType = TradeType.Sell,
            onConfirm = {},
            onCancel = {}
        )
    }
}
