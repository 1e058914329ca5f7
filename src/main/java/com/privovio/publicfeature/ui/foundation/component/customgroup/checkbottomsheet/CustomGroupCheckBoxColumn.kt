/*
 * Renders a selectable commodity list for a custom group: a header row of column labels, then a
 * fixed-height scrolling list. Each row shows the stock id and name, the closing price, the price
 * change with its percentage, and a check mark. CustomGroupCheckBoxColumn stacks the header over
 * the list, and the list hands one scroll state to both the scrollbar and the scrolling column.
 * Header and rows share the same 120/90/90/43 weights and 22dp end inset, so labels line up over
 * values. Tapping a row only reports the commodity's index through onClickCheck; the check mark
 * shown comes from the data passed in.
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.checkbottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.customgroup.checkbottomsheet.data.CommodityInfo
import com.privovio.publicfeature.ui.foundation.component.customgroup.checkbottomsheet.data.Stock
import com.privovio.publicfeature.ui.foundation.component.scrollbar.ColumnScrollbar
import com.privovio.publicfeature.ui.foundation.extension.getPriceChangeColor
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

import kotlin.math.abs

/**
 * Preview with three default-constructed commodities and a no-op click handler.
 */
@Preview
@Composable
private fun CustomGroupCheckBoxColumnPreview() {
    val commodities = listOf(CommodityInfo(), CommodityInfo(), CommodityInfo())
    CustomGroupCheckBoxColumn(commodities, {})
}

/**
 * Public entry point that puts the header above the scrolling list and passes onClickCheck
 * unchanged to every row.
 */
@Composable
fun CustomGroupCheckBoxColumn(
    commodities: List<CommodityInfo>,
    onClickCheck: (String) -> Unit,
    modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        CustomGroupTitleColumn()
        CustomGroupCheckBox(commodities, onClickCheck)
    }
}

@Preview
@Composable
private fun CustomGroupTitleColumnPreview() {
    CustomGroupTitleColumn()
}

@Composable
private fun CustomGroupTitleColumn(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        CustomGroupTitleRow()
        // The 22dp end padding matches the header row's end padding, so the divider stops where
        // the labels stop.
        Divider(
            modifier = Modifier.padding(end = 22.dp),
            color = LocalExtensionColorScheme.current.borderPrimary)
    }
}

@Preview
@Composable
private fun CustomGroupTitleRowPreview() {
    CustomGroupTitleRow()
}

@Composable
private fun CustomGroupTitleRow(modifier: Modifier = Modifier) {

    Row(modifier = modifier
        .padding(top = 12.dp, end = 22.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {

        // Weights 120, 90, 90 and 43 split the width in the same ratio as the cells in
        // StockTestCustomGroupCommodity. Changing one set without the other misaligns labels and
        // values.
        Text(text = stringResource(R.string.public_feature_ui_name),
            modifier = Modifier.weight(120f),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 14.textDp)

        Text(text = stringResource(R.string.public_feature_ui_closing_price),
            modifier = Modifier.weight(90f),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 14.textDp,
            textAlign = TextAlign.End)

        Text(text = stringResource(R.string.public_feature_ui_price_quote_changed),
            modifier = Modifier.weight(90f),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 14.textDp,
            textAlign = TextAlign.End)

        Text(text = stringResource(R.string.public_feature_ui_select),
            modifier = Modifier.weight(43f),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 14.textDp,
            textAlign = TextAlign.End)
    }
}

@Preview
@Composable
private fun CustomGroupCheckBoxPreview() {
    val commodities = listOf(CommodityInfo(), CommodityInfo(), CommodityInfo())
    CustomGroupCheckBox(commodities, {})
}

@Composable
private fun CustomGroupCheckBox(
    commodities: List<CommodityInfo>,
    onClickCheck: (String) -> Unit,
    modifier: Modifier = Modifier) {
    // One scroll state is remembered here and given to both the scrollbar and the scrolling
    // column, so the thumb follows the list. Separate states would leave the thumb unmoved.
    val scrollState = rememberScrollState()

    // The fixed 240dp height bounds the viewport, so longer lists scroll inside it instead of
    // growing the container.
    Box(modifier = modifier.height(240.dp),
        contentAlignment = Alignment.TopStart) {
        ColumnScrollbar(
            state = scrollState,
            showTracked = true,
            thumbColor = LocalExtensionColorScheme.current.borderPrimary,
            trackedColor = LocalExtensionColorScheme.current.borderTertiary) {
            CustomGroupCheckColumn(scrollState, commodities, onClickCheck)
        }
    }
}

/**
 * Renders CustomGroupCheckBox, the same target as the preview above.
 */
@Preview
@Composable
private fun StockTestCustomGroupColumnPreview() {
    val commodities = listOf(CommodityInfo(), CommodityInfo(), CommodityInfo())
    CustomGroupCheckBox(commodities, {})
}

@Composable
private fun CustomGroupCheckColumn(
    scrollState: ScrollState,
    commodities: List<CommodityInfo>,
    onClickCheck: (String) -> Unit,
    modifier: Modifier = Modifier) {
    // Padding is applied before verticalScroll, so the 12dp bottom gap sits outside the scrolled
    // content and insets the viewport itself.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // Every commodity, including the last, gets a divider after its row. An empty list draws
        // nothing under the header.
        commodities.forEach { commodity ->
            StockTestCustomGroupCommodity(commodity, onClickCheck)
            Divider(
                modifier = Modifier.padding(end = 22.dp),
                color = LocalExtensionColorScheme.current.borderPrimary)
        }
    }
}

@Preview
@Composable
private fun StockTestCustomGroupCommodityPreview() {
    StockTestCustomGroupCommodity(CommodityInfo(), {})
}

@Composable
private fun StockTestCustomGroupCommodity(
    commodityInfo: CommodityInfo,
    onClickCheck: (String) -> Unit,
    modifier: Modifier = Modifier) {
    // The row reports this index field, not the check state.
    val commodityId = commodityInfo.index

    Row(
        modifier = modifier
            .padding(vertical = 10.dp)
            .clickable {
                onClickCheck(commodityId)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        StockTestCustomGroupStock(commodityInfo.stock, modifier = Modifier.weight(120f))

        // The closing price is colored by the change, not by its own value, so it shares its color
        // with the change cells.
        val priceChange = commodityInfo.priceChanged
        val closePriceText = commodityInfo.closePrice.toString()
        val color = priceChange.getPriceChangeColor()

        Text(text = closePriceText,
            modifier = Modifier.weight(90f),
            color = color,
            fontSize = 18.sp,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.End)

        // A missing change or percentage becomes 0.0, which draws no arrow icon and prints "0.0".
        StockTestCustomGroupStockPriceChangeColumn(commodityInfo.priceChanged ?: 0.0,
            commodityInfo.priceChangedPercentage ?: 0.0,
            modifier = Modifier.weight(90f))

        CheckBox(commodityInfo.check, modifier = Modifier.weight(43f))
        // Padding on an empty Spacer gives it a 22dp width outside the weighted cells, matching
        // the header's end padding.
        Spacer(modifier = Modifier.padding(end = 22.dp))
    }
}

@Preview
@Composable
private fun StockTestCustomGroupStockPreview() {
    val stock = Stock("id", "name")
    StockTestCustomGroupStock(stock)
}

@Composable
private fun StockTestCustomGroupStock(stock: Stock, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // The id is the bold first line. The name below it is clipped to one line, so a long name
        // keeps the row the same height.
        Text(text = stock.id,
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.W600)
        Text(text = stock.name,
            color = LocalExtensionColorScheme.current.textAndIconSecondary,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
            maxLines = 1)
    }
}

@Preview
@Composable
private fun StockTestCustomGroupStockPriceChangeColumnPreview() {
    StockTestCustomGroupStockPriceChangeColumn(0.0, 0.0)
}

@Composable
private fun StockTestCustomGroupStockPriceChangeColumn(
    priceChange: Double,
    priceChangePercentage: Double,
    modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End) {
        StockTestCustomGroupStockPriceChange(priceChange)

        // The percentage keeps its sign and is printed with Double.toString, so -2.5 gives
        // "-2.5%", unlike the change above it, which is shown without its sign.
        val percentage = priceChangePercentage.toString() + "%"
        val color = priceChangePercentage.getPriceChangeColor()

        Text(text = percentage,
            color = color,
            fontSize = 16.sp,
            fontWeight = FontWeight.W600)
    }
}

@Preview
@Composable
private fun StockTestCustomGroupStockPriceChangePreview() {
    StockTestCustomGroupStockPriceChange(0.0)
}

@Composable
private fun StockTestCustomGroupStockPriceChange(change: Double,
    modifier: Modifier = Modifier) {
    Row(modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        // The icon shows the sign and the text carries only the magnitude. For example, -1.5 draws
        // the bear icon and "1.5", 1.5 draws the bull icon and "1.5", and 0.0 draws no icon and
        // "0.0".
        if (change < 0) {
            Icon(painter = painterResource(R.drawable.public_feature_ui_ic_price_bear),
                contentDescription = null,
                tint = LocalExtensionColorScheme.current.textAndIconFall)
        }else if(change > 0){
            Icon(painter = painterResource(R.drawable.public_feature_ui_ic_price_bull),
                contentDescription = null,
                tint = LocalExtensionColorScheme.current.textAndIconRise)
        }

        // Color still comes from the signed value, so abs affects only the text.
        Text(text = abs(change).toString(),
            color = change.getPriceChangeColor(),
            fontSize = 16.sp,
            fontWeight = FontWeight.W600)
    }
}

@Composable
@Preview
private fun CheckBoxPreview() {
    CheckBox(true)
}

/**
 * Display only: CheckView draws the state, and the enclosing row handles taps.
 */
@Composable
private fun CheckBox(check: Boolean, modifier: Modifier = Modifier) {
    // CenterEnd pushes the check view to the right edge of its 43-weight cell, under the
    // right-aligned select label.
    Box(modifier = modifier,
        contentAlignment = Alignment.CenterEnd) {
        CheckView(check = check)
    }
}
