package com.privovio.publicfeature.order.feature.delegate.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.common.CommodityRowItem
import com.privovio.publicfeature.order.common.PriceRowItem
import com.privovio.publicfeature.order.common.TradeTypeRowItem
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.order.feature.delegate.data.DelegateRowItem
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
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD98A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * This draws one order as a table row: a state badge, then one weighted cell per DelegateRowItem
 * entry. onModifyClick fires only from the delete/modify button, which shows when the order allows
 * deletion or a volume or price change.
 */
@Composable
fun DelegateItemRow(
    item: DelegateItem,
    onModifyClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This 18dp badge column is always laid out, even when empty. That keeps the cells lined
        // up whether or not a row shows a badge.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(18.dp)
                .padding(end = 2.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Only partial deals and successful reservations get a vertical badge. Every other
            // state leaves the column blank.
            when (item.transactionState) {
                DelegateTransactionState.PartDeal -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = ColorFFFF7800),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.pocket_partial),
                            color = ColorFFFFFFFF,
                            fontSize = 14.textDp,
                            lineHeight = 16.textDp
                        )
                    }
                }
                DelegateTransactionState.ReserveSuccess -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = ColorFF39B54A),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.pocket_reserve),
                            color = ColorFFFFFFFF,
                            fontSize = 14.textDp,
                            lineHeight = 16.textDp
                        )
                    }
                }
                else -> {

                }
            }
        }

        // Unspecified is a marker meaning "use each cell's own default colour". Only failed,
        // rejected or deleted orders get grey, which dims the whole row. The when has no else, so
        // a new state will not compile until it is placed in one group.
        val color = when (item.transactionState) {
            DelegateTransactionState.PartDeal,
            DelegateTransactionState.ReserveSuccess,
            DelegateTransactionState.DealNotYet,
            DelegateTransactionState.AllDeal,
            DelegateTransactionState.Unknown -> Color.Unspecified
            DelegateTransactionState.DelegateFail,
            DelegateTransactionState.ReserveFail,
            DelegateTransactionState.DeleteSuccess -> ColorFF808080
        }

        // Cells are drawn in the declaration order of DelegateRowItem, and each takes its weight
        // as its share of the row width. Reordering the enum reorders the columns, so header rows
        // built from the same entries stay aligned.
        DelegateRowItem.entries.forEach { rowItem ->
            val rowModifier = Modifier
                .weight(rowItem.weight)
                .wrapContentHeight()
                .padding(vertical = 6.dp)

            when (rowItem) {
                DelegateRowItem.Function -> {
                    FunctionRowItem(
                        item = item,
                        onModifyClick = onModifyClick,
                        modifier = rowModifier
                    )
                }
                DelegateRowItem.Commodity -> {
                    CommodityRowItem(
                        commodity = item.commodity,
                        modifier = rowModifier,
                        color = color
                    )
                }
                DelegateRowItem.TradeType -> {
                    TradeTypeRowItem(
                        tradeType = item.tradeType,
                        marketHours = item.marketHours,
                        transactionUnit = item.transactionUnit,
                        transactionType = item.transactionType,
                        modifier = rowModifier,
                        verticalArrangement = Alignment.Center,
                        color = color
                    )
                }
                DelegateRowItem.Price -> {
                    PriceRowItem(
                        priceType = item.priceType,
                        delegatePrice = item.delegatePrice,
                        modifier = rowModifier,
                        color = color
                    )
                }
                DelegateRowItem.Volume -> {
                    VolumeRowItem(
                        item = item,
                        modifier = rowModifier,
                        color = color
                    )
                }
            }
        }

        // This trailing space keeps the last column's end-aligned numbers off the row's edge.
        Spacer(modifier = Modifier.width(16.dp))
    }
}

@Composable
private fun FunctionRowItem(
    item: DelegateItem,
    onModifyClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The status text only appears when no action is allowed. If any one of the three flags is
        // true, the delete/modify button replaces it, even for PartDeal.
        if (!item.canDelete && !item.canChangeVolume && !item.canChangePrice) {
            when (item.transactionState) {
                // A successful reservation is already marked by the green badge on the left, so
                // this cell stays empty.
                DelegateTransactionState.ReserveSuccess -> {
                    // EMPTY
                }
                DelegateTransactionState.DelegateFail, DelegateTransactionState.ReserveFail -> {
                    Text(
                        text = stringResource(R.string.pocket_failure),
                        color = ColorFFEA272D,
                        fontSize = 18.textDp
                    )
                }
                DelegateTransactionState.PartDeal -> {
                    Text(
                        text = stringResource(R.string.pocket_partial),
                        color = ColorFFFF7800,
                        fontSize = 18.textDp
                    )
                }
                DelegateTransactionState.DeleteSuccess -> {
                    Text(
                        text = stringResource(R.string.order_delete_delegate),
                        color = ColorFF808080,
                        fontSize = 18.textDp
                    )
                }
                DelegateTransactionState.AllDeal -> {
                    Text(
                        text = stringResource(R.string.pocket_trade_success),
                        color = ColorFFFFFFFF,
                        fontSize = 18.textDp
                    )
                }
                // Pending or unknown orders with no allowed action show nothing in this cell.
                DelegateTransactionState.DealNotYet,
                DelegateTransactionState.Unknown -> {}
            }
        } else {
            // The border and click area wrap only the text's padded bounds, not the whole cell.
            Text(
                text = stringResource(R.string.pocket_delete_and_modify),
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = ColorFFC0C0C0,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .clickable { onModifyClick() }
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                color = ColorFFC0C0C0,
                fontSize = 16.textDp
            )
        }
    }
}

@Composable
private fun VolumeRowItem(
    item: DelegateItem,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // remember keeps one formatter across recompositions of this cell instead of building one
        // per frame.
        val decimalFormat = remember { DecimalFormat("#,##0") }
        // The top line is the volume still on the order: original minus cancelled. With the
        // preview values that is 8 - 0 = 8. "#,##0" adds grouping and drops fractions, so 12345
        // shows as "12,345".
        Text(
            text = decimalFormat.format(item.originalDelegateVolume - item.hasCanceledVolume),
            color = if (color == Color.Unspecified) ColorFFFFFFFF else color,
            fontSize = 17.sp
        )
        // The bottom line is the dealt volume, 4 in the preview. It is not subtracted from the
        // line above.
        Text(
            text = decimalFormat.format(item.hasDealVolume),
            color = if (color == Color.Unspecified) ColorFFFFD98A else color,
            fontSize = 17.sp
        )
    }
}

@Preview
@Composable
private fun PreviewDelegateItemRowDealNotYetEditable() {
    val item = previewDelegateItem(
        transactionState = DelegateTransactionState.DealNotYet,
        canDelete = true,
        tradeType = TradeType.Sell
    )
    DelegateItemRow(item = item, onModifyClick = {})
}

@Preview
@Composable
private fun PreviewDelegateItemRowReserveSuccess() {
    val item = previewDelegateItem(transactionState = DelegateTransactionState.ReserveSuccess)
    DelegateItemRow(item = item, onModifyClick = {})
}

@Preview
@Composable
private fun PreviewDelegateItemRowDeleted() {
    val item = previewDelegateItem(transactionState = DelegateTransactionState.DeleteSuccess)
    DelegateItemRow(item = item, onModifyClick = {})
}

@Preview
@Composable
private fun PreviewDelegateItemRowFail() {
    val item = previewDelegateItem(transactionState = DelegateTransactionState.DelegateFail)
    DelegateItemRow(item = item, onModifyClick = {})
}

@Preview
@Composable
private fun PreviewDelegateItemRowAllDeal() {
    val item = previewDelegateItem(transactionState = DelegateTransactionState.AllDeal)
    DelegateItemRow(item = item, onModifyClick = {})
}

@Preview
@Composable
private fun PreviewDelegateItemRowPartDealEditable() {
    val item = previewDelegateItem(
        transactionState = DelegateTransactionState.PartDeal,
        canDelete = true,
        canChangeVolume = true,
        canChangePrice = true,
    )
    DelegateItemRow(item = item, onModifyClick = {})
}

/**
 * This builds a sample order for the previews. The flags default to false, so the status text
 * shows unless a preview enables an action.
 */
private fun previewDelegateItem(
    transactionState: DelegateTransactionState = DelegateTransactionState.DealNotYet,
    canDelete: Boolean = false,
    canChangeVolume: Boolean = false,
    canChangePrice: Boolean = false,
    tradeType: TradeType = TradeType.Buy,
): DelegateItem {
    return DelegateItem(
        commodity = com.privovio.publicfeature.order.model.Commodity(
            id = "0050",
            name = "元大台灣５０",
            marketType = Commodity.MarketType.Tse.Etf
        ),
        canDelete = canDelete,
        canChangeVolume = canChangeVolume,
        canChangePrice = canChangePrice,
        transactionState = transactionState,
        marketType = MarketType.Centralized,
        delegateCondition = DelegateCondition.Rod,
        delegateType = DelegateType.InMarket,
        delegateId = "CA012",
        reserveId = "",
        tradeType = tradeType,
        transactionType = TransactionType.CurrentStock,
        priceType = PriceType.LimitPrice,
        originalDelegateVolume = 8,
        delegatePrice = BigDecimal(110.4),
        hasDealVolume = 4,
        dealAveragePrice = BigDecimal(110.4),
        hasCanceledVolume = 0,
        delegateDate = null,
        tradeDate = null,
        errorCodeTDCC = "",
        errorMsgTDCC = "",
        marketHours = MarketHours.Regular,
        transactionUnit = TransactionUnit.OddLot
    )
}
