/*
 * Renders a stock's inventory label: the stock name, up to two lines, above a row that holds an
 * optional holding-type tag and the stock id. InventoryStock reads its text colors from
 * LocalExtensionColorScheme and asks getTagText for the tag label. It draws
 * InventoryHoldingTypeTag only when that label is non-null, filled with the color from
 * getTagColor. Both lookups switch on the same InventoryHoldingType, so Unknown and Emerging show
 * no tag. The previews render each tagged type and one long name under the dark theme.
 */
package com.privovio.publicfeature.feature.inventory.view.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.utils.INVENTORY_TIGHT_LINE_HEIGHT
import com.privovio.publicfeature.feature.inventory.utils.INVENTORY_TIGHT_LINE_HEIGHT_STYLE
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.extension.orDefault

/**
 * Both sides of the square tag box; the box does not grow with its label.
 */
private val INVENTORY_HOLDING_TYPE_TAG_SIZE = 14.dp

/**
 * 庫存股票種類與股票代號文字
 *
 * @param holdingType 庫存類別
 * @param stockName 股票名稱
 * @param stockId 股票代號
 * @param modifier Modifier
 */
@Composable
fun InventoryStock(
    holdingType: InventoryHoldingType,
    stockName: String?,
    stockId: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes before the 8dp padding, so the padding sits inside any size or
    // background the caller sets; the name and the id row are 4dp apart and centered in the
    // column's height.
    Column(
        modifier = modifier.padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.Start
    ) {
        // 股票名稱
        val textColor = LocalExtensionColorScheme.current.textAndIconPrimary
        // The nullable stockName goes through orDefault to give BasicText a String; a name longer
        // than two lines ends in an ellipsis.
        BasicText(
            text = stockName.orDefault(),
            modifier = Modifier.testTagWithResourceId("stock_name_textView"),
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = INVENTORY_TIGHT_LINE_HEIGHT,
                lineHeightStyle = INVENTORY_TIGHT_LINE_HEIGHT_STYLE
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            color = {
                textColor
            }
        )
        // The tag comes first, then the id; vertical centering lines up the 14dp tag box with the
        // id text.
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 庫存類型標籤
            val tagText = getTagText(type = holdingType)
            // With no tag, spacedBy adds no gap for it, so the id starts at the row's left edge.
            if (tagText != null) {
                InventoryHoldingTypeTag(
                    text = tagText,
                    backgroundColor = getTagColor(type = holdingType)
                )
            }
            // 股票代號
            val stockIdTextColor = LocalExtensionColorScheme.current.textAndIconTertiary
            // The id is cut to one line with an ellipsis; its size, like the tag's, goes through
            // textDp, while the name uses plain sp.
            BasicText(
                text = stockId,
                modifier = Modifier.testTagWithResourceId("stock_id_textView"),
                style = TextStyle(
                    fontSize = 14.textDp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = INVENTORY_TIGHT_LINE_HEIGHT,
                    lineHeightStyle = INVENTORY_TIGHT_LINE_HEIGHT_STYLE
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                color = {
                    stockIdTextColor
                }
            )
        }
    }
}

/**
 * 庫存類別標籤
 *
 * @param text 類別名稱
 * @param backgroundColor 背景色
 * @param modifier Modifier
 */
@Composable
private fun InventoryHoldingTypeTag(
    text: String,
    backgroundColor: Color,
    modifier: Modifier = Modifier
) {
    val textColor = LocalExtensionColorScheme.current.textAndIconTheme5
    // Background is applied after size, so the fill covers exactly the 14dp square with 1dp
    // rounded corners, and the label is centered in it.
    Box(
        modifier = modifier
            .testTagWithResourceId("inventory_type_textView")
            .size(INVENTORY_HOLDING_TYPE_TAG_SIZE)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(1.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        // No overflow is set, so the default clipping applies to a label wider than the box.
        BasicText(
            text = text,
            style = TextStyle(
                fontSize = 10.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = INVENTORY_TIGHT_LINE_HEIGHT,
                lineHeightStyle = INVENTORY_TIGHT_LINE_HEIGHT_STYLE
            ),
            maxLines = 1,
            color = {
                textColor
            }
        )
    }
}

/**
 * 取得庫存類別 Tag 上的文字
 *
 * @param type [InventoryHoldingType] 庫存類別
 * @return 類別文字描述
 */
@Composable
private fun getTagText(type: InventoryHoldingType) = when (type) {
    // Each tagged type has its own string resource; these are the same three types that get a
    // non-transparent color in getTagColor.
    InventoryHoldingType.Stock -> stringResource(R.string.public_feature_feature_inventory_holding_type_tag_stock)
    InventoryHoldingType.MarginTrade -> stringResource(R.string.public_feature_feature_inventory_holding_type_tag_margin_trade)
    InventoryHoldingType.ShortSell -> stringResource(R.string.public_feature_feature_inventory_holding_type_tag_short_sell)
    // Returning null for these types makes the result String? and tells InventoryStock to skip the
    // tag.
    InventoryHoldingType.Unknown,
    InventoryHoldingType.Emerging -> null
}

/**
 * 取得庫存類別 Tag 上的背景色
 *
 * @param type [InventoryHoldingType] 庫存類別
 * @return 類別背景色
 */
@Composable
private fun getTagColor(type: InventoryHoldingType) = when (type) {
    // Colors come from the current theme's extension scheme, which is why this lookup must be
    // @Composable.
    InventoryHoldingType.Stock -> LocalExtensionColorScheme.current.complementaryColor5
    InventoryHoldingType.MarginTrade -> LocalExtensionColorScheme.current.complementaryColor7
    InventoryHoldingType.ShortSell -> LocalExtensionColorScheme.current.complementaryColor9
    // Transparent keeps the when exhaustive; InventoryStock only calls this after getTagText
    // returned non-null, so it is not drawn.
    InventoryHoldingType.Unknown,
    InventoryHoldingType.Emerging -> Color.Transparent
}

/**
 * The previews keep the name and id fixed and change only the holding type, so the tag's label and
 * color are easy to compare.
 */
@Preview
@Composable
private fun InventoryStockStockPreview() {
    PublicFeatureTheme(ThemeType.Dark) {
        InventoryStock(
            holdingType = InventoryHoldingType.Stock,
            stockName = "ASMPT",
            stockId = "1234"
        )
    }
}

@Preview
@Composable
private fun InventoryStockMarginTradePreview() {
    PublicFeatureTheme(ThemeType.Dark) {
        InventoryStock(
            holdingType = InventoryHoldingType.MarginTrade,
            stockName = "ASMPT",
            stockId = "1234"
        )
    }
}

@Preview
@Composable
private fun InventoryStockShortSellPreview() {
    PublicFeatureTheme(ThemeType.Dark) {
        InventoryStock(
            holdingType = InventoryHoldingType.ShortSell,
            stockName = "ASMPT",
            stockId = "1234"
        )
    }
}

/**
 * A name long enough to fill two lines shows the ellipsis at the end of the second line.
 */
@Preview
@Composable
private fun InventoryStockLongNamePreview() {
    PublicFeatureTheme(ThemeType.Dark) {
        InventoryStock(
            holdingType = InventoryHoldingType.Stock,
            stockName = "極為難以捉摸 又稱更難描述的某個亂數",
            stockId = "1234"
        )
    }
}
