/*
 * Renders one row of the inventory table as a horizontal Row of six weighted columns. Each
 * column's width weight and horizontal alignment come from its InventoryTableRowField entry, so
 * the header and rows can share one layout. Each column is a private composable that takes only
 * the item fields it shows. The row holds no state and reports taps only through onAction: a tap
 * on the row sends ViewDetail with an InventoryDetail built from the item, and the order button
 * sends RedirectInventoryOrder with the commodity. Number and price text comes from the order ext
 * formatters.
 */
package com.privovio.publicfeature.order.feature.inventory.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.getCompareColor
import com.privovio.publicfeature.order.ext.toNumberFormat
import com.privovio.publicfeature.order.ext.toPercentageFormat
import com.privovio.publicfeature.order.ext.toPriceFormat
import com.privovio.publicfeature.order.ext.toVolumeFormat
import com.privovio.publicfeature.order.feature.inventory.data.InventoryItem
import com.privovio.publicfeature.order.feature.inventory.data.InventoryTableRowField
import com.privovio.publicfeature.order.feature.inventory.data.InventoryUiAction
import com.privovio.publicfeature.order.feature.inventory.data.getTextAlign
import com.privovio.publicfeature.order.feature.inventory.dialog.data.InventoryDetail
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.getTypeColor
import com.privovio.publicfeature.order.model.getTypeName
import com.privovio.publicfeature.order.ui.theme.OrderTheme
import java.math.BigDecimal

/**
 * Modifier order matters here: background comes before padding, so the colour also fills the 10dp
 * side padding. Clickable comes after padding, so the tap area is the padded content box, not the
 * outer 10dp strips.
 */
@Composable
fun InventoryTableRow(
    item: InventoryItem,
    onAction: (InventoryUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 74.dp)
            .background(colorResource(R.color.order_color_252525))
            .padding(horizontal = 10.dp)
            .clickable {
                // The InventoryDetail is built at tap time from the item this row last composed
                // with. It is not cached.
                onAction(InventoryUiAction.ViewDetail(item.toDetail()))
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight splits the row width in proportion to each column's weight over the sum of all
        // weights. For example, weights 1 and 3 would give 25% and 75%.
        Order(
            canOrder = item.canOrder,
            onClick = {
                onAction(InventoryUiAction.RedirectInventoryOrder(item.commodity))
            },
            modifier = Modifier.weight(InventoryTableRowField.Function.weight),
        )

        Type(
            type = item.transactionType,
            modifier = Modifier.weight(InventoryTableRowField.Type.weight),
        )

        Commodity(
            commodity = item.commodity,
            modifier = Modifier.weight(InventoryTableRowField.Stock.weight),
        )

        Price(
            averagePrice = item.averagePrice,
            marketPrice = item.marketPrice,
            modifier = Modifier.weight(InventoryTableRowField.Price.weight),
        )

        Inventory(
            realtimeInventory = item.volume,
            availableVolume = item.availableVolume,
            modifier = Modifier.weight(InventoryTableRowField.Inventory.weight),
        )

        Profit(
            profit = item.profit,
            roi = item.profitRate,
            modifier = Modifier.weight(InventoryTableRowField.Profit.weight),
        )
    }
}

/**
 * The Column is emitted even when canOrder is false, so the empty slot keeps its weight and the
 * other columns stay aligned with the header.
 */
@Composable
private fun Order(
    canOrder: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = InventoryTableRowField.Function.horizontalAlignment,
    ) {
        // The Text has its own clickable, so a tap on the button is consumed there. It sends
        // RedirectInventoryOrder and not the row's ViewDetail.
        if (canOrder) {
            // 下單按鈕
            val color = OrderTheme.colors.brokerageColor
            // Border is applied before clickable and padding, so the touch area matches the
            // outlined box and the 8dp by 6dp padding sits inside the border.
            Text(
                text = stringResource(R.string.order_order_button),
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = color,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .clickable(onClick = onClick)
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                color = color,
                fontSize = 12.sp
            )
        }
    }
}

/**
 * The label text and its colour both come from TransactionType extensions, so a new type needs
 * both defined.
 */
@Composable
private fun Type(
    type: TransactionType,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = InventoryTableRowField.Type.horizontalAlignment,
    ) {
        // horizontalAlignment places the Text box within the column. textAlign aligns the lines
        // inside that box, which matters once the text wraps.
        val field = InventoryTableRowField.Type
        Text(
            text = type.getTypeName(),
            color = type.getTypeColor(),
            fontSize = 14.sp,
            textAlign = field.getTextAlign()
        )
    }
}

/**
 * Shows the commodity name above its id in grey.
 */
@Composable
private fun Commodity(
    commodity: Commodity,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = InventoryTableRowField.Stock.horizontalAlignment,
    ) {
        val field = InventoryTableRowField.Stock
        // Step-based auto size tries sizes from 18sp down to 12sp until the name fits. If it still
        // overflows at 12sp, it is cut to two lines with an ellipsis.
        BasicText(
            text = commodity.name,
            style = TextStyle(textAlign = field.getTextAlign()),
            color = remember { ColorProducer { Color.White } },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 12.sp,
                maxFontSize = 18.sp
            )
        )

        Text(
            text = commodity.id,
            color = colorResource(R.color.order_color_999999),
            fontSize = 14.sp,
            textAlign = field.getTextAlign()
        )
    }
}

/**
 * Both prices are nullable and passed straight to toPriceFormat, so how null is shown is decided
 * there. Average price is on top in white at 16sp, with market price below in grey.
 */
@Composable
private fun Price(
    averagePrice: BigDecimal?,
    marketPrice: BigDecimal?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = InventoryTableRowField.Price.horizontalAlignment,
    ) {
        val field = InventoryTableRowField.Price
        Text(
            text = averagePrice.toPriceFormat(),
            color = Color.White,
            fontSize = 16.sp,
            textAlign = field.getTextAlign()
        )
        Text(
            text = marketPrice.toPriceFormat(),
            color = colorResource(R.color.order_color_999999),
            fontSize = 14.sp,
            textAlign = field.getTextAlign()
        )
    }
}

/**
 * The caller passes item.volume as realtimeInventory. It is shown on top in a highlight colour,
 * with the available volume in grey below.
 */
@Composable
private fun Inventory(
    realtimeInventory: Long,
    availableVolume: Long,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = InventoryTableRowField.Inventory.horizontalAlignment,
    ) {
        val field = InventoryTableRowField.Inventory
        Text(
            text = realtimeInventory.toVolumeFormat(),
            color = colorResource(R.color.order_color_ffd98a),
            fontSize = 16.sp,
            textAlign = field.getTextAlign()
        )

        Text(
            text = availableVolume.toVolumeFormat(),
            color = colorResource(R.color.order_color_999999),
            fontSize = 14.sp,
            textAlign = field.getTextAlign()
        )
    }
}

/**
 * Profit and rate each take their colour from getCompareColor on their own value. The two lines
 * can therefore differ in colour, as in the preview where profit is -1123 and the rate is 2.2.
 */
@Composable
private fun Profit(
    profit: BigDecimal?,
    roi: BigDecimal?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = InventoryTableRowField.Profit.horizontalAlignment,
    ) {
        val field = InventoryTableRowField.Profit
        Text(
            text = getProfitDisplayText(profit),
            color = getCompareColor(value = profit),
            fontSize = 16.sp,
            textAlign = field.getTextAlign()
        )
        // The rate is formatted by toPercentageFormat without extra options. This differs from the
        // profit line, which uses getProfitDisplayText.
        Text(
            text = roi.toPercentageFormat(),
            color = getCompareColor(value = roi),
            fontSize = 14.sp,
            textAlign = field.getTextAlign()
        )
    }
}

/**
 * Asks toNumberFormat for a "+" prefix on positive values, a thousands sign, and a zero fill of
 * one whole digit and one decimal digit. The exact output for a value comes from that function's
 * handling of these flags.
 */
private fun getProfitDisplayText(profit: BigDecimal?): String {
    return profit.toNumberFormat(
        isDecimalPointFillZero = true,
        decimalPointFillZeroCount = 1,
        isWholeNumberFillZero = true,
        wholeNumberFillZeroCount = 1,
        positivePrefix = "+",
        isShowThousandsSign = true
    )
}

/**
 * The detail is built from the row item, with the same profit rate the Profit column shows under
 * the profit.
 */
private fun InventoryItem.toDetail() = InventoryDetail(
    commodity = commodity,
    marketType = marketType,
    yesterdayVolume = yesterdayVolume,
    profit = profit,
    averagePrice = averagePrice,
    marketPrice = marketPrice,
    marketValue = marketValue,
    profitRate = profitRate,
    balance = balance,
    cost = cost,
    boughtToady = boughtToady,
    soldToady = soldToady,
    bidding = bidding,
    asking = asking
)

/**
 * Preview data has canOrder true, so the order button is drawn. Its negative profit and positive
 * rate show the compare colour for both signs in one row.
 */
@Preview
@Composable
private fun InventoryTableRowPreview() {
    // The order field is set only to satisfy the constructor. This row reads neither it nor
    // marketType directly.
    val item = InventoryItem(
        order = 6790,
        commodity = Commodity(
            id = "2330",
            name = "台積電",
            marketType = Commodity.MarketType.Tse.Stock
        ),
        transactionType = TransactionType.CurrentStock,
        marketType = MarketType.Centralized,
        yesterdayVolume = 3_000L,
        volume = 3_000L,
        profit = BigDecimal("-1123"),
        averagePrice = BigDecimal("570.5"),
        marketPrice = BigDecimal("580.5"),
        marketValue = BigDecimal("2364590"),
        profitRate = BigDecimal("2.2"),
        balance = null,
        cost = null,
        boughtToady = 0,
        soldToady = 0,
        bidding = 0,
        asking = 0,
        canOrder = true,
        availableVolume = 3_000L,
    )
    // The row must run inside OrderTheme because Order reads OrderTheme.colors.brokerageColor for
    // the button border and text.
    OrderTheme(
        brokerage = Brokerage.Pocket
    ) {
        // A no-op onAction lets the preview render without a handler for ViewDetail or
        // RedirectInventoryOrder.
        InventoryTableRow(
            item = item,
            onAction = {}
        )
    }
}
