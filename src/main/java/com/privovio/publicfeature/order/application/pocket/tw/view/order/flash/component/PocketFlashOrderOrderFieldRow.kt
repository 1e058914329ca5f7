/*
 * Renders one 32dp row as five side-by-side cells, all filled from one PocketFlashOrderItem: the
 * buy delegate volume, the bid volume, the price, the ask volume and the sell delegate volume.
 * Each cell's width share comes from the matching PocketFlashOrderOrderFieldRow value. The four
 * volume cells pass that same value to onClickRowItem, so the caller can tell which column was
 * hit; the price cell takes no gestures. Small helpers choose the price cell's border, background,
 * text colour and side label from PriceInfo. Preview functions at the end feed fixed items through
 * the same composable for each price type.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderItem
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderOrderFieldRow
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.DelegateTransactionState
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateType
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF2D4525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5B2C2C
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9A516
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

import java.math.BigDecimal

/**
 * Lays out the cells left to right with a 1dp gap, so buy-side cells sit left of the price and
 * sell-side cells sit right of it. Height is fixed at 32dp, and each cell fills it through
 * fillMaxHeight. Width comes only from the weights, so the five weight values together set the
 * proportions.
 */
@Composable
fun PocketFlashOrderOrderFieldRow(
    item: PocketFlashOrderItem,
    onClickRowItem: (PocketFlashOrderOrderFieldRow) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each clickable cell reacts to a double tap
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(32.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(1.dp)
    ) {
        // Buy-side delegate cell. pointerInput is keyed on item, so the tap detector is torn down
        // and restarted whenever a different item is passed in.
        DeleteDelegate(
            info = item.delegateBuyInfo,
            modifier = Modifier
                .weight(PocketFlashOrderOrderFieldRow.DeleteDelegateBuy.weight)
                .pointerInput(item) {
                    detectTapGestures(
                        onDoubleTap = {
                            onClickRowItem(PocketFlashOrderOrderFieldRow.DeleteDelegateBuy)
                        }
                    )
                }
        )
        // A null orderBookInfo gives a null bidVolume, which leaves this cell as an empty coloured
        // box that can still be double-tapped.
        DelegateBuy(
            bidVolume = item.orderBookInfo?.bidVolume,
            modifier = Modifier
                .weight(PocketFlashOrderOrderFieldRow.DelegateBuy.weight)
                .pointerInput(item) {
                    detectTapGestures(
                        onDoubleTap = {
                            onClickRowItem(PocketFlashOrderOrderFieldRow.DelegateBuy)
                        }
                    )
                }
        )
        // Unlike the other four cells, the price cell gets no pointerInput, so taps on it never
        // reach onClickRowItem.
        StrikePrice(
            info = item.priceInfo,
            modifier = Modifier
                .weight(PocketFlashOrderOrderFieldRow.StrikePrice.weight)
        )
        // Mirrors the bid cell on the sell side: a null orderBookInfo leaves it blank but still
        // tappable.
        DelegateSell(
            askVolume = item.orderBookInfo?.askVolume,
            modifier = Modifier
                .weight(PocketFlashOrderOrderFieldRow.DelegateSell.weight)
                .pointerInput(item) {
                    detectTapGestures(
                        onDoubleTap = {
                            onClickRowItem(PocketFlashOrderOrderFieldRow.DelegateSell)
                        }
                    )
                }
        )
        // Reuses the buy-side composable with delegateSellInfo; only the reported row value tells
        // the two delete cells apart.
        DeleteDelegate(
            info = item.delegateSellInfo,
            modifier = Modifier
                .weight(PocketFlashOrderOrderFieldRow.DeleteDelegateSell.weight)
                .pointerInput(item) {
                    detectTapGestures(
                        onDoubleTap = {
                            onClickRowItem(PocketFlashOrderOrderFieldRow.DeleteDelegateSell)
                        }
                    )
                }
        )
    }
}

/**
 * Shows the delegate volume, followed by the dealt volume in parentheses when that is above zero.
 * For example, delegateVolume 5 and dealVolume 2 give "5(2)", and dealVolume 0 gives just "5". A
 * null info builds an empty string, leaving a blank grey cell.
 */
@Composable
private fun DeleteDelegate(
    info: PocketFlashOrderItem.DelegateInfo?,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxHeight()
            .background(ColorFF333333),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = buildAnnotatedString {
                // Appended first so the dealt amount always follows it; if delegateVolume is null
                // but dealVolume is 3, the text is "(3)" alone.
                info?.delegateVolume?.let {
                    append(it.toString())
                }
                info?.dealVolume?.let {
                    // Zero and negative dealt volumes are both suppressed, so an order with
                    // nothing filled shows no empty "(0)".
                    if (it > 0) {
                        append("($it)")
                    }
                }
            },
            color = Color.White,
            fontSize = 14.textDp
        )
    }
}

/**
 * Bid volume cell: the Text is composed only for a positive volume, so null, zero and negative
 * values all leave the background box with no text.
 */
@Composable
private fun DelegateBuy(
    bidVolume: Long?,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxHeight()
            .background(ColorFF5B2C2C),
        contentAlignment = Alignment.Center
    ) {
        bidVolume?.let {
            if (it > 0) {
                Text(
                    text = it.toString(),
                    color = Color.White,
                    fontSize = 14.textDp
                )
            }
        }
    }
}

/**
 * Same rule as the bid cell, applied to askVolume on the sell-side background.
 */
@Composable
private fun DelegateSell(
    askVolume: Long?,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxHeight()
            .background(ColorFF2D4525),
        contentAlignment = Alignment.Center
    ) {
        askVolume?.let {
            if (it > 0) {
                Text(
                    text = it.toString(),
                    color = Color.White,
                    fontSize = 14.textDp
                )
            }
        }
    }
}

/**
 * Price cell: shows the price centred, or "-" when info or its price is null. For LimitUp and
 * LimitDown, a small two-line label is overlaid at the right edge.
 */
@Composable
private fun StrikePrice(
    info: PocketFlashOrderItem.PriceInfo?,
    modifier: Modifier = Modifier
) {
    // Border and background come before padding, so both cover the whole cell while only the text
    // is inset by 12dp on each side.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .strikePriceBorder(priceInfo = info)
            .strikePriceBackground(priceInfo = info)
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // The price is shown with BigDecimal.toString, so it keeps whatever scale the value
        // carries; BigDecimal(195) shows "195" and BigDecimal.ZERO shows "0".
        Text(
            text = info?.price?.toString() ?: "-",
            color = getPriceTextColor(info),
            fontSize = 14.textDp,
            fontWeight = FontWeight.SemiBold
        )
        // Both Texts sit in the same Box, so the label at CenterEnd overlaps the centred price
        // when the cell is narrow. The label respects the 12dp horizontal padding.
        getPriceTypeText(info)?.let { priceTypeText ->
            Text(
                text = priceTypeText,
                color = Color.White,
                fontSize = 10.textDp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.align(Alignment.CenterEnd)
            )
        }
    }
}

/**
 * Adds a 1dp border only when isCurrentPrice is exactly true. A null priceInfo or a false flag
 * returns the receiver unchanged, so the chain keeps working.
 */
private fun Modifier.strikePriceBorder(
    priceInfo: PocketFlashOrderItem.PriceInfo?
) = run {
    if (priceInfo?.isCurrentPrice == true) {
        this.border(1.dp, ColorFFF9A516)
    } else {
        this
    }
}

/**
 * The when has no else and lists null, so it must cover every PriceType value; adding a new value
 * stops compilation here until that value gets a background.
 */
private fun Modifier.strikePriceBackground(
    priceInfo: PocketFlashOrderItem.PriceInfo?
) = background(
    color = when (priceInfo?.priceType) {
        // LimitDown reuses the constant that getPriceTextColor gives Down text, and LimitUp reuses
        // the one for Up text; in those two cases the price text itself switches to white.
        PocketFlashOrderItem.PriceType.LimitDown -> ColorFF39B54A
        PocketFlashOrderItem.PriceType.LimitUp -> ColorFFEA272D
        PocketFlashOrderItem.PriceType.Down,
        PocketFlashOrderItem.PriceType.Unchanged,
        PocketFlashOrderItem.PriceType.Up,
        null -> ColorFF333333
    }
)

/**
 * Price text colour. Up and Down use their own constants, while LimitUp, LimitDown, Unchanged and
 * a null priceType fall back to white. Because of the else branch, a new PriceType value also
 * becomes white without any compile error.
 */
private fun getPriceTextColor(
    info: PocketFlashOrderItem.PriceInfo?
) = when (info?.priceType) {
    PocketFlashOrderItem.PriceType.LimitUp,
    PocketFlashOrderItem.PriceType.LimitDown,
    PocketFlashOrderItem.PriceType.Unchanged -> {
        Color.White
    }
    PocketFlashOrderItem.PriceType.Down -> {
        ColorFF39B54A
    }
    PocketFlashOrderItem.PriceType.Up -> {
        ColorFFEA272D
    }
    else -> Color.White
}

/**
 * Returns the two-character label for the limit types, with a newline between the characters so
 * they stack vertically. Every other type, including null, gets null, and StrikePrice then skips
 * the label Text.
 */
private fun getPriceTypeText(
    priceInfo: PocketFlashOrderItem.PriceInfo?
) = when (priceInfo?.priceType) {
    PocketFlashOrderItem.PriceType.LimitUp -> "漲\n停"
    PocketFlashOrderItem.PriceType.LimitDown -> "跌\n停"
    else -> null
}

/**
 * Every preview uses bidVolume 3, askVolume 0 and a null delegateSellInfo. So the bid cell shows
 * "3", the ask cell and sell delete cell stay blank, and the buy delete cell shows "1".
 */
@Composable
@Preview
private fun PocketFlashOrderOrderFieldRowLimitUpPreview() {
    PublicFeatureTheme {
        PocketFlashOrderOrderFieldRow(
            item = PocketFlashOrderItem(
                orderBookInfo = PocketFlashOrderItem.OrderBookInfo(
                    bidVolume = 3,
                    askVolume = 0
                ),
                priceInfo = PocketFlashOrderItem.PriceInfo(
                    price = BigDecimal(195),
                    priceType = PocketFlashOrderItem.PriceType.LimitUp,
                    isCurrentPrice = false
                ),
                delegateBuyInfo = PocketFlashOrderItem.DelegateInfo(
                    delegateItems = getPreviewDelegateItems(),
                    delegateVolume = 1L,
                    dealVolume = 0L
                ),
                delegateSellInfo = null
            ),
            onClickRowItem = {}
        )
    }
}

/**
 * Up with isCurrentPrice false: no border, the Up text colour on the default background and no
 * side label.
 */
@Composable
@Preview
private fun PocketFlashOrderOrderFieldRowPriceUpPreview() {
    PublicFeatureTheme {
        PocketFlashOrderOrderFieldRow(
            item = PocketFlashOrderItem(
                orderBookInfo = PocketFlashOrderItem.OrderBookInfo(
                    bidVolume = 3,
                    askVolume = 0
                ),
                priceInfo = PocketFlashOrderItem.PriceInfo(
                    price = BigDecimal(195),
                    priceType = PocketFlashOrderItem.PriceType.Up,
                    isCurrentPrice = false
                ),
                delegateBuyInfo = PocketFlashOrderItem.DelegateInfo(
                    delegateItems = getPreviewDelegateItems(),
                    delegateVolume = 1L,
                    dealVolume = 0L
                ),
                delegateSellInfo = null
            ),
            onClickRowItem = {}
        )
    }
}

/**
 * Same as the Up preview but with isCurrentPrice true, to show the 1dp border around the price
 * cell.
 */
@Composable
@Preview
private fun PocketFlashOrderOrderFieldRowCurrentPricePreview() {
    PublicFeatureTheme {
        PocketFlashOrderOrderFieldRow(
            item = PocketFlashOrderItem(
                orderBookInfo = PocketFlashOrderItem.OrderBookInfo(
                    bidVolume = 3,
                    askVolume = 0
                ),
                priceInfo = PocketFlashOrderItem.PriceInfo(
                    price = BigDecimal(195),
                    priceType = PocketFlashOrderItem.PriceType.Up,
                    isCurrentPrice = true
                ),
                delegateBuyInfo = PocketFlashOrderItem.DelegateInfo(
                    delegateItems = getPreviewDelegateItems(),
                    delegateVolume = 1L,
                    dealVolume = 0L
                ),
                delegateSellInfo = null
            ),
            onClickRowItem = {}
        )
    }
}

/**
 * Unchanged with isCurrentPrice true: white text plus the current-price border.
 */
@Composable
@Preview
private fun PocketFlashOrderOrderFieldRowPriceUnchangedPreview() {
    PublicFeatureTheme {
        PocketFlashOrderOrderFieldRow(
            item = PocketFlashOrderItem(
                orderBookInfo = PocketFlashOrderItem.OrderBookInfo(
                    bidVolume = 3,
                    askVolume = 0
                ),
                priceInfo = PocketFlashOrderItem.PriceInfo(
                    price = BigDecimal(195),
                    priceType = PocketFlashOrderItem.PriceType.Unchanged,
                    isCurrentPrice = true
                ),
                delegateBuyInfo = PocketFlashOrderItem.DelegateInfo(
                    delegateItems = getPreviewDelegateItems(),
                    delegateVolume = 1L,
                    dealVolume = 0L
                ),
                delegateSellInfo = null
            ),
            onClickRowItem = {}
        )
    }
}

/**
 * Down: the Down text colour on the default background, with no label.
 */
@Composable
@Preview
private fun PocketFlashOrderOrderFieldRowPriceDownPreview() {
    PublicFeatureTheme {
        PocketFlashOrderOrderFieldRow(
            item = PocketFlashOrderItem(
                orderBookInfo = PocketFlashOrderItem.OrderBookInfo(
                    bidVolume = 3,
                    askVolume = 0
                ),
                priceInfo = PocketFlashOrderItem.PriceInfo(
                    price = BigDecimal(195),
                    priceType = PocketFlashOrderItem.PriceType.Down,
                    isCurrentPrice = false
                ),
                delegateBuyInfo = PocketFlashOrderItem.DelegateInfo(
                    delegateItems = getPreviewDelegateItems(),
                    delegateVolume = 1L,
                    dealVolume = 0L
                ),
                delegateSellInfo = null
            ),
            onClickRowItem = {}
        )
    }
}

/**
 * LimitDown: white text on the LimitDown background, with the stacked limit-down label at the
 * right edge.
 */
@Composable
@Preview
private fun PocketFlashOrderOrderFieldRowLimitDownPreview() {
    PublicFeatureTheme {
        PocketFlashOrderOrderFieldRow(
            item = PocketFlashOrderItem(
                orderBookInfo = PocketFlashOrderItem.OrderBookInfo(
                    bidVolume = 3,
                    askVolume = 0
                ),
                priceInfo = PocketFlashOrderItem.PriceInfo(
                    price = BigDecimal(195),
                    priceType = PocketFlashOrderItem.PriceType.LimitDown,
                    isCurrentPrice = false
                ),
                delegateBuyInfo = PocketFlashOrderItem.DelegateInfo(
                    delegateItems = getPreviewDelegateItems(),
                    delegateVolume = 1L,
                    dealVolume = 0L
                ),
                delegateSellInfo = null
            ),
            onClickRowItem = {}
        )
    }
}

/**
 * A null orderBookInfo blanks both volume cells, and a zero price shows as "0", not the "-" used
 * for a null price.
 */
@Composable
@Preview
private fun PocketFlashOrderOrderFieldRowEmptyPreview() {
    PublicFeatureTheme {
        PocketFlashOrderOrderFieldRow(
            item = PocketFlashOrderItem(
                orderBookInfo = null,
                priceInfo = PocketFlashOrderItem.PriceInfo(
                    price = BigDecimal.ZERO,
                    priceType = PocketFlashOrderItem.PriceType.Up,
                    isCurrentPrice = false
                ),
                delegateBuyInfo = PocketFlashOrderItem.DelegateInfo(
                    delegateItems = getPreviewDelegateItems(),
                    delegateVolume = 1L,
                    dealVolume = 0L
                ),
                delegateSellInfo = null
            ),
            onClickRowItem = {}
        )
    }
}

/**
 * Builds a list that holds one fixed DelegateItem size times, for filling preview data; a size of
 * zero or less gives an empty list.
 */
internal fun getPreviewDelegateItems(size: Int = 1): List<DelegateItem> {
    val list = mutableListOf<DelegateItem>()
    // Built once outside the loop, so every list slot refers to the same instance rather than to
    // separate copies.
    val item = DelegateItem(
        commodity = Commodity(
            id = "2330",
            name = "台積電",
            marketType = Commodity.MarketType.Tse.Stock
        ),
        canDelete = true,
        canChangeVolume = false,
        canChangePrice = false,
        transactionState = DelegateTransactionState.ReserveSuccess,
        marketType = MarketType.Centralized,
        delegateCondition = DelegateCondition.Rod,
        delegateType = DelegateType.Reserve,
        delegateId = "123456",
        reserveId = "123456",
        tradeType = TradeType.Buy,
        transactionType = TransactionType.CurrentStock,
        priceType = PriceType.LimitPrice,
        originalDelegateVolume = 1L,
        delegatePrice = null,
        hasDealVolume = 0L,
        dealAveragePrice = null,
        hasCanceledVolume = 0L,
        delegateDate = null,
        tradeDate = null,
        errorCodeTDCC = "",
        errorMsgTDCC = "",
        marketHours = MarketHours.Regular,
        transactionUnit = TransactionUnit.BoardLot
    )
    (0 until size).forEach { _ ->
        list.add(item)
    }
    // The list is returned as List, so callers see a read-only view even though it is built as a
    // mutable list.
    return list
}
