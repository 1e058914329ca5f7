/*
 * Shows a brokerage's deal list with column headers, a row per deal, an empty-state message and a
 * refresh indicator on top. The public entry point gets a DealViewModel from Koin with the
 * brokerage as its parameter, collects its UI state while the lifecycle is active, asks for a list
 * refresh once, and passes the state to a private stateless overload. That overload owns only the
 * currently selected deal, which opens a detail dialog until it is dismissed, and it scrolls the
 * list to the top whenever loading finishes. Previews call the stateless overload directly with
 * fixed states, so no view model is needed.
 */
package com.privovio.publicfeature.order.feature.deal

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.logPocketDealDetailClicked
import com.privovio.publicfeature.order.feature.deal.component.DealItemRow
import com.privovio.publicfeature.order.feature.deal.component.DealRefreshIndicator
import com.privovio.publicfeature.order.feature.deal.data.DealRowItem
import com.privovio.publicfeature.order.feature.deal.data.DealUiRequest
import com.privovio.publicfeature.order.feature.deal.detail.DealDetailDialog
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import java.time.LocalDateTime

/**
 * 成交單內容
 *
 * @param modifier Modifier
 */
@Composable
internal fun QuickOrderDealScreen(
    brokerage: Brokerage,
    modifier: Modifier = Modifier,
    viewModel: DealViewModel = koinViewModel {
        parametersOf(brokerage)
    }
) {
    // The delegate reads the collected state, so every new DealViewState emitted by the view model
    // recomposes this function and the overload below it.
    val uiState by viewModel.getUiState().collectAsStateWithLifecycle()
    // Keyed on Unit, this runs when the screen enters composition and not on recomposition, so
    // each time the screen is shown again it sends one more RefreshDealList request.
    LaunchedEffect(Unit) {
        viewModel.setUiRequest(DealUiRequest.RefreshDealList)
    }
    // The click callback here only logs analytics; the overload calls it and then stores the
    // clicked deal itself.
    QuickOrderDealScreen(
        brokerage = brokerage,
        viewState = uiState,
        onItemClick = {
            analyticsAdapter.logPocketDealDetailClicked()
        },
        modifier = modifier
    )
}

/**
 * Stateless overload driven only by its arguments, which lets the previews pass in a hand-built
 * DealViewState.
 */
@Composable
private fun QuickOrderDealScreen(
    brokerage: Brokerage,
    viewState: DealViewState,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Null means no dialog. A row click sets it and dismissal resets it, and plain remember does
    // not keep it if the activity is recreated.
    var item by remember {
        mutableStateOf<DealItem?>(null)
    }
    item?.let {
        DealDetailDialog(
            brokerage = brokerage,
            item = it,
            onDismissRequest = {
                item = null
            }
        )
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            QuickOrderDealHeaders(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 2.dp)
            )
            val listState = rememberLazyListState()
            // The effect restarts each time the working state changes and scrolls only when the
            // new state is Loaded. For example, Loading then Loaded scrolls to row 0, while a
            // state that stays Loaded does not restart the effect.
            LaunchedEffect(viewState.getDealListWorkingState) {
                if (viewState.getDealListWorkingState is WorkingState.Loaded) {
                    listState.animateScrollToItem(0)
                }
            }
            // The callback runs the outer click handler first and then sets item, which makes the
            // dialog above appear on the next composition.
            QuickOrderDealContent(
                items = viewState.items,
                onItemClick = {
                    onItemClick()
                    item = it
                },
                modifier = Modifier.fillMaxSize(),
                listState = listState
            )
        }
        // Placed after the Column in the same Box, so the indicator is drawn over the headers and
        // list at full size.
        DealRefreshIndicator(
            workingState = viewState.getDealListWorkingState,
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Composable
private fun QuickOrderDealContent(
    items: List<DealItem>,
    onItemClick: (DealItem) -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // With no deals the LazyColumn is not composed at all, so listState then has no list
        // attached and the placeholder text is shown instead.
        if (items.isNotEmpty()) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                // The rows are built by index with no key, so each row is identified by its
                // position in the list, and a null contentType puts every row in the same reuse
                // group.
                items(items.size, contentType = { null }) {
                    val item: DealItem = items[it]
                    DealItemRow(
                        item = item,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(74.dp)
                            .clickable {
                                // The captured item is the deal at this index when the row was
                                // composed, so the click reports that deal.
                                onItemClick(item)
                            }
                            .animateItem(),
                    )
                    // A divider follows every row, including the last one.
                    Divider(
                        color = ColorFF414141
                    )
                }
            }
        } else {
            // The empty-state message is centred horizontally and pushed 120dp down from the top
            // of the content area.
            Text(
                text = stringResource(id = R.string.order_pocket_quick_order_no_data),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 120.dp),
                color = ColorFF999999,
                fontSize = 18.textDp,
                lineHeight = 1.2.em,
            )
        }
    }
}

@Composable
private fun QuickOrderDealHeaders(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One header is drawn per DealRowItem entry in declaration order, each sized by that
        // entry's weight. Because both when expressions cover the enum, a new entry will not
        // compile until it has a label here.
        DealRowItem.entries.forEach {
            Text(
                text = stringResource(
                    id = when (it) {
                        DealRowItem.TradeType -> R.string.order_type
                        DealRowItem.Commodity -> R.string.order_stock
                        DealRowItem.Price -> R.string.order_strike_price
                        DealRowItem.Volume -> R.string.pocket_deal_volume
                        DealRowItem.Time -> R.string.pocket_deal_time
                    }
                ),
                modifier = Modifier.weight(weight = it.weight),
                color = ColorFF999999,
                fontSize = 14.textDp,
                lineHeight = 1.2.em,
                textAlign = when (it) {
                    // The type and commodity headers are start-aligned, and every other column is
                    // centred.
                    DealRowItem.TradeType,
                    DealRowItem.Commodity -> {
                        TextAlign.Start
                    }
                    else -> {
                        TextAlign.Center
                    }
                }
            )
        }
    }
}

/**
 * Empty list with the default working state of DealViewState, which shows the no-data message.
 */
@Preview
@Composable
private fun PreviewQuickOrderDealScreenEmpty() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        QuickOrderDealScreen(
            brokerage = Brokerage.entries.first(),
            viewState = DealViewState(
                items = listOf()
            ),
            onItemClick = {}
        )
    }
}

/**
 * Empty list while loading, to show the refresh indicator over the empty message.
 */
@Preview
@Composable
private fun PreviewQuickOrderDealScreenLoading() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        QuickOrderDealScreen(
            brokerage = Brokerage.entries.first(),
            viewState = DealViewState(
                items = listOf(),
                getDealListWorkingState = WorkingState.Loading
            ),
            onItemClick = {}
        )
    }
}

/**
 * Empty list in the Loaded state, which also starts the scroll-to-top effect with no rows present.
 */
@Preview
@Composable
private fun PreviewQuickOrderDealScreenLoaded() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        QuickOrderDealScreen(
            brokerage = Brokerage.entries.first(),
            viewState = DealViewState(
                items = listOf(),
                getDealListWorkingState = WorkingState.Loaded
            ),
            onItemClick = {}
        )
    }
}

/**
 * Populated list built from previewDealItems with the default working state.
 */
@Preview
@Composable
private fun PreviewQuickOrderDealScreenWithItems() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        QuickOrderDealScreen(
            brokerage = Brokerage.entries.first(),
            viewState = DealViewState(
                items = previewDealItems()
            ),
            onItemClick = {}
        )
    }
}
