/*
 * Renders one commodity card in the header of a trend comparison chart. The card has a thin
 * coloured bar on the left, the commodity name with an optional edit icon, and the close price
 * with its change and change percentage. The public composable builds the row and hands the data
 * area to CommodityDataView, which stacks CommodityNameView above CommodityRealtimeView. The
 * status.isCompared flag drives the colours throughout: an uncompared card draws its bar, name and
 * figures in the tertiary colour. A tap on the data area asks the caller to flip the compared
 * flag, and a tap on the edit icon asks it to change the commodity. The only state held here is
 * the measured width of the name.
 */
package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.domain.extension.toClosePriceFormat
import com.privovio.publicfeature.domain.extension.toPriceChangedFormat
import com.privovio.publicfeature.domain.extension.toPriceQuoteChangedFormat
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.ComparisonStatus
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.ComparisonType
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.TrendComparisonChartCommodityQuotationData
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4DD0E1
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD3CD39
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFAFE9
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.extension.orDefault

/**
 * 比較走勢圖 在上方顯示比較標的的區塊 View
 *
 * @param commodity 標的資訊
 * @param status 標的比較資訊 ( 是否為比較對象 / 第幾個比較對象 )
 * @param quotationData 標的交易數據資訊
 * @param onChangeCommodityComparable 改變是否為比較對象
 * @param modifier Modifier
 * @param onChangeCommodity 準備改變比較標的
 */
@Composable
fun TrendComparisonChartCommodityView(
    commodity: AppCommodity,
    status: ComparisonStatus,
    quotationData: TrendComparisonChartCommodityQuotationData,
    canChangeCommodity: Boolean,
    onChangeCommodityComparable: (Boolean, ComparisonType) -> Unit,
    modifier: Modifier = Modifier,
    onChangeCommodity: () -> Unit = {}
) {
    // The row has a fixed height of 78dp. Clipping comes before the background, so the children
    // and the click ripple of the data area stay inside the 4dp rounded corners.
    Row(
        modifier = modifier
            .height(78.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(
                color = LocalExtensionColorScheme.current.surfaceSecondary,
                shape = RoundedCornerShape(4.dp)
            )
    ) {
        // Only the left corners are rounded, so the bar's right edge meets the data area squarely.
        val barShape = RoundedCornerShape(
            topStart = 1.dp,
            bottomStart = 1.dp
        )

        // The comparison type's colour is used only while the commodity is compared. Otherwise
        // every type gets the tertiary colour; for example, FirstComparisonCommodity with
        // isCompared = false gets a tertiary bar.
        val leftBarColor = if (status.isCompared) {
            status.comparisonType.getLeftBarColor()
        } else {
            LocalExtensionColorScheme.current.textAndIconTertiary
        }
        // This is a 4dp strip that spans the full height of the row.
        Spacer(
            modifier = Modifier
                .width(4.dp)
                .fillMaxHeight()
                .clip(barShape)
                .background(
                    color = leftBarColor,
                    shape = barShape
                )
        )

        // weight(1f) gives the data area all the width left after the 4dp bar, and its clickable
        // covers the name row and the figures.
        CommodityDataView(
            commodity = commodity,
            status = status,
            quotationData = quotationData,
            canChangeCommodity = canChangeCommodity,
            onChangeCommodity = onChangeCommodity,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clickable {
                    // The callback receives the desired new state, which is the negation of the
                    // current one: a card that is not compared sends true. The comparison type is
                    // passed unchanged so the caller knows which slot is being toggled.
                    onChangeCommodityComparable(
                        !status.isCompared,
                        status.comparisonType
                    )
                }
        )
    }
}

/**
 * 比較標的資訊
 *
 * @param commodity 標的資訊
 * @param status 標的比較資訊 ( 是否為比較對象 / 第幾個比較對象 )
 * @param quotationData 標的交易數據資訊
 * @param modifier Modifier
 * @param onChangeCommodity 準備改變比較標的
 */
@Composable
private fun CommodityDataView(
    commodity: AppCommodity,
    status: ComparisonStatus,
    quotationData: TrendComparisonChartCommodityQuotationData,
    canChangeCommodity: Boolean,
    onChangeCommodity: () -> Unit,
    modifier: Modifier = Modifier
) {
    // After 8dp of padding on each side, 62dp of the 78dp height remain. The name takes a fixed
    // 20dp and the gap takes 4dp, which leaves 38dp for the realtime figures through weight(1f).
    Column(
        modifier = modifier.padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // 標的名稱
        CommodityNameView(
            commodity = commodity,
            status = status,
            canChangeCommodity = canChangeCommodity,
            onChangeCommodity = onChangeCommodity,
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
        )

        // 即時數據
        CommodityRealtimeView(
            commodity = commodity,
            closePrice = quotationData.closePrice,
            priceChanged = quotationData.priceChanged,
            priceQuoteChanged = quotationData.priceQuoteChanged,
            onCompare = status.isCompared,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
    }
}

/**
 * 比較標的名稱
 *
 * @param commodity 標的資訊
 * @param status 標的比較資訊 ( 是否為比較對象 / 第幾個比較對象 )
 * @param canChangeCommodity 可以改變比較的標的
 * @param onChangeCommodity 準備改變比較標的
 * @param modifier Modifier
 */
@Composable
private fun CommodityNameView(
    commodity: AppCommodity,
    status: ComparisonStatus,
    canChangeCommodity: Boolean,
    onChangeCommodity: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Holds the laid-out pixel width of the name box. It starts at 0, so the edit icon is not
    // drawn on the first composition; it appears after layout reports a positive width and
    // recomposition runs.
    val widthState: MutableIntState = remember {
        mutableIntStateOf(0)
    }

    // BoxWithConstraints exposes maxWidth, which is needed to cap the name and to size the icon
    // slot.
    BoxWithConstraints(
        modifier = modifier
    ) {
        // 名稱的顯示
        val endSpace = 20.dp
        // When editing is allowed, 20dp at the end is reserved for the edit icon. For example, a
        // maxWidth of 200dp leaves 180dp for the name.
        val nameMaxWidth = if (canChangeCommodity) {
            maxWidth - endSpace
        } else {
            maxWidth
        }
        // widthIn caps the name box at nameMaxWidth without forcing it to that width, so a short
        // name gives a narrower box.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .fillMaxHeight()
                .widthIn(max = nameMaxWidth)
                .onGloballyPositioned {
                    // This runs after layout. Writing the state triggers recomposition, which
                    // unlocks the edit icon branch once the width is above zero.
                    widthState.intValue = it.size.width
                },
            contentAlignment = Alignment.CenterStart
        ) {
            // The name uses the primary colour only for a compared commodity; otherwise it is
            // dimmed to tertiary.
            val nameColor =
                if (status.isCompared) {
                    LocalExtensionColorScheme.current.textAndIconPrimary
                } else {
                    LocalExtensionColorScheme.current.textAndIconTertiary
                }
            // The text is kept to one line. Auto-size steps down from 14sp toward 6sp to fit the
            // capped width, and the ellipsis applies only if the text still overflows at the
            // smallest size.
            BasicText(
                text = commodity.commodityName.orDefault("-"),
                style = TextStyle.Default.copy(
                    fontWeight = FontWeight(600),
                    lineHeight = 1.2.em,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 14.sp
                ),
                color = { nameColor }
            )
        }

        // 編輯比較標的按鈕
        if (canChangeCommodity && widthState.intValue > 0) {
            // The edit icon sits at the end of its slot only for the second comparison commodity.
            // Every other type, including Unknown, puts it at the start of the slot. The when
            // expression covers all four types, so adding a type breaks compilation here.
            val alignment: Arrangement.Horizontal = when (status.comparisonType) {
                ComparisonType.Unknown,
                ComparisonType.MajorCommodity,
                ComparisonType.FirstComparisonCommodity -> {
                    Arrangement.Start
                }

                ComparisonType.SecondComparisonCommodity -> {
                    Arrangement.End
                }
            }
            // This branch is reached only when canChangeCommodity is true, so maxWidth minus
            // nameMaxWidth is exactly endSpace. For example, 200dp minus 180dp gives 20dp, and the
            // result is 20dp.
            val space = maxOf(
                maxWidth - nameMaxWidth,
                endSpace
            )
            // The row is anchored to the box's end rather than placed after the text. It therefore
            // occupies the reserved slot to the right of the name cap, whatever the actual length
            // of the name. A 14dp icon in a 20dp slot leaves 6dp on the side chosen by the
            // arrangement.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .width(space)
                    .fillMaxHeight(),
                horizontalArrangement = alignment,
                verticalAlignment = Alignment.CenterVertically
            ) {
                //  change commodity
                Icon(
                    imageVector = Icons.Default.Edit,
                    contentDescription = null,
                    modifier = Modifier
                        .size(14.dp)
                        .clickable {
                            // The icon has its own clickable, so a tap on it calls
                            // onChangeCommodity instead of the data area's compare toggle.
                            onChangeCommodity()
                        },
                    tint = LocalExtensionColorScheme.current.textAndIconSecondary
                )
            }
        }
    }
}

/**
 * 標的即時交易數據
 *
 * @param commodity 標的資訊
 * @param modifier Modifier
 */
@Composable
private fun CommodityRealtimeView(
    commodity: AppCommodity,
    closePrice: Double?,
    priceChanged: Double?,
    priceQuoteChanged: Double?,
    onCompare: Boolean,
    modifier: Modifier = Modifier
) {
    // An arrow is chosen only for a strictly positive or negative change. A null or zero change
    // shows no icon, and the following 2dp spacer is skipped as well.
    val quoteChangeIcon = when {
        priceChanged == null -> {
            null
        }

        priceChanged > 0 -> {
            R.drawable.public_feature_ui_price_quote_changed_up
        }

        priceChanged < 0 -> {
            R.drawable.public_feature_ui_price_quote_changed_down
        }

        else -> {
            null
        }
    }

    // The order of the branches matters. Because !onCompare is checked first, an uncompared card
    // stays tertiary even when the price moved. For example, a priceChanged of 0.01 with onCompare
    // false still shows the up arrow, but tinted tertiary. A null or zero change on a compared
    // card uses the primary colour.
    val quoteChangeColor = when {
        !onCompare -> {
            LocalExtensionColorScheme.current.textAndIconTertiary
        }

        priceChanged == null -> {
            LocalExtensionColorScheme.current.textAndIconPrimary
        }

        priceChanged > 0 -> {
            LocalExtensionColorScheme.current.textAndIconRise
        }

        priceChanged < 0 -> {
            LocalExtensionColorScheme.current.textAndIconFall
        }

        else -> {
            LocalExtensionColorScheme.current.textAndIconPrimary
        }
    }

    // The three display strings come from AppCommodity formatting extensions. The change formatter
    // also receives closePrice, and the percentage formatter is given "-" as its invalidText.
    val (closePriceString, quoteChanged, quoteChangePercent) = Triple(
        commodity.toClosePriceFormat(closePrice),
        commodity.toPriceChangedFormat(closePrice, priceChanged),
        commodity.toPriceQuoteChangedFormat(priceQuoteChanged, invalidText = "-")
    )

    // The two rows each take weight(1f). From the 38dp area, minus the 2dp gap, each row gets
    // 18dp.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // 最新收盤價
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // The close price shares the change colour, so it also turns rise, fall or tertiary.
            // No overflow is set here, so text that does not fit at 6sp is clipped rather than
            // ellipsized.
            BasicText(
                text = closePriceString,
                style = TextStyle.Default.copy(
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.em,
                    lineHeight = 1.2.em,
                ),
                maxLines = 1,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 14.sp
                ),
                color = {
                    quoteChangeColor
                }
            )
        }

        // 漲跌 / 漲跌百分比
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 漲跌指示器
            quoteChangeIcon?.let { icon ->
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(width = 8.dp, height = 6.dp),
                    colorFilter = ColorFilter.tint(quoteChangeColor)
                )
                // The 2dp gap exists only together with the arrow, so text without an arrow starts
                // flush at the left.
                Spacer(modifier = Modifier.width(2.dp))
            }

            // The text combines the change and the percentage as "change (percent)" on one line.
            // Its auto-size ceiling is 12sp, smaller than the 14sp of the close price, and it is
            // ellipsized if it still overflows.
            BasicText(
                text = "$quoteChanged" + " (" + "$quoteChangePercent" + ")",
                style = TextStyle.Default.copy(
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.em,
                    lineHeight = 1.2.em,
                ),
                overflow = TextOverflow.Ellipsis,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 12.sp
                ),
                maxLines = 1,
                color = {
                    quoteChangeColor
                }
            )
        }
    }
}

/**
 * This is marked composable because the Unknown branch reads a CompositionLocal.
 */
@Composable
private fun ComparisonType.getLeftBarColor(): Color {
    // Each known type maps to a fixed theme colour. Unknown falls back to the same tertiary colour
    // used for uncompared cards, so it cannot be told apart from them by colour.
    return when (this) {
        ComparisonType.MajorCommodity -> ColorFFFFAFE9
        ComparisonType.FirstComparisonCommodity -> ColorFFD3CD39
        ComparisonType.SecondComparisonCommodity -> ColorFF4DD0E1
        ComparisonType.Unknown -> LocalExtensionColorScheme.current.textAndIconTertiary
    }
}

/**
 * Preview of an uncompared Unknown card with no edit icon. The very long name exercises auto-size
 * and the ellipsis.
 */
@Preview
@Composable
private fun TrendComparisonChartTargetCommodityView() {
    PublicFeatureTheme {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            TrendComparisonChartCommodityView(
                commodity = StockCommodity(
                    stockId = "2330",
                    stockName = "台積電這是一個超級無敵長的名稱哦 真的哦",
                    type = StockCommodity.Type.Stock,
                    market = StockCommodity.Market.Tse
                ),
                status = ComparisonStatus(
                    isCompared = false,
                    comparisonType = ComparisonType.Unknown
                ),
                quotationData = TrendComparisonChartCommodityQuotationData(
                    closePrice = 115.0,
                    priceQuoteChanged = 0.1,
                    priceChanged = 0.01
                ),
                onChangeCommodityComparable = { _, _ -> },
                canChangeCommodity = false
            )
        }
    }
}

/**
 * Preview with FirstComparisonCommodity that is not compared, so the bar, name and figures all
 * render in tertiary.
 */
@Preview
@Composable
private fun TrendComparisonChartFirstComparisonCommodityView() {
    PublicFeatureTheme {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            TrendComparisonChartCommodityView(
                commodity = StockCommodity(
                    stockId = "2330",
                    stockName = "台積電這是一個超級無敵長的名稱哦 真的哦",
                    type = StockCommodity.Type.Stock,
                    market = StockCommodity.Market.Tse
                ),
                status = ComparisonStatus(
                    isCompared = false,
                    comparisonType = ComparisonType.FirstComparisonCommodity
                ),
                quotationData = TrendComparisonChartCommodityQuotationData(
                    closePrice = 115.0,
                    priceQuoteChanged = 0.1,
                    priceChanged = 0.01
                ),
                onChangeCommodityComparable = { _, _ -> },
                canChangeCommodity = false
            )
        }
    }
}


/**
 * Preview with SecondComparisonCommodity that is not compared. The bar is tertiary here, not the
 * second type's colour.
 */
@Preview
@Composable
private fun TrendComparisonChartSecondComparisonCommodityView() {
    PublicFeatureTheme {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            TrendComparisonChartCommodityView(
                commodity = StockCommodity(
                    stockId = "2330",
                    stockName = "台積電這是一個超級無敵長的名稱哦 真的哦",
                    type = StockCommodity.Type.Stock,
                    market = StockCommodity.Market.Tse
                ),
                status = ComparisonStatus(
                    isCompared = false,
                    comparisonType = ComparisonType.SecondComparisonCommodity
                ),
                quotationData = TrendComparisonChartCommodityQuotationData(
                    closePrice = 115.0,
                    priceQuoteChanged = 0.1,
                    priceChanged = 0.01
                ),
                onChangeCommodityComparable = { _, _ -> },
                canChangeCommodity = false
            )
        }
    }
}

/**
 * Preview of a compared second commodity whose quotation values are all null. The bar takes the
 * second type's colour, no arrow is shown, the figures use the primary colour, and the percentage
 * falls back to "-".
 */
@Preview
@Composable
private fun TrendComparisonChartSecondComparisonCommodityCloseView() {
    PublicFeatureTheme {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            TrendComparisonChartCommodityView(
                commodity = StockCommodity(
                    stockId = "2330",
                    stockName = "台積電這是一個超級無敵長的名稱哦 真的哦",
                    type = StockCommodity.Type.Stock,
                    market = StockCommodity.Market.Tse
                ),
                status = ComparisonStatus(
                    isCompared = true,
                    comparisonType = ComparisonType.SecondComparisonCommodity
                ),
                quotationData = TrendComparisonChartCommodityQuotationData(
                    closePrice = null,
                    priceQuoteChanged = null,
                    priceChanged = null
                ),
                onChangeCommodityComparable = { _, _ -> },
                canChangeCommodity = false
            )
        }
    }
}
