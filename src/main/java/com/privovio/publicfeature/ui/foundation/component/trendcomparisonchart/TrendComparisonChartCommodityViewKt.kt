/*
 * Draws one commodity's card in a trend comparison chart. The card has a 4dp colour bar on the
 * left, then the name with an optional edit icon, then the close price and price change with a
 * direction arrow. TrendComparisonChartCommodityView picks the bar colour from ComparisonStatus
 * and passes everything else to CommodityDataView, which stacks CommodityNameView above
 * CommodityRealtimeView. Tapping the card body reports a toggled comparison flag, while only the
 * edit icon calls the edit callback. When the status is not compared, the bar, name and prices all
 * turn grey.
 */
package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.ComparisonStatus
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.ComparisonType
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.TrendComparisonChartCommodityQuotationData
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4DD0E1
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD3CD39
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFAFE9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.extension.orDefault

/**
 * Stateless card of fixed 78dp height. It never changes its own status: a tap only reports the
 * wanted change through onChangeCommodityComparable, and the caller must pass a new status for the
 * card to redraw differently.
 */
@Composable
fun TrendComparisonChartCommodityView(
    commodity: AppCommodity,
    status: ComparisonStatus,
    quotationData: TrendComparisonChartCommodityQuotationData,
    canChangeCommodity: Boolean,
    onChangeCommodityComparable: (isCompared: Boolean, comparisonType: ComparisonType) -> Unit,
    modifier: Modifier = Modifier,
    onEditCommodity: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .height(78.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(
                color = ColorFF333333,
                shape = RoundedCornerShape(4.dp)
            )
    ) {
        // The comparison type sets the bar colour only while the commodity is compared; an
        // uncompared card is always grey, whatever its type.
        val leftBarColor = if (status.isCompared) {
            status.comparisonType.getLeftBarColor()
        } else {
            ColorFF808080
        }
        //左顯示的顏色標記
        Spacer(
            modifier = Modifier
                .width(4.dp)
                .fillMaxHeight()
                .clip(
                    RoundedCornerShape(
                        topStart = 1.dp,
                        bottomStart = 1.dp
                    )
                )
                .background(
                    color = leftBarColor,
                    shape = RoundedCornerShape(
                        topStart = 1.dp,
                        bottomStart = 1.dp
                    )
                )
        )
        // weight(1f) gives the data view all the width left after the 4dp bar, so the bar keeps
        // its size on any card width.
        CommodityDataView(
            commodity = commodity,
            status = status,
            data = quotationData,
            canChangeCommodity = canChangeCommodity,
            onChangeCommodity = onEditCommodity,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clickable {
                    // Sends the negated flag with the unchanged type, so the tap means "toggle".
                    // For example, isCompared true with SecondComparisonCommodity calls back with
                    // (false, SecondComparisonCommodity).
                    onChangeCommodityComparable(!status.isCompared,
                        status.comparisonType)
                }
        )
    }
}

/**
 * 顯示比較指數的右邊容器
 */
@Composable
private fun CommodityDataView(
    commodity: AppCommodity,
    status: ComparisonStatus,
    data: TrendComparisonChartCommodityQuotationData,
    canChangeCommodity: Boolean,
    onChangeCommodity: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Inside the 78dp row, 8dp padding and a 4dp gap leave a fixed 20dp for the name line; the
    // realtime view takes the rest through weight(1f).
    Column(
        modifier = modifier.padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        CommodityNameView(
            commodity = commodity,
            comparisonStatus = status,
            canChangeCommodity = canChangeCommodity,
            onChangeCommodity = {
                onChangeCommodity()
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
        )
        CommodityRealtimeView(
            commodity = commodity,
            closePrice = data.closePrice,
            priceChanged = data.priceChanged,
            priceQuoteChanged = data.priceQuoteChanged,
            isCompared = status.isCompared,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
    }
}

/**
 * Shows the name auto-sized to fit, and when canChangeCommodity is set, a 20dp strip on the right
 * that holds the edit icon.
 */
@Composable
private fun CommodityNameView(
    commodity: AppCommodity,
    comparisonStatus: ComparisonStatus,
    canChangeCommodity: Boolean,
    onChangeCommodity: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Measured pixel width of the name box. It starts at 0, so the edit icon is only composed
    // after the first layout pass has reported a width.
    var nameWidth by remember { mutableIntStateOf(0) }
    BoxWithConstraints(
        modifier = modifier
    ) {
        // Fixed space kept free for the edit icon, and also the width of the icon strip below.
        val editWidth = 20.dp
        //比較商品時，名稱需要限縮最大寬度，因為還要有其他的UI顯示
        val nameMaxWidth = if (canChangeCommodity) {
            // The name box is narrowed so it cannot overlap the icon strip. For example, a 120dp
            // line gives the name at most 100dp.
            maxWidth - editWidth
        } else {
            maxWidth
        }
        //名稱
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .fillMaxHeight()
                .widthIn(
                    max = nameMaxWidth
                )
                .onGloballyPositioned {
                    // The size is in pixels. Writing the state here triggers a recomposition when
                    // the width changes, which is how the icon appears.
                    nameWidth = it.size.width
                },
            contentAlignment = Alignment.CenterStart
        ) {
            // The name follows the same rule as the prices: white while compared, grey otherwise.
            val nameColor = if (comparisonStatus.isCompared) {
                ColorFFFFFFFF
            } else {
                ColorFF808080
            }
            // Single line, stepped between 6sp and 14sp to fit the box, with an ellipsis if it
            // still overflows at 6sp.
            BasicText(
                modifier = Modifier,
                text = commodity.commodityName.orDefault("-"),
                style = TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 1.2.em
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                color = { nameColor },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 14.sp
                )
            )
        }
        // The icon strip exists only when the commodity can be changed, matching the space
        // reserved in nameMaxWidth.
        if (canChangeCommodity) {
            // Skipped until onGloballyPositioned has reported a non-zero name width.
            if (nameWidth > 0) {
                // Sets where the 14dp icon sits inside its strip. The second comparison commodity
                // puts it at the far end; every other type keeps it next to the name.
                val arrangement = when (comparisonStatus.comparisonType) {
                    ComparisonType.FirstComparisonCommodity,
                    ComparisonType.Unknown,
                    ComparisonType.MajorCommodity -> {
                        Arrangement.Start
                    }

                    // Because the when has no else branch, a new ComparisonType value will not
                    // compile until it gets an arrangement here.
                    ComparisonType.SecondComparisonCommodity -> {
                        Arrangement.End
                    }
                }
                //編輯icon
                Row(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterEnd)
                        .width(width = maxOf(maxWidth - nameMaxWidth, editWidth))
                        .fillMaxHeight(),
                    horizontalArrangement = arrangement,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // In this branch the strip width maxOf(maxWidth - nameMaxWidth, editWidth)
                    // works out to exactly 20dp, so Start and End move the icon by the 6dp it
                    // leaves over.
                    Icon(
                        modifier = Modifier
                            .size(14.dp)
                            .clickable {
                                // This is the only place the edit callback runs. The inner
                                // clickable takes the tap, so tapping the icon does not also fire
                                // the card's toggle.
                                onChangeCommodity()
                            },
                        imageVector = Icons.Default.Edit,
                        contentDescription = null,
                        tint = ColorFF999999
                    )
                }
            }
        }
    }
}

/**
 * Shows the close price on one row and the change with its percentage on the next. Each row is
 * auto-sized, and both rows share one colour chosen from the sign of priceChanged.
 */
@Composable
private fun CommodityRealtimeView(
    commodity: AppCommodity,
    closePrice: Double?,
    priceChanged: Double?,
    priceQuoteChanged: Double?,
    isCompared: Boolean,
    modifier: Modifier = Modifier,
) {
    // Chooses the arrow from the sign of priceChanged. return@run leaves early with no icon when
    // it is null, and a zero change also gives no icon.
    val iconRes = run {
        if (priceChanged == null) return@run null
        when {
            priceChanged > 0 -> R.drawable.public_feature_ui_price_quote_changed_up
            priceChanged < 0 -> R.drawable.public_feature_ui_price_quote_changed_down
            else -> null
        }
    }

    // Grey for an uncompared card overrides everything else. While compared, positive is red,
    // negative is green, and zero or null is white. For example, -0.5 while compared gives green
    // text and a down arrow.
    val color = if (isCompared.not()) {
        ColorFF808080
    } else {
        if (priceChanged == null) {
            ColorFFFFFFFF
        } else {
            when {
                priceChanged > 0 -> ColorFFEA272D
                priceChanged < 0 -> ColorFF39B54A
                else -> ColorFFFFFFFF
            }
        }
    }
    // Formatting is done by the AppCommodity extensions. The change text also receives closePrice,
    // and the percentage falls back to "-" as its given default.
    val (
        closePriceText,
        priceChangedText,
        priceQuoteChangedText
    ) = Triple(
        commodity.toClosePriceFormat(closePrice),
        commodity.toPriceChangedFormat(closePrice, priceChanged),
        commodity.toPriceQuoteChangedFormat(priceQuoteChanged, invalidText = "-")
    )
    // Both rows use weight(1f), so they split the height equally around the 2dp gap.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start
    ) {
        //指數價格
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // The price steps down from 14sp to 6sp to fit. It sets no overflow, so nothing is
            // ellipsized here.
            BasicText(
                text = closePriceText,
                style = TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.0.em,
                    lineHeight = 1.2.em
                ),
                color = { color },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 14.sp
                ),
                maxLines = 1
            )
        }
        //指數變化
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The arrow and its 2dp spacer are drawn only when there is a direction, so an
            // unchanged price starts flush left.
            if (iconRes != null) {
                Image(
                    modifier = Modifier.size(
                        width = 8.dp,
                        height = 6.dp
                    ),
                    painter = painterResource(
                        id = iconRes
                    ),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(
                        color = color
                    )
                )
                Spacer(modifier = Modifier.width(2.dp))
            }
            // The change is followed by the percentage in brackets. It is capped at 12sp, smaller
            // than the price, and is ellipsized if it still does not fit at 6sp.
            BasicText(
                text = "$priceChangedText ($priceQuoteChangedText)",
                style = TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.0.em,
                    lineHeight = 1.2.em
                ),
                overflow = TextOverflow.Ellipsis,
                color = { color },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 12.sp
                ),
                maxLines = 1
            )
        }
    }
}

/**
 * Bar colour for each type while compared. Unknown uses the same grey as an uncompared card, so it
 * looks switched off even when compared.
 */
private fun ComparisonType.getLeftBarColor() =
    when (this) {
        ComparisonType.FirstComparisonCommodity -> ColorFFD3CD39
        ComparisonType.MajorCommodity -> ColorFFFFAFE9
        ComparisonType.SecondComparisonCommodity -> ColorFF4DD0E1
        ComparisonType.Unknown -> ColorFF808080
    }

/**
 * Previews wrap only the theme and have no content, so they render blank.
 */
@Composable
@Preview
private fun TrendComparisonChartTargetCommodityView() {
    PublicFeatureTheme {
    }
}

/**
 * Wraps only the theme, like the other previews.
 */
@Composable
@Preview
private fun TrendComparisonChartFirstComparisonCommodityView() {
    PublicFeatureTheme {
    }
}

/**
 * Wraps only the theme, like the other previews.
 */
@Composable
@Preview
private fun TrendComparisonChartSecondComparisonCommodityView() {
    PublicFeatureTheme {
    }
}

/**
 * Wraps only the theme, like the other previews.
 */
@Composable
@Preview
private fun TrendComparisonChartSecondComparisonCommodityCloseView() {
    PublicFeatureTheme {
    }
}
