/*
 * Draws one quote row: the traded price, the price change and change rate with a direction arrow,
 * and the latest tick volume. OrderQuoteView takes nullable BigDecimal values and passes each
 * group to one of three private composables, in that order from left to right. priceChange drives
 * two things: the color of the price text and the arrow and color of the change row. A null
 * change, rate or volume shows "-" instead of a number. The previews at the end cover limit-up,
 * limit-down, each OrderBookTransactionState and null input.
 */
package com.privovio.publicfeature.order.feature.order.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.getCompareColor
import com.privovio.publicfeature.order.ext.toCommodityPriceFormat
import com.privovio.publicfeature.order.model.order.data.OrderBookTransactionState
import com.privovio.publicfeature.order.model.order.data.getColor
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D
import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 報價元件
 *
 * @param price 成交價
 * @param priceChange 漲跌
 * @param priceChangeRate 漲跌幅
 * @param tickVolume 近一檔成交量
 * @param limitUp 漲停
 * @param limitDown 跌停
 * @param orderBookTransactionState 近一檔成交狀態
 * @param modifier Modifier
 */
@Composable
fun OrderQuoteView(
    price:BigDecimal?,
    priceChange:BigDecimal?,
    priceChangeRate:BigDecimal?,
    tickVolume:BigDecimal?,
    limitUp: BigDecimal?,
    limitDown: BigDecimal?,
    orderBookTransactionState: OrderBookTransactionState,
    modifier:Modifier = Modifier
){
    // spacedBy(8.dp) adds a gap only between the three children, not before the first or after the
    // last.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Gets priceChange so its color matches the change row, and gets both limits so a price
        // sitting at a limit can be highlighted.
        OrderQuotePrice(price = price,
            priceChange = priceChange,
            limitUp = limitUp,
            limitDown = limitDown)
        OrderPriceChange(priceChange = priceChange, priceChangeRate = priceChangeRate)
        OrderTickVolume(tickVolume = tickVolume, orderBookTransactionState = orderBookTransactionState)
    }
}

@Composable
private fun OrderQuotePrice(
    price:BigDecimal?,
    priceChange:BigDecimal?,
    limitUp: BigDecimal?,
    limitDown: BigDecimal?,
    modifier:Modifier = Modifier
){
    // compareTo is used instead of equals so that values differing only in scale still match. For
    // example, 100.0 and 100 compare as 0 here, while equals would return false for them.
    val isLimitUp = price != null && limitUp != null && price.compareTo(limitUp) == 0

    val isLimitDown = price != null && limitDown != null && price.compareTo(limitDown) == 0

    // If a price equals both limits, isLimitUp is checked first and wins. When neither limit is
    // hit, no background is drawn.
    val backgroundColor = when{
        isLimitUp -> ColorFFEA272D
        isLimitDown -> ColorFF39B54A
        else -> Color.Transparent
    }

    // At a limit the text is forced to white so it stays readable on the filled background.
    // Otherwise its color comes from getCompareColor, using the same value as the change row.
    val compareColor = if (!isLimitUp && !isLimitDown){
        getCompareColor(value = priceChange)
    }else{
        Color.White
    }
    // toCommodityPriceFormat is called on a nullable price, so a null price still reaches the
    // formatter.
    Text(
        text = price.toCommodityPriceFormat(),
        modifier = modifier
            .background(color = backgroundColor),
        color = compareColor,
        fontSize = 24.textDp,
        fontWeight = FontWeight.Medium,
        lineHeight = 1.2.em
    )

}

/**
 * 顯示漲跌,漲跌幅
 */
@Composable
private fun OrderPriceChange(
    priceChange: BigDecimal?,
    priceChangeRate: BigDecimal?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Both the arrow and the color are worked out from priceChange alone, so the rate text
        // below takes the color of the absolute change.
        val priceChangeImage = getPriceChangeImage(priceChange = priceChange)
        val compareColor = getCompareColor(value = priceChange)
        // When there is no arrow, the run block is skipped. This removes both the image and its
        // 2dp spacer, so the change text starts flush at the left.
        priceChangeImage?.run {
            Image(
                imageVector = priceChangeImage,
                contentDescription = null,
                modifier = Modifier.size(width = 9.dp, height = 8.dp),
                colorFilter = ColorFilter.tint(color = compareColor)
            )
            Spacer(modifier = Modifier.width(2.dp))
        }

        Text(
            text = formatPriceChange(priceChange = priceChange),
            color = compareColor,
            fontSize = 20.textDp
        )
        Spacer(modifier = Modifier.width(8.dp))
        // A null rate formats to "-", which makes this text read "(-%)".
        Text(
            text = "(${formatPriceChange(priceChange = priceChangeRate)}%)",
            color = compareColor,
            fontSize = 20.textDp
        )
    }
}

/**
 * 取得漲跌對應圖片
 */
@Composable
private fun getPriceChangeImage(priceChange: BigDecimal?): ImageVector? {
    // Null and any zero value, such as 0.00, give no arrow, because compareTo ignores scale.
    return if (priceChange == null || priceChange.compareTo(BigDecimal.ZERO) == 0) {
        null
    } else {
        // Positive values get the up drawable and negative values get the down one. The sign is
        // the only input; the size of the change does not matter.
        if (priceChange.compareTo(BigDecimal.ZERO) > 0) {
            ImageVector.vectorResource(id = R.drawable.order_price_change_up)
        } else {
            ImageVector.vectorResource(id = R.drawable.order_price_change_down)
        }
    }
}

/**
 * 顯示漲跌或漲跌幅
 */
private fun formatPriceChange(priceChange: BigDecimal?): String {
    // Passes two for both decimal counts, one for wholeNumberFillZeroCount, RoundingMode.DOWN and
    // a "+" positivePrefix. Null skips formatting and returns "-". The same function formats both
    // the change and the rate.
    return priceChange?.toNumberFormat(
        decimalPointFillZeroCount = 2,
        decimalPointPlaceholderCount = 2,
        wholeNumberFillZeroCount = 1,
        roundingMode = RoundingMode.DOWN,
        positivePrefix = "+"
    ) ?: "-"
}

/**
 * 近一檔成交量
 * @param tickVolume 近一檔成交量
 * @param orderBookTransactionState 近一檔成交狀態
 * @param modifier Modifier
 */
@Composable
private fun OrderTickVolume(
    tickVolume: BigDecimal?,
    orderBookTransactionState: OrderBookTransactionState,
    modifier: Modifier = Modifier
) {
    // Shows the label string in ColorFFC0C0C0 next to the volume, with the two texts 2dp apart.
    Row(modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Text(text = stringResource(id = R.string.order_tick_volume),
            color = ColorFFC0C0C0,
            fontSize = 16.textDp)
        // The volume color depends only on orderBookTransactionState through getColor, not on
        // priceChange.
        Text(
            text = formatVolume(volume = tickVolume),
            color = orderBookTransactionState.getColor(),
            fontSize = 16.textDp
        )
    }
}

/**
 * 格式化成交量
 */
private fun formatVolume(volume: BigDecimal?): String {
    // Passes zero decimal places, RoundingMode.DOWN and isShowThousandsSign. Null returns "-", the
    // same placeholder used for the change values.
    return volume?.toNumberFormat(
        decimalPointPlaceholderCount = 0,
        wholeNumberFillZeroCount = 1,
        roundingMode = RoundingMode.DOWN,
        isShowThousandsSign = true
    ) ?: "-"
}

/**
 * Price 100.0 compares equal to limitUp 100.0, so the price gets the ColorFFEA272D background and
 * white text.
 */
@Preview
@Composable
private fun OrderQuoteViewLimitUpPreview() {
    PublicFeatureTheme {
        OrderQuoteView(
            price = 100.0.toBigDecimal(),
            priceChange = 5.0.toBigDecimal(),
            priceChangeRate = 5.4.toBigDecimal(),
            tickVolume = 300.0.toBigDecimal(),
            limitUp = 100.0.toBigDecimal(),
            limitDown = 10.0.toBigDecimal(),
            orderBookTransactionState = OrderBookTransactionState.Ask
        )
    }
}

/**
 * Price 10.0 matches limitDown 10.0, so the price takes the ColorFF39B54A background. The negative
 * change selects the down arrow.
 */
@Preview
@Composable
private fun OrderQuoteViewLimitDownPreview() {
    PublicFeatureTheme {
        OrderQuoteView(
            price = 10.0.toBigDecimal(),
            priceChange = (-5.0).toBigDecimal(),
            priceChangeRate = (-4.4).toBigDecimal(),
            tickVolume = 300.0.toBigDecimal(),
            limitUp = 100.0.toBigDecimal(),
            limitDown = 10.0.toBigDecimal(),
            orderBookTransactionState = OrderBookTransactionState.Neutral
        )
    }
}

/**
 * Price 100.0 is below limitUp 110.0, so the price takes its color from getCompareColor. The
 * volume uses the Ask state.
 */
@Preview
@Composable
private fun OrderQuoteViewBuyPreview() {
    PublicFeatureTheme {
        OrderQuoteView(
            price = 100.0.toBigDecimal(),
            priceChange = 5.0.toBigDecimal(),
            priceChangeRate = 5.4.toBigDecimal(),
            tickVolume = 300.0.toBigDecimal(),
            limitUp = 110.0.toBigDecimal(),
            limitDown = 10.0.toBigDecimal(),
            orderBookTransactionState = OrderBookTransactionState.Ask
        )
    }
}

/**
 * Same values as the preview above, except the state is Bid, so only the volume color changes.
 */
@Preview
@Composable
private fun OrderQuoteViewSellPreview() {
    PublicFeatureTheme {
        OrderQuoteView(
            price = 100.0.toBigDecimal(),
            priceChange = 5.0.toBigDecimal(),
            priceChangeRate = 5.4.toBigDecimal(),
            tickVolume = 300.0.toBigDecimal(),
            limitUp = 110.0.toBigDecimal(),
            limitDown = 10.0.toBigDecimal(),
            orderBookTransactionState = OrderBookTransactionState.Bid
        )
    }
}

/**
 * Same values again with the Neutral state, to show the third volume color.
 */
@Preview
@Composable
private fun OrderQuoteViewNeutralPreview() {
    PublicFeatureTheme {
        OrderQuoteView(
            price = 100.0.toBigDecimal(),
            priceChange = 5.0.toBigDecimal(),
            priceChangeRate = 5.4.toBigDecimal(),
            tickVolume = 300.0.toBigDecimal(),
            limitUp = 110.0.toBigDecimal(),
            limitDown = 10.0.toBigDecimal(),
            orderBookTransactionState = OrderBookTransactionState.Neutral
        )
    }
}

/**
 * Price is set and the three change and volume values are null. This gives no arrow, "-", "(-%)"
 * and a "-" volume.
 */
@Preview
@Composable
private fun OrderQuoteViewNullPreview(){
    PublicFeatureTheme {
        // The Int 100 has scale 0 and limitUp 110.0 has scale 1. The scale difference does not
        // affect the compareTo checks, so there is still no limit highlight.
        OrderQuoteView(
            price = 100.toBigDecimal(),
            priceChange = null,
            priceChangeRate = null,
            tickVolume = null,
            limitUp = 110.0.toBigDecimal(),
            limitDown = 10.0.toBigDecimal(),
            orderBookTransactionState = OrderBookTransactionState.Neutral
        )
    }
}
