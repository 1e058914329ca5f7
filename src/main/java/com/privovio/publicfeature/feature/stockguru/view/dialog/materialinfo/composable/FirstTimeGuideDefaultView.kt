/*
 * Shows a first-time guide bubble: a rounded box with an orange gradient and a soft white shadow,
 * holding white text picked from the stock guru type, and reporting each tap through
 * onSummaryViewed. getGuideText turns the type into a string resource, and two previews render the
 * two types that have text inside the app theme.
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
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7F3F
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF806B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * First time default guide view
 *
 * @param stockGuruType type of stock guru whose guide text is shown
 * @param onSummaryViewed called when the guide is clicked
 */
@Composable
fun FirstTimeGuideDefaultView(
    stockGuruType: StockGuruType,
    onSummaryViewed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only three corners are rounded; bottomEnd is left at its default of zero, so that corner
    // stays square. remember keeps one shape instance across recompositions.
    val shape = remember {
        RoundedCornerShape(
            bottomStart = 8.dp,
            topEnd = 8.dp,
            topStart = 8.dp,
        )
    }
    // The gradient runs between fixed pixel points, (0,0) to (1000,1000), not the box's own size.
    // A box smaller than that shows only part of the color range, and points past the end take the
    // last color under the default clamp mode.
    val brush = remember {
        Brush.linearGradient(
            start = Offset(0f, 0f),
            end = Offset(1000f, 1000f),
            colors = listOf(ColorFFFF806B, ColorFFFF7F3F)
        )
    }
    // Padding comes after clickable, so the whole padded area takes taps. The earlier clip bounds
    // the background and the click ripple to the shape.
    Box(
        modifier = modifier
            .clip(shape)
            .background(brush = brush, shape = shape)
            .shadow(
                elevation = 15.dp,
                shape = shape,
                clip = false,
                ambientColor = Color.White.copy(alpha = 0.25f),
                spotColor = Color.Transparent,
            )
            .clickable {
                // Called on every tap. The view never hides itself, so the caller must decide when
                // it goes away.
                onSummaryViewed()
            }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // A lineHeight of 1.4 em is relative to the font size, so 14-unit text gets lines about
        // 19.6 units apart.
        Text(
            text = getGuideText(stockGuruType),
            modifier = Modifier.testTagWithResourceId("guru_guide_first_time_textView"),
            color = ColorFFFFFFFF,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.4.em,
        )
    }
}

/**
 * Marked composable because stringResource reads resources from the current composition, so this
 * can only be called while composing.
 */
@Composable
private fun getGuideText(stockGuruType: StockGuruType): String {
    // Any type other than these two gets an empty string, leaving a padded gradient box with no
    // text.
    return when (stockGuruType) {
        StockGuruType.CustomGroupStockGuru -> {
            stringResource(id = R.string.public_feature_feature_stock_guru_custom_group_guide_content)
        }
        StockGuruType.InventoryStockGuru -> {
            stringResource(id = R.string.public_feature_feature_stock_guru_inventory_guide_content)
        }
        else -> {
            ""
        }
    }
}

/**
 * Renders the custom group text with a no-op callback, so taps do nothing here.
 */
@Preview(
    backgroundColor = 0x000000,
    showBackground = true
)
@Composable
private fun FirstTimeGuideDefaultViewCustomGroupPreview() {
    PublicFeatureTheme {
        FirstTimeGuideDefaultView(
            stockGuruType = StockGuruType.CustomGroupStockGuru,
            onSummaryViewed = {},
        )
    }
}

/**
 * Same setup as the custom group preview, but for the inventory text.
 */
@Preview(
    backgroundColor = 0x000000,
    showBackground = true
)
@Composable
private fun FirstTimeGuideDefaultViewInventoryPreview() {
    PublicFeatureTheme {
        FirstTimeGuideDefaultView(
            stockGuruType = StockGuruType.InventoryStockGuru,
            onSummaryViewed = {},
        )
    }
}
