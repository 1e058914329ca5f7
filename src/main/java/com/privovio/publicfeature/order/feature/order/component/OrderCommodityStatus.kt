/*
 * Builds one row of trading status for an order item from three sources: margin and short-sale
 * ratios, commodity flag names, and a stock alert badge. OrderCommodityStatus fills each of three
 * slots with either the matching detail composable or a dash placeholder, and puts a thin divider
 * between slots. The row therefore always has three slots and two dividers, whatever is missing.
 * MarginShortQuota.EMPTY, CommodityFlag.EMPTY and a null StockAlertStatus each mark their slot as
 * missing. The previews at the end render combinations of present and missing inputs.
 */
package com.privovio.publicfeature.order.feature.order.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.order.model.order.data.CommodityFlag
import com.privovio.publicfeature.order.model.order.data.MarginShortQuota
import com.privovio.publicfeature.order.model.order.data.StockAlertStatus
import com.privovio.publicfeature.order.model.order.data.getImageVector
import com.privovio.publicfeature.order.model.order.data.getName
import com.privovio.publicfeature.order.model.order.data.getText
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFEF769
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 下單商品狀態
 *
 * @param marginShortQuota 資券成數.
 * @param commodityFlag 商品標記.
 * @param stockAlertStatus 處置資訊.
 * @param modifier [Modifier]相關屬性
 */
@Composable
fun OrderCommodityStatus(
    marginShortQuota: MarginShortQuota,
    commodityFlag: CommodityFlag,
    stockAlertStatus: StockAlertStatus?,
    modifier: Modifier = Modifier
) {
    // The row centres its children vertically, so the 18dp icon and dividers line up with the
    // 14-size text.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The quota is compared with != against the EMPTY instance, so the result depends on the
        // type's equals. Any other value, even one with blank ratios, goes to
        // OrderMarginShortQuota rather than the placeholder.
        if (marginShortQuota != MarginShortQuota.EMPTY) {
            OrderMarginShortQuota(marginShortQuota = marginShortQuota)
        } else {
            OrderCommodityStatusPlaceholder()
        }
        // The dividers are emitted whether or not a slot has data, so each slot keeps the same
        // position.
        OrderCommodityStatusDivider()
        // A non-empty CommodityFlag can still yield an empty label if both names it reads are
        // empty. In that case this slot shows blank text instead of the dash.
        if (commodityFlag != CommodityFlag.EMPTY) {
            OrderCommodityFlag(commodityFlag = commodityFlag)
        } else {
            OrderCommodityStatusPlaceholder()
        }
        OrderCommodityStatusDivider()
        // A null status means there is no alert, and this slot then shows the placeholder.
        if (stockAlertStatus != null) {
            OrderStockAlertStatus(stockAlertStatus = stockAlertStatus)
        } else {
            OrderCommodityStatusPlaceholder()
        }
    }
}

@Composable
private fun OrderMarginShortQuota(
    marginShortQuota: MarginShortQuota,
    modifier: Modifier = Modifier
) {
    // The ratios are appended exactly as given, with no formatting. For example, ratios "70" and
    // "70" produce "資70% 券70%".
    val text = buildString {
        append("資")
        append(marginShortQuota.marginTradeRatio)
        append("%")
        append(" ")
        append("券")
        append(marginShortQuota.shortSaleRatio)
        append("%")
    }
    Text(
        text = text,
        modifier = modifier,
        color = ColorFF808080,
        fontSize = 14.textDp,
        lineHeight = 1.2.em
    )
}

@Composable
private fun OrderCommodityFlag(
    commodityFlag: CommodityFlag,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Only the short-sale price limit and day-trade flags are read here, in that order;
    // warningFlag is not shown. Empty names are dropped before the join, so one missing flag
    // leaves no stray space. For example, names "A" and "" give "A".
    val text = listOf(
        commodityFlag.shortSalePriceLimitFlag.getName(context),
        commodityFlag.dayTradeFlag.getName(context)
    ).filter { it.isNotEmpty() }.joinToString(separator = " ")
    Text(
        text = text,
        modifier = modifier,
        color = ColorFF808080,
        fontSize = 14.textDp,
        lineHeight = 1.2.em
    )
}

@Composable
private fun OrderStockAlertStatus(
    stockAlertStatus: StockAlertStatus,
    modifier: Modifier = Modifier
) {
    // The spacing here is 2dp, tighter than the 4dp between slots, so the icon and its texts read
    // as one badge.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, with a null content description, so the text that follows
        // carries the meaning for accessibility.
        Image(
            modifier = Modifier.size(18.dp),
            imageVector = stockAlertStatus.getImageVector(),
            contentDescription = null
        )
        Text(
            text = stockAlertStatus.getText(),
            color = ColorFFFEF769,
            fontSize = 14.textDp,
            lineHeight = 1.2.em
        )
        // Only the Disposition subtype adds the matching interval. For example, 20 minutes renders
        // as "20分盤" after the alert text.
        if (stockAlertStatus is StockAlertStatus.Disposition) {
            Text(
                text = "${stockAlertStatus.matchingIntervalTimeInMinutes}分盤",
                color = ColorFFFEF769,
                fontSize = 14.textDp,
                lineHeight = 1.2.em
            )
        }
    }
}

@Composable
private fun OrderCommodityStatusPlaceholder(modifier: Modifier = Modifier) {
    // The placeholder uses the same grey, size and line height as the detail texts, so an empty
    // slot matches a filled one.
    Text(
        modifier = modifier,
        text = "—",
        color = ColorFF808080,
        fontSize = 14.textDp,
        lineHeight = 1.2.em
    )
}

@Composable
private fun OrderCommodityStatusDivider(modifier: Modifier = Modifier) {
    // The divider is a 1dp by 18dp filled box, the same height as the alert icon.
    Box(
        modifier = modifier
            .size(1.dp, 18.dp)
            .background(ColorFF414141)
    )
}

/**
 * Renders every slot filled, including the Disposition interval text.
 */
@Preview
@Composable
private fun OrderCommodityStatusAllPreview() {
    PublicFeatureTheme {
        OrderCommodityStatus(
            marginShortQuota = MarginShortQuota(marginTradeRatio = "70", shortSaleRatio = "70"),
            commodityFlag = CommodityFlag(
                warningFlag = CommodityFlag.WarningFlag.WarningStock,
                dayTradeFlag = CommodityFlag.DayTradeFlag.Bidirectional,
                shortSalePriceLimitFlag = CommodityFlag.ShortSalePriceLimitFlag.LimitMarketOpenPriceFlag
            ),
            stockAlertStatus = StockAlertStatus.Disposition(
                matchingIntervalTimeInMinutes = 20
            )
        )
    }
}

/**
 * Renders the ratio slot as the placeholder while the flag and alert slots are filled.
 */
@Preview
@Composable
private fun OrderCommodityStatusNoMarginShortQuotaPreview() {
    PublicFeatureTheme {
        OrderCommodityStatus(
            marginShortQuota = MarginShortQuota.EMPTY,
            commodityFlag = CommodityFlag(
                warningFlag = CommodityFlag.WarningFlag.WarningStock,
                dayTradeFlag = CommodityFlag.DayTradeFlag.Bidirectional,
                shortSalePriceLimitFlag = CommodityFlag.ShortSalePriceLimitFlag.LimitMarketOpenPriceFlag
            ),
            stockAlertStatus = StockAlertStatus.Disposition(
                matchingIntervalTimeInMinutes = 20
            )
        )
    }
}

/**
 * Renders the flag slot as the placeholder, since CommodityFlag.EMPTY is passed.
 */
@Preview
@Composable
private fun OrderCommodityStatusNoFlagPreview() {
    PublicFeatureTheme {
        OrderCommodityStatus(
            marginShortQuota = MarginShortQuota(marginTradeRatio = "70", shortSaleRatio = "70"),
            commodityFlag = CommodityFlag.EMPTY,
            stockAlertStatus = StockAlertStatus.Disposition(
                matchingIntervalTimeInMinutes = 20
            )
        )
    }
}

/**
 * Renders a null alert, so the last slot shows the dash and no icon.
 */
@Preview
@Composable
private fun OrderCommodityStatusNotDisposalPreview() {
    PublicFeatureTheme {
        OrderCommodityStatus(
            marginShortQuota = MarginShortQuota(marginTradeRatio = "70", shortSaleRatio = "70"),
            commodityFlag = CommodityFlag.EMPTY,
            stockAlertStatus = null
        )
    }
}

/**
 * Renders all three slots as placeholders, leaving only dashes and dividers.
 */
@Preview
@Composable
private fun OrderCommodityStatusEmptyPreview() {
    PublicFeatureTheme {
        OrderCommodityStatus(
            marginShortQuota = MarginShortQuota.EMPTY,
            commodityFlag = CommodityFlag.EMPTY,
            stockAlertStatus = null
        )
    }
}
