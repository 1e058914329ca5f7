/*
 * Draws a tappable callout bubble with an orange diagonal gradient that shows first-time guide
 * text for a stock-screening type, and calls onClose when tapped anywhere on it. The text comes
 * from getGuideText, which returns a string resource for two types and nothing for the rest. Two
 * previews render the bubble for those two types.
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
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7F3F
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF806B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

@Composable
fun FirstTimeGuideFocalPointView(
    stockGuruType: StockGuruType,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // remember keeps one shape instance across recompositions; the 0.dp leaves the bottom-right
    // corner square while the others are rounded.
    val shape = remember {
        // 左上 右上 右下 左下
        RoundedCornerShape(8.dp, 8.dp, 0.dp, 8.dp)
    }

    // The gradient runs between fixed pixel offsets, not the box size, so a small box shows only
    // its start: a 200×60 px box reaches (200+60)/2000 = 13% of the way toward ColorFFFF7F3F at
    // its bottom-right corner.
    val brush = remember {
        Brush.linearGradient(
            listOf(ColorFFFF806B, ColorFFFF7F3F),
            start = Offset.Zero,
            end = Offset(1000f, 1000f)
        )
    }
    // clickable comes before padding, so taps on the 12dp/8dp padding also trigger onClose; the
    // padding only insets the text.
    Box(
        modifier = modifier
            .clip(shape)
            .background(
                brush = brush,
                shape = shape
            )
            .shadow(
                elevation = 15.dp,
                shape = shape,
                clip = false,
                ambientColor = Color.White.copy(alpha = 0.25f),
                spotColor = Color.Transparent
            )
            .clickable {
                // The bubble does not hide itself; the caller must remove it in response.
                onClose()
            }
            .padding(
                horizontal = 12.dp,
                vertical = 8.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The test tag lets UI tests find this text.
        Text(
            text = getGuideText(stockGuruType),
            modifier = Modifier.testTagWithResourceId("guru_guide_focal_point_textView"),
            color = ColorFFFFFFFF,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.4.em
        )
    }
}

@Composable
private fun getGuideText(type: StockGuruType) = when (type) {
    StockGuruType.InventoryStockGuru,
    StockGuruType.CustomGroupStockGuru -> stringResource(
        id = R.string.public_feature_feature_stock_guru_custom_group_focal_point_guide_content
    )
    else -> ""
}

@Preview("石頭選股")
@Composable
private fun FirstTimeGuideFocalPointViewInventoryPreview() {
    // Wrapped in PublicFeatureTheme so themed values resolve in the preview; onClose does nothing
    // here.
    PublicFeatureTheme {
        FirstTimeGuideFocalPointView(
            stockGuruType = StockGuruType.InventoryStockGuru,
            onClose = {}
        )
    }
}

@Preview("自訂選股")
@Composable
private fun FirstTimeGuideFocalPointViewCustomGroupPreview() {
    PublicFeatureTheme {
        FirstTimeGuideFocalPointView(
            stockGuruType = StockGuruType.CustomGroupStockGuru,
            onClose = {}
        )
    }
}
