/*
 * Renders a tappable orange guide card whose text comes from getGuideText for the given
 * StockGuruType. Tapping anywhere on it calls onClose, and the caller decides when to show or
 * remove the card.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.view.dialog.data.StockGuruType
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7F3F
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF806B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 第一次引導使用者手動訂閱提示區塊。文案依目前的 [StockGuruType] 來源決定，
 * 僅庫存來源有文案，其餘為空字串。
 *
 * 點任何地方關閉提示（呼叫 [onClose]）。card 樣式為 8dp 圓角（右下角為直角）+ 橙色斜向漸層，
 * 並在外圍加上白色半透明的 shadow。
 */
@Composable
fun FirstTimeGuideHoldingsSuggestionView(
    stockGuruType: StockGuruType,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // bottomEnd is left at its 0.dp default. remember keeps the same shape across recompositions,
    // and this one object is used for clip, background and shadow alike.
    val cardShape = remember {
        RoundedCornerShape(
            topStart = 8.dp,
            topEnd = 8.dp,
            bottomStart = 8.dp
        )
    }
    // The gradient runs diagonally in pixels from the top-left corner to (1000, 1000). A card
    // smaller than that shows only the first part of the blend, and with the default clamp mode
    // any area beyond that point takes the last colour.
    val cardBackground = remember {
        Brush.linearGradient(
            colors = listOf(ColorFFFF806B, ColorFFFF7F3F),
            start = Offset(0f, 0f),
            end = Offset(1000f, 1000f)
        )
    }
    // clickable comes before padding, so the padded margin is also part of the touch target.
    Box(
        modifier = modifier
            .clip(cardShape)
            .background(cardBackground, cardShape)
            .shadow(
                elevation = 15.dp,
                shape = cardShape,
                clip = false,
                ambientColor = ColorFFFFFFFF.copy(alpha = 0.25f),
                spotColor = Color.Transparent
            )
            .clickable { onClose() }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // A line height of 1.4em at a text size of 14 gives 19.6 per line of the white text.
        Text(
            text = getGuideText(stockGuruType),
            modifier = Modifier.testTagWithResourceId("guru_guide_holdings_suggestion_textView"),
            color = ColorFFFFFFFF,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.4.em
        )
    }
}

/**
 * Marked Composable because stringResource reads resources from the current composition.
 */
@Composable
private fun getGuideText(stockGuruType: StockGuruType): String {
    // Any type other than InventoryStockGuru returns an empty string, so the card still draws its
    // padding and background but shows no text.
    return when (stockGuruType) {
        StockGuruType.InventoryStockGuru -> stringResource(id = R.string.public_feature_feature_stock_guru_inventory_holdings_suggestion_guide_content)
        else -> ""
    }
}

@Preview(showBackground = true)
@Composable
private fun FirstTimeGuideHoldingsSuggestionViewInventoryPreview() {
    // Previews the inventory case, the only one with text, inside the app theme with a no-op close
    // handler.
    PublicFeatureTheme {
        FirstTimeGuideHoldingsSuggestionView(
            stockGuruType = StockGuruType.InventoryStockGuru,
            onClose = {}
        )
    }
}
