/*
 * Shows a short message in a popup centered in the window, telling the user that quick order can't
 * be used for the named product, and includes two previews. The composable picks a localized
 * string from the toast type, draws it as white text on a rounded grey background inside a Popup
 * placed by CenterPositionProvider, and then starts a timer that calls onDismiss. The caller
 * controls visibility: onDismiss only reports that time is up, so the toast stays on screen until
 * the caller passes null or None.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data.PocketQuickOrderToastType
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4D4D4D
import kotlinx.coroutines.delay

/**
 * Time in milliseconds before onDismiss is called.
 */
private const val TOAST_AUTO_DISMISS_DELAY_MS = 1500L

/**
 * Places the popup at the center of the window.
 */
private val CenterPositionProvider = object : PopupPositionProvider {
    // Only the window and content sizes are used, so anchorBounds and layoutDirection have no
    // effect on where the popup appears.
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // Integer division centers the popup, so a 428-wide window with a 200-wide popup gives x =
        // 114. If the popup is wider than the window, the offset is negative.
        val x = (windowSize.width - popupContentSize.width) / 2
        val y = (windowSize.height - popupContentSize.height) / 2
        return IntOffset(x, y)
    }
}

/**
 * Toast shown in a centered popup when quick order is not supported for the product;
 * it calls [onDismiss] after a short delay.
 */
@Composable
fun PocketQuickOrderToast(
    type: PocketQuickOrderToastType?,
    productName: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning here draws nothing and starts no timer, so onDismiss is never called for null or
    // None.
    if (type == null || type is PocketQuickOrderToastType.None) return

    val message = when (type) {
        PocketQuickOrderToastType.EmergingStockNotSupported -> stringResource(
            R.string.pocket_quick_order_emerging_stock_not_supported,
            productName
        )
        PocketQuickOrderToastType.CommodityNotSupported -> stringResource(
            R.string.pocket_quick_order_commodity_not_supported,
            productName
        )
        // The check above means this branch is never reached, but the when expression still needs
        // it to be exhaustive.
        PocketQuickOrderToastType.None -> return
    }

    Popup(
        popupPositionProvider = CenterPositionProvider,
    ) {
        // The caller's modifier comes before the background, so any padding it adds sits outside
        // the grey pill.
        Text(
            text = message,
            modifier = modifier
                .background(
                    color = ColorFF4D4D4D,
                    shape = RoundedCornerShape(100.dp)
                )
                .padding(horizontal = 18.dp, vertical = 10.dp),
            color = Color.White,
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
        )
    }

    // The effect is keyed on type, so a new type restarts the 1.5 s timer and a recomposition with
    // the same type does not. Leaving composition first cancels the delay, and onDismiss is then
    // not called.
    LaunchedEffect(type) {
        delay(TOAST_AUTO_DISMISS_DELAY_MS)
        onDismiss()
    }
}

/**
 * Preview of the emerging-stock message in the ChipK theme. Its onDismiss does nothing, so the
 * toast stays visible.
 */
@Preview(
    name = "快速下單不支援-興櫃股票-深色",
    showBackground = true,
    widthDp = 428,
    heightDp = 300
)
@Composable
private fun PocketQuickOrderToastEmergingPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
    ) {
        PocketQuickOrderToast(
            type = PocketQuickOrderToastType.EmergingStockNotSupported,
            productName = "明泰",
            onDismiss = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * Preview of the commodity message, set up the same way as the one above.
 */
@Preview(
    name = "快速下單不支援-商品-深色",
    showBackground = true,
    widthDp = 428,
    heightDp = 300
)
@Composable
private fun PocketQuickOrderToastCommodityNotSupportedPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
    ) {
        PocketQuickOrderToast(
            type = PocketQuickOrderToastType.CommodityNotSupported,
            productName = "明泰",
            onDismiss = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}
