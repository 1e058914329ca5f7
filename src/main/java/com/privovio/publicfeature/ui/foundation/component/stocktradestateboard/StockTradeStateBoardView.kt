/*
 * Renders a one-row banner for a stock's trading state from a StockTradeStateBoardUiState.
 * StockTradeStateBoardView emits nothing for Normal. For other types it maps the type to a
 * drawable through getIconRes and to a label through getStringRes. It then passes the label and
 * the optional date to StockTradeStateBoardTextRow, drawn in textAndIconTheme2 on a surfaceTheme2
 * background.
 */
package com.privovio.publicfeature.ui.foundation.component.stocktradestateboard

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.stocktradestateboard.data.StockTradeStateBoardType
import com.privovio.publicfeature.ui.foundation.component.stocktradestateboard.data.StockTradeStateBoardUiState
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 股票交易狀態資訊版
 *
 * @param uiState ui state
 * @param modifier Modifier
 */
@Composable
fun StockTradeStateBoardView(
    uiState: StockTradeStateBoardUiState,
    modifier: Modifier = Modifier
) {
    // Normal trading state shows no board
    if (uiState.type == StockTradeStateBoardType.Normal) {
        // Returning before the Row emits no layout, so the passed modifier is not applied for this
        // type.
        return
    }

    // Background comes before fillMaxWidth and padding, so the colour spans the full width,
    // including the 16 dp and 4 dp padding.
    Row(
        modifier = modifier
            .background(color = LocalExtensionColorScheme.current.surfaceTheme2)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text row is nested in the icon's let, so a label appears only when an icon resolves;
        // Warning, Disposal5 and Disposal20 each resolve both.
        getIconRes(uiState.type)?.let { iconRes ->
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.padding(end = 4.dp),
                colorFilter = ColorFilter.tint(color = LocalExtensionColorScheme.current.textAndIconTheme2)
            )
            getStringRes(uiState.type)?.let { stringRes ->
                StockTradeStateBoardTextRow(
                    typeName = stringResource(id = stringRes),
                    date = uiState.date
                )
            }
        }
    }
}

@DrawableRes
private fun getIconRes(
    type: StockTradeStateBoardType
): Int? {
    return when (type) {
        StockTradeStateBoardType.Normal -> null
        StockTradeStateBoardType.Warning -> R.drawable.public_feature_ui_warning_stock
        // Both disposal variants share one drawable and differ only by their label.
        StockTradeStateBoardType.Disposal5,
        StockTradeStateBoardType.Disposal20 -> R.drawable.public_feature_ui_disposal_stock
    }
}

@StringRes
private fun getStringRes(
    type: StockTradeStateBoardType
): Int? {
    return when (type) {
        // The null branches keep both lookups exhaustive over the type, though Normal already
        // returned in the caller.
        StockTradeStateBoardType.Normal -> null
        StockTradeStateBoardType.Warning -> R.string.public_feature_ui_warning_stock
        StockTradeStateBoardType.Disposal5 -> R.string.public_feature_ui_disposal_stock_5_minute
        StockTradeStateBoardType.Disposal20 -> R.string.public_feature_ui_disposal_stock_20_minute
    }
}

@Composable
private fun StockTradeStateBoardTextRow(
    typeName: String,
    date: String?,
    modifier: Modifier = Modifier
) {
    // Top alignment keeps both texts at the row's top edge if either wraps to more lines.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = typeName,
            color = LocalExtensionColorScheme.current.textAndIconTheme2
        )
        // A null date shows only the type name; otherwise the date fills the format argument of
        // public_feature_ui_to and follows the label.
        date?.let {
            Text(
                text = stringResource(id = R.string.public_feature_ui_to, date),
                color = LocalExtensionColorScheme.current.textAndIconTheme2
            )
        }
    }
}

@Composable
@Preview
private fun StockTradeStateBoardPreview() {
    // Disposal5 with a date exercises the icon, label and date text together.
    StockTradeStateBoardView(
        StockTradeStateBoardUiState(
            type = StockTradeStateBoardType.Disposal5,
            date = "11/12"
        )
    )
}
