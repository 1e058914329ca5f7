/*
 * Draws a list of completed deals with a sortable header row, a scrolling list, an empty-state
 * prompt and a refresh indicator laid over them. DealScreen holds the only local state, which is
 * the item whose detail dialog is open. It passes the view state's sort strategy to DealHeaders
 * and its items to DealContent. Tapping a sortable header reports a DealSortOption upward, and
 * when a new strategy comes back in the view state the list scrolls to the top. Tapping a row
 * notifies the caller and opens that row's dialog, while an empty list shows a prompt that logs an
 * analytics event and offers navigation to ordering.
 */
package com.privovio.publicfeature.order.feature.deal

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.logPocketDealGoToOrderViewed
import com.privovio.publicfeature.order.feature.deal.component.DealItemRow
import com.privovio.publicfeature.order.feature.deal.component.DealRefreshIndicator
import com.privovio.publicfeature.order.feature.deal.data.DealRowItem
import com.privovio.publicfeature.order.feature.deal.detail.DealDetailDialog
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.SortImage
import com.privovio.publicfeature.order.model.SortState
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.ui.theme.OrderTheme
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999

import java.math.BigDecimal
import java.util.Date

/**
 * Deal screen target
 *
 * @param brokerage Brokerage
 * @param viewState Deal view state
 * @param onSortOptionSelected Click callback when sort option selected
 * @param onItemClick Click an item at the list to view details
 * @param onNavigateOrder Click callback when navigate to order
 * @param modifier Modifier
 */
@Composable
fun DealScreen(
    brokerage: Brokerage,
    viewState: DealViewState,
    onSortOptionSelected: (DealSortOption) -> Unit,
    onItemClick: () -> Unit,
    onNavigateOrder: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // Null means no dialog is shown. Because this uses remember rather than rememberSaveable, the
    // open dialog survives recomposition but is lost when DealScreen leaves the composition or the
    // activity is recreated.
    var detailItem: DealItem? by remember {
        mutableStateOf(null)
    }

    // The dialog is emitted only while detailItem is non-null. Its dismiss callback resets the
    // state to null, so on the next recomposition the dialog is no longer emitted.
    detailItem?.apply {
        DealDetailDialog(
            brokerage = brokerage,
            item = this,
            onDismissRequest = {
                detailItem = null
            }
        )
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header receives the current strategy only so that the active column can draw its
            // sort arrow. The caller's modifier adds the dark background and a 2dp vertical
            // padding outside the header's own padding.
            DealHeaders(
                strategy = viewState.sortStrategy,
                onSortOptionSelected = onSortOptionSelected,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorFF1E1E1E)
                    .padding(vertical = 2.dp)
            )

            // This state is created here rather than inside DealContent so that the effect below
            // can scroll the same list that DealContent renders.
            val listState = rememberLazyListState()

            // Keyed on sortStrategy, so each new strategy cancels any scroll still running and
            // starts a new one toward index 0, bringing the top of the re-sorted list into view.
            // It also runs once on first composition, when the list is normally already at the
            // top.
            LaunchedEffect(key1 = viewState.sortStrategy) {
                listState.animateScrollToItem(index = 0)
            }

            // The wrapper calls the caller's onItemClick first, which receives no item, and then
            // stores the tapped item so that the detail dialog opens on the next recomposition.
            DealContent(
                list = viewState.items,
                onItemClick = {
                    onItemClick()
                    detailItem = it
                },
                onNavigateOrder = onNavigateOrder,
                modifier = Modifier.fillMaxSize(),
                listState = listState
            )
        }

        // Emitted last in the Box, so it is drawn above both the headers and the list and covers
        // the whole area. Its content depends only on getDealListWorkingState.
        DealRefreshIndicator(
            workingState = viewState.getDealListWorkingState,
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Lays out one header cell per DealRowItem entry, each weighted by cell.weight. Only the TradeType
 * and Commodity cells are clickable. Price, Volume and Time are plain centred labels, so those
 * columns cannot be sorted from here.
 */
@Composable
private fun DealHeaders(
    strategy: DealSortStrategy,
    onSortOptionSelected: (DealSortOption) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The loop follows the declaration order of DealRowItem.entries. Since the when is
        // exhaustive over that enum, adding an entry requires a new branch here.
        for (cell in DealRowItem.entries) {
            when (cell) {
                DealRowItem.TradeType -> {
                    Row(
                        modifier = Modifier
                            .weight(cell.weight)
                            .clickable {
                                // Only the option is reported. Which direction comes next is
                                // decided by the caller and arrives back through strategy.
                                onSortOptionSelected.invoke(DealSortOption.Type)
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.order_type),
                            color = ColorFF999999,
                            fontSize = 14.textDp,
                        )
                        // The arrow shows a real state only when the active strategy is the Type
                        // variant. For example, while sorting by StockId, this cell falls back to
                        // SortState.Default.
                        val sortType: SortState =
                            (strategy as? DealSortStrategy.Type)?.state ?: SortState.Default
                        SortImage(state = sortType)
                    }
                }

                DealRowItem.Commodity -> {
                    Row(
                        modifier = Modifier
                            .weight(cell.weight)
                            .clickable {
                                // Tapping the commodity column requests sorting by stock id, not
                                // by name.
                                onSortOptionSelected.invoke(DealSortOption.StockId)
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.order_stock),
                            color = ColorFF999999,
                            fontSize = 14.textDp,
                        )
                        // Same rule as the Type cell: any strategy other than StockId shows the
                        // default arrow here.
                        val sortType: SortState =
                            (strategy as? DealSortStrategy.StockId)?.state ?: SortState.Default
                        SortImage(state = sortType)
                    }
                }

                DealRowItem.Price -> {
                    // Price, Volume and Time are centred, while the two sortable cells start-align
                    // their text and arrow.
                    Text(
                        text = stringResource(R.string.order_strike_price),
                        modifier = Modifier.weight(cell.weight),
                        color = ColorFF999999,
                        fontSize = 14.textDp,
                        textAlign = TextAlign.Center
                    )
                }

                DealRowItem.Volume -> {
                    Text(
                        text = stringResource(R.string.pocket_deal_volume),
                        modifier = Modifier.weight(cell.weight),
                        color = ColorFF999999,
                        fontSize = 14.textDp,
                        textAlign = TextAlign.Center
                    )
                }

                DealRowItem.Time -> {
                    Text(
                        text = stringResource(R.string.pocket_deal_time),
                        modifier = Modifier.weight(cell.weight),
                        color = ColorFF999999,
                        fontSize = 14.textDp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * Shows the rows in a lazy column driven by the listState passed in from DealScreen. When the list
 * is empty, it lays the empty prompt over that column.
 */
@Composable
private fun DealContent(
    list: List<DealItem>,
    onItemClick: (DealItem) -> Unit,
    onNavigateOrder: () -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState
        ) {
            // Each row has a fixed height of 74dp and reports its own DealItem on click. This is
            // how DealScreen learns which item to show in the dialog.
            items(items = list) { item ->
                DealItemRow(
                    item = item,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(74.dp)
                        .clickable { onItemClick(item) }
                        .animateItem()
                )
                // A divider follows every row, the last one included.
                Divider(color = ColorFF414141)
            }
        }

        // Only the list is checked, so the prompt also appears while a refresh is running with no
        // items yet. It sits above the empty LazyColumn in the same Box.
        if (list.isEmpty()) {
            EmptyContent(
                onNavigateOrder = onNavigateOrder,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

@Composable
private fun EmptyContent(
    onNavigateOrder: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // Keyed on Unit, so the event is logged once each time EmptyContent enters the composition. If
    // the list fills and then empties again, the event is logged again.
    LaunchedEffect(key1 = Unit) {
        analyticsAdapter.logPocketDealGoToOrderViewed()
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.pocket_there_are_no_success_deal),
            color = Color.White,
            fontSize = 18.textDp
        )

        Spacer(modifier = Modifier.height(16.dp))

        val navigateOrderString = stringResource(id = R.string.order_navigate_order)
        // Background and clickable come before padding, so both the coloured rounded area and the
        // touch target include the 96dp by 8dp padding around the text.
        Text(
            text = navigateOrderString,
            modifier = Modifier
                .background(
                    color = OrderTheme.colors.brokerageColor,
                    shape = RoundedCornerShape(size = 4.dp)
                )
                .clickable { onNavigateOrder() }
                .padding(horizontal = 96.dp, vertical = 8.dp),
            color = Color.White,
            fontSize = 18.textDp
        )
    }
}


// region Preview

@Preview
@Composable
private fun PreviewDealScreen() {
    // OrderTheme is needed because EmptyContent reads OrderTheme.colors.brokerageColor.
    OrderTheme(brokerage = Brokerage.Pocket) {
        // A default DealViewState is used, so this preview shows whatever empty or loading state
        // those defaults produce.
        DealScreen(
            brokerage = Brokerage.Pocket,
            viewState = DealViewState(),
            onSortOptionSelected = {},
            onItemClick = {},
            onNavigateOrder = {},
        )
    }
}


@Preview
@Composable
private fun PreviewDealScreenWithItems() {
    OrderTheme(brokerage = Brokerage.Pocket) {
        // The two sample items take dealDate from Date() at render time, so the time column
        // changes between preview renders.
        DealScreen(
            brokerage = Brokerage.Pocket,
            viewState =
                DealViewState(
                    items = listOf(
                        DealItem(
                            id = "1",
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
                        ),
                        DealItem(
                            id = "2",
                            commodity = Commodity(
                                id = "2330",
                                name = "台積電",
                                marketType = Commodity.MarketType.Tse.Stock
                            ),
                            tradeType = TradeType.Sell,
                            transactionType = TransactionType.CurrentStock,
                            delegateCondition = DelegateCondition.Rod,
                            marketType = MarketType.Centralized,
                            price = BigDecimal("580"),
                            volume = 1000,
                            amount = BigDecimal("580000"),
                            dealDate = Date(),
                            consignmentId = "CA014",
                            source = "00B",
                            marketHours = MarketHours.Regular,
                            transactionUnit = TransactionUnit.BoardLot
                        )
                    )
                ),
            onSortOptionSelected = {},
            onItemClick = {},
            onNavigateOrder = {},
        )
    }
}
// endregion

fun previewDealItems(): List<DealItem> {

    // These are fixed sample items for previews. dealDate is taken from the current time each
    // time the function is called, so the time column differs between calls.
    return listOf(
        DealItem(
            id = "1",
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
        ),
        DealItem(
            id = "2",
            commodity = Commodity(
                id = "2330",
                name = "台積電",
                marketType = Commodity.MarketType.Tse.Stock
            ),
            tradeType = TradeType.Sell,
            transactionType = TransactionType.CurrentStock,
            delegateCondition = DelegateCondition.Rod,
            marketType = MarketType.Centralized,
            price = BigDecimal("580"),
            volume = 1000,
            amount = BigDecimal("580000"),
            dealDate = Date(),
            consignmentId = "CA014",
            source = "00B",
            marketHours = MarketHours.Regular,
            transactionUnit = TransactionUnit.BoardLot
        )
    )
}
