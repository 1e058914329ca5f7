package com.privovio.publicfeature.order.feature.delegate

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.feature.delegate.component.DelegateContent
import com.privovio.publicfeature.order.feature.delegate.component.DelegateRefreshIndicator
import com.privovio.publicfeature.order.feature.delegate.data.DelegateRowItem
import com.privovio.publicfeature.order.feature.delegate.detail.DelegateDetailDialog
import com.privovio.publicfeature.order.feature.delegate.edit.EditDelegateDialog
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.DelegateTransactionState
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.SortState
import com.privovio.publicfeature.order.model.SortImage
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.ui.theme.OrderTheme
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD98A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import java.math.BigDecimal
import kotlinx.coroutines.launch

@Composable
fun DelegateScreen(
    brokerage: Brokerage,
    viewState: DelegateViewState,
    onFilterSelected: (DelegateFilter) -> Unit,
    onDelegateFilterButtonClick: () -> Unit,
    onSortOptionSelected: (SortDelegateOption) -> Unit,
    onItemClick: () -> Unit,
    onModifyClick: () -> Unit,
    onNavigateOrder: () -> Unit,
    onDetailDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // detail bottom sheet
    val detailBottomSheetState = remember { mutableStateOf<DelegateItem?>(null) }
    // The detail sheet is shown only while this holds an item. Its own dismiss clears the state
    // without notifying the caller.
    detailBottomSheetState.value?.let {
        DelegateDetailDialog(
            item = it,
            onDismiss = {
                detailBottomSheetState.value = null
            }
        )
    }

    // edit delegate bottom sheet
    val editDelegateBottomSheetState = remember { mutableStateOf<DelegateItem?>(null) }
    // The edit sheet shows while this holds an item. Dismissing it clears the item and then calls
    // onDetailDismiss, not a separate edit callback.
    editDelegateBottomSheetState.value?.let {
        EditDelegateDialog(
            brokerage = brokerage,
            delegateItem = it,
            onDismissRequest = {
                editDelegateBottomSheetState.value = null
                onDetailDismiss()
            }
        )
    }

    // filter bottom sheet
    val filterMenuSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // show() and hide() on the sheet state suspend, so both click handlers launch them in this
    // composition-bound scope.
    val coroutineScope = rememberCoroutineScope()

    // The sheet background is transparent so the rounded cards drawn by FilterMenuBottomSheet show
    // their own corners and the gap between them.
    ModalBottomSheetLayout(
        modifier = modifier,
        sheetState = filterMenuSheetState,
        sheetBackgroundColor = Color.Transparent,
        sheetContent = {
            FilterMenuBottomSheet(
                onFilterSelected = onFilterSelected,
                onDismiss = {
                    coroutineScope.launch {
                        filterMenuSheetState.hide()
                    }
                }
            )
        }) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // BoxWithConstraints supplies maxWidth so the filter button can be a fixed fraction of
            // the bar. The 10dp start padding is applied before the content is measured, so on a
            // 360dp-wide bar maxWidth is 350dp and the button is 140dp wide.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = ColorFF333333)
                    .padding(
                        start = 10.dp,
                        top = 8.dp,
                        end = 0.dp,
                        bottom = 8.dp
                    )
            ) {
                // The caller is notified before the sheet starts opening.
                DelegateFilterButton(
                    filter = viewState.delegateFilter,
                    onClick = {
                        onDelegateFilterButtonClick()
                        coroutineScope.launch {
                            filterMenuSheetState.show()
                        }
                    },
                    modifier = Modifier.width(maxWidth * 0.4f)
                )
            }

            DelegateHeaders(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = ColorFF1E1E1E)
                    .padding(
                        horizontal = 0.dp,
                        vertical = 2.dp
                    ),
                strategy = viewState.sortStrategy,
                onSortOptionSelected = onSortOptionSelected
            )

            val listState = rememberLazyListState()

            // This runs on first composition as well as on every change of sortStrategy. A new
            // sort order always brings the list back to the first row with an animated scroll.
            LaunchedEffect(viewState.sortStrategy) {
                listState.animateScrollToItem(0)
            }

            /**
             * 終止LazyRow捲動
             */
            LaunchedEffect(viewState.getDelegateListWorkingState) {
                // Jumping to the top without animation when a load starts also stops any fling
                // still running, so the list is not mid-scroll when the new items arrive.
                if (viewState.getDelegateListWorkingState is WorkingState.Loading) {
                    listState.scrollToItem(0)
                }
            }
            // Each click notifies the caller first, then stores the item, which opens the matching
            // sheet on the next composition.
            DelegateContent(
                listState = listState,
                items = viewState.items,
                onItemClick = {
                    onItemClick()
                    detailBottomSheetState.value = it
                },
                onModifyClick = {
                    onModifyClick()
                    editDelegateBottomSheetState.value = it
                },
                onNavigateOrder = onNavigateOrder,
                modifier = Modifier.fillMaxSize()
            )
        }

        // Declared after the Column inside the sheet layout's content, so it is drawn over the
        // list rather than pushing it down.
        DelegateRefreshIndicator(
            state = viewState.getDelegateListWorkingState,
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Composable
private fun FilterMenuBottomSheet(
    onFilterSelected: (DelegateFilter) -> Unit,
    onDismiss: () -> Unit
) {
    // The background comes after the padding, so the rounded card is inset 8dp from each side of
    // the sheet.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 0.dp)
            .background(
                color = ColorFF333333,
                shape = RoundedCornerShape(12.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This lists every DelegateFilter entry in declaration order, regardless of
        // viewState.filters.
        for ((itemIndex, filterItem) in DelegateFilter.entries.withIndex()) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Choosing a filter reports it and then closes the sheet. The caller is
                        // responsible for updating delegateFilter.
                        onFilterSelected(filterItem)
                        onDismiss()
                    }
                    .padding(
                        horizontal = 16.dp,
                        vertical = 18.dp
                    ),
                text = filterItem.description,
                color = ColorFFFFFFFF,
                fontSize = 20.sp,
                textAlign = TextAlign.Center
            )

            // A divider goes between rows only, never after the last one. With three entries, two
            // dividers are drawn.
            if (itemIndex != (DelegateFilter.entries.size - 1)) {
                Divider(
                    color = colorResource(id = R.color.pocket_color_a6545458)
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // The cancel button is a separate rounded card. The first padding insets it a further 8dp,
        // and clickable comes after the background, so the ripple covers only the card and not the
        // inset.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 8.dp,
                    vertical = 0.dp
                )
                .background(
                    color = ColorFF333333,
                    shape = RoundedCornerShape(12.dp)
                )
                .clickable {
                    // Cancel only closes the sheet, and no filter is reported.
                    onDismiss()
                }
                .padding(
                    horizontal = 16.dp,
                    vertical = 18.dp
                ),
            text = "取消",
            color = ColorFFFFFFFF,
            fontSize = 20.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
private fun DelegateFilterButton(
    filter: DelegateFilter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
        border = BorderStroke(1.dp, color = ColorFF808080),
        colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.Transparent),
        contentPadding = PaddingValues(
            horizontal = 8.dp,
            vertical = 4.dp
        )
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f lets the label take all remaining width, which keeps the arrow at the end
            // of the button.
            Text(
                modifier = Modifier.weight(1f),
                text = filter.description,
                color = ColorFFFFFFFF,
                fontSize = 16.sp
            )

            // The arrow is decorative, so it has no content description.
            Image(
                modifier = Modifier.padding(4.dp),
                painter = painterResource(id = R.drawable.pocket_ic_arrow_down),
                contentDescription = null
            )
        }
    }
}

@Composable
private fun DelegateHeaders(
    strategy: DelegateSortStrategy,
    onSortOptionSelected: (SortDelegateOption) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on the callback, this keeps one lambda instance across recompositions until
    // onSortOptionSelected itself changes.
    val onSortOptionClick = remember(onSortOptionSelected) {
        { option: SortDelegateOption -> onSortOptionSelected(option) }
    }
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Header columns follow DelegateRowItem declaration order, and each takes its width share
        // from that entry's weight.
        for (item in DelegateRowItem.entries) {
            when (item) {
                DelegateRowItem.Function -> {
                    Text(
                        modifier = Modifier.weight(item.weight),
                        text = stringResource(R.string.pocket_function),
                        color = ColorFF999999,
                        fontSize = 14.sp
                    )
                }

                DelegateRowItem.Commodity -> {
                    Row(
                        modifier = Modifier
                            .weight(item.weight)
                            .clickable {
                                // Tapping the commodity header requests sorting by stock id.
                                onSortOptionClick(SortDelegateOption.StockId)
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.order_stock),
                            color = ColorFF999999,
                            fontSize = 14.sp,
                        )
                        // The arrow reflects a sort state only when the active strategy is by
                        // commodity. Any other strategy shows SortState.Default here.
                        SortImage(state = (strategy as? DelegateSortStrategy.Commodity)?.state ?: SortState.Default)
                    }
                }

                DelegateRowItem.TradeType -> {
                    Row(
                        modifier = Modifier
                            .weight(item.weight)
                            .clickable {
                                // Tapping the type header requests SortDelegateOption.State. Its
                                // arrow is lit only for DelegateSortStrategy.State.
                                onSortOptionClick(SortDelegateOption.State)
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.order_type),
                            color = ColorFF999999,
                            fontSize = 14.sp,
                        )
                        SortImage(state = (strategy as? DelegateSortStrategy.State)?.state ?: SortState.Default)
                    }
                }

                // The price column has no click handler, so it cannot be sorted.
                DelegateRowItem.Price -> {
                    Text(
                        modifier = Modifier.weight(item.weight),
                        text = stringResource(R.string.order_delegate_price),
                        color = ColorFF999999,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }

                DelegateRowItem.Volume -> {
                    // Two stacked labels: delegated volume above, dealt volume below in the
                    // highlight colour.
                    Column(
                        modifier = Modifier.weight(item.weight),
                        horizontalAlignment = Alignment.End
                    ) {
                        Text(
                            text = stringResource(R.string.pocket_delegate_volume_in_share),
                            color = ColorFF999999,
                            fontSize = 12.sp,
                        )
                        Text(
                            text = stringResource(R.string.pocket_deal_volume_in_share),
                            color = ColorFFFFD98A,
                            fontSize = 12.sp,
                        )
                    }
                }
            }
        }
    }
}



@Preview
@Composable
private fun PreviewDelegateScreenEmpty() {
    OrderTheme(brokerage = Brokerage.Pocket) {
        // Items and working state are left at their defaults to preview the screen with nothing
        // loaded.
        DelegateScreen(
            brokerage = Brokerage.Pocket,
            viewState = DelegateViewState(
                filters = listOf(DelegateFilter.Editable),
                delegateFilter = DelegateFilter.Editable
            ),
            onFilterSelected = {},
            onSortOptionSelected = {},
            onItemClick = {},
            onModifyClick = {},
            onNavigateOrder = {},
            onDetailDismiss = {},
            onDelegateFilterButtonClick = {},
        )
    }
}

@Preview
@Composable
private fun PreviewDelegateScreenLoading() {
    OrderTheme(brokerage = Brokerage.Pocket) {
        // A Loading state with no items shows the refresh indicator over an empty list.
        DelegateScreen(
            brokerage = Brokerage.Pocket,
            viewState = DelegateViewState(
                filters = listOf(DelegateFilter.All, DelegateFilter.Editable),
                delegateFilter = DelegateFilter.Editable,
                getDelegateListWorkingState = WorkingState.Loading,
                items = listOf()
            ),
            onFilterSelected = {},
            onSortOptionSelected = {},
            onItemClick = {},
            onModifyClick = {},
            onNavigateOrder = {},
            onDetailDismiss = {},
            onDelegateFilterButtonClick = {},
        )
    }
}

@Preview
@Composable
private fun PreviewDelegateScreenFilterEditable() {
    OrderTheme(brokerage = Brokerage.Pocket) {
        DelegateScreen(
            brokerage = Brokerage.Pocket,
            viewState = DelegateViewState(
                filters = listOf(DelegateFilter.All, DelegateFilter.Editable),
                delegateFilter = DelegateFilter.Editable,
                items = listOf(),
                getDelegateListWorkingState = WorkingState.Finished
            ),
            onFilterSelected = {},
            onSortOptionSelected = {},
            onItemClick = {},
            onModifyClick = {},
            onNavigateOrder = {},
            onDetailDismiss = {},
            onDelegateFilterButtonClick = {},
        )
    }
}

@Preview
@Composable
private fun PreviewDelegateScreenWithItems() {
    OrderTheme(brokerage = Brokerage.Pocket) {
        DelegateScreen(
            brokerage = Brokerage.Pocket,
            viewState = DelegateViewState(
                filters = listOf(DelegateFilter.All, DelegateFilter.Editable),
                delegateFilter = DelegateFilter.Editable,
                items = previewDelegateItems(),
                getDelegateListWorkingState = WorkingState.Finished
            ),
            onFilterSelected = {},
            onSortOptionSelected = {},
            onItemClick = {},
            onModifyClick = {},
            onNavigateOrder = {},
            onDetailDismiss = {},
            onDelegateFilterButtonClick = {},
        )
    }
}

/**
 * Two sample orders. The first is a partly filled odd-lot buy with 4 of 8 shares dealt, and it can
 * still be modified or cancelled. The second is a fully filled board-lot sell of 1000 of 1000
 * shares, which allows neither.
 */
internal fun previewDelegateItems(): List<DelegateItem> {
    return listOf(
        DelegateItem(
            commodity = Commodity(
                id = "0050",
                name = "元大台灣５０",
                marketType = Commodity.MarketType.Tse.Etf
            ),
            canDelete = true,
            canChangeVolume = true,
            canChangePrice = true,
            transactionState = DelegateTransactionState.PartDeal,
            marketType = MarketType.Centralized,
            delegateCondition = DelegateCondition.Rod,
            delegateType = DelegateType.InMarket,
            delegateId = "CA012",
            reserveId = "",
            tradeType = TradeType.Buy,
            transactionType = TransactionType.CurrentStock,
            priceType = PriceType.LimitPrice,
            originalDelegateVolume = 8L,
            delegatePrice = BigDecimal("110.4"),
            hasDealVolume = 4L,
            dealAveragePrice = BigDecimal("110.4"),
            hasCanceledVolume = 0L,
            delegateDate = null,
            tradeDate = null,
            errorCodeTDCC = "",
            errorMsgTDCC = "",
            marketHours = MarketHours.Regular,
            transactionUnit = TransactionUnit.OddLot
        ),
        DelegateItem(
            commodity = Commodity(
                id = "2330",
                name = "台積電",
                marketType = Commodity.MarketType.Tse.Stock
            ),
            canDelete = false,
            canChangeVolume = false,
            canChangePrice = false,
            transactionState = DelegateTransactionState.AllDeal,
            marketType = MarketType.Centralized,
            delegateCondition = DelegateCondition.Rod,
            delegateType = DelegateType.InMarket,
            delegateId = "CA013",
            reserveId = "",
            tradeType = TradeType.Sell,
            transactionType = TransactionType.CurrentStock,
            priceType = PriceType.LimitPrice,
            originalDelegateVolume = 1000L,
            delegatePrice = BigDecimal("580"),
            hasDealVolume = 1000L,
            dealAveragePrice = BigDecimal("580"),
            hasCanceledVolume = 0L,
            delegateDate = null,
            tradeDate = null,
            errorCodeTDCC = "",
            errorMsgTDCC = "",
            marketHours = MarketHours.Regular,
            transactionUnit = TransactionUnit.BoardLot
        )
    )
}
