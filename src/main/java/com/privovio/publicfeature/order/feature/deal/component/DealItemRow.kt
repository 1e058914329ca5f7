/*
 * Renders one deal as a horizontal row of cells. DealItemRow walks the DealRowItem entries in
 * declaration order. For each entry it builds a weighted cell modifier and calls the cell
 * composable that matches that entry, passing it the relevant DealItem fields. The volume and time
 * cells are defined here and keep their formatters across recompositions with remember, while the
 * trade type, commodity and price cells come from shared row components. A preview renders one
 * sample row.
 */
package com.privovio.publicfeature.order.feature.deal.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.order.common.CommodityRowItem
import com.privovio.publicfeature.order.common.PriceRowItem
import com.privovio.publicfeature.order.common.TradeTypeRowItem
import com.privovio.publicfeature.order.ext.getDateFormatter
import com.privovio.publicfeature.order.feature.deal.DealItem
import com.privovio.publicfeature.order.feature.deal.data.DealRowItem
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD98A
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Date

@Composable
fun DealItemRow(
    item: DealItem,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Columns appear in DealRowItem.entries order, and each weight takes a share of the width
        // left after the 16dp horizontal padding, so reordering or reweighting that enum changes
        // the row layout.
        DealRowItem.entries.forEach {
            // Each cell starts from a fresh Modifier rather than the caller's modifier, so caller
            // modifiers apply only to the Row and not to every cell.
            val itemModifier = Modifier
                .weight(it.weight)
                .wrapContentHeight()
                .padding(vertical = 6.dp)
            // Every entry has its own branch, and every branch passes itemModifier so the entry's
            // weight and vertical padding reach the cell.
            when (it) {
                DealRowItem.TradeType -> {
                    // Only the trade type cell is given an explicit start alignment; the other
                    // cells keep their own defaults.
                    TradeTypeRowItem(
                        tradeType = item.tradeType,
                        marketHours = item.marketHours,
                        transactionUnit = item.transactionUnit,
                        transactionType = item.transactionType,
                        modifier = itemModifier,
                        alignment = Alignment.CenterStart
                    )
                }

                DealRowItem.Commodity -> {
                    CommodityRowItem(
                        commodity = item.commodity,
                        modifier = itemModifier
                    )
                }

                DealRowItem.Price -> {
                    PriceRowItem(
                        priceType = null,
                        delegatePrice = item.price,
                        modifier = itemModifier,
                    )
                }

                DealRowItem.Volume -> {
                    VolumeRowItem(volume = item.volume, modifier = itemModifier)
                }

                DealRowItem.Time -> {
                    TimeRowItem(item.dealDate, modifier = itemModifier)
                }
            }
        }
    }
}

@Composable
fun VolumeRowItem(volume: Long, modifier: Modifier = Modifier) {
    // remember builds the DecimalFormat once per call site rather than on every recomposition. The
    // pattern "#,##0" groups thousands and drops decimals, so a volume of 2000 shows as "2,000",
    // with the grouping character following the default locale.
    val decimalFormat = remember {
        DecimalFormat("#,##0")
    }
    Text(
        text = decimalFormat.format(volume),
        modifier = modifier,
        color = ColorFFFFD98A,
        fontSize = 18.textDp,
        textAlign = TextAlign.Center
    )
}

@Composable
fun TimeRowItem(date: Date?, modifier: Modifier = Modifier) {
    // The formatter is kept with remember in the same way, and the pattern asks for 24-hour hours,
    // minutes and seconds, for example 14:05:09.
    val format = remember {
        getDateFormatter("HH:mm:ss")
    }
    Text(
        text = date?.run { format.format(this) } ?: "-",
        modifier = modifier,
        color = Color.White,
        fontSize = 18.textDp,
        textAlign = TextAlign.Center
    )
}

@Preview
@Composable
private fun PreviewDealItemRow() {
    // The sample row shows volume 2000 as "2,000" and the current time, since dealDate is built
    // with Date().
    DealItemRow(
        DealItem(
            id = "",
            commodity = Commodity(
                id = "912000",
                name = "晨訊科－ ＤＲ",
                marketType = Commodity.MarketType.Tse.Stock
            ),
            tradeType = TradeType.Buy,
            transactionType = TransactionType.CurrentStock,
            delegateCondition = DelegateCondition.Rod,
            marketType = MarketType.Centralized,
            price = BigDecimal("2.28"),
            volume = 2000,
            amount = BigDecimal("2000"),
            dealDate = Date(),
            consignmentId = "CA013",
            source = "00B",
            marketHours = MarketHours.Regular,
            transactionUnit = TransactionUnit.BoardLot
        )
    )
}
