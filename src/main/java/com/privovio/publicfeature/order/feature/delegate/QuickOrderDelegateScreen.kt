/*
 * Shows a brokerage's delegate list as a header row, a scrollable list (or a no-data message), and
 * a refresh indicator drawn on top; tapping a row opens a detail dialog, and tapping modify opens
 * an edit dialog. The public composable gets a view model from Koin with the brokerage as its
 * parameter and collects its UI state. It asks for a refresh once on entry and maps clicks to
 * analytics events. The internal overload takes plain state and callbacks, so previews can drive
 * it. That overload keeps which row's dialog is open in remembered state.
 */
package com.privovio.publicfeature.order.feature.delegate

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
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
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.logPocketDelegateDetailClicked
import com.privovio.publicfeature.order.ext.logPocketDelegateDetailDialogCloseClicked
import com.privovio.publicfeature.order.ext.logPocketDelegateModifyClicked
import com.privovio.publicfeature.order.feature.delegate.component.DelegateRefreshIndicator
import com.privovio.publicfeature.order.feature.delegate.data.DelegateRowItem
import com.privovio.publicfeature.order.feature.delegate.data.DelegateUiRequest
import com.privovio.publicfeature.order.feature.delegate.detail.DelegateDetailDialog
import com.privovio.publicfeature.order.feature.delegate.edit.EditDelegateDialog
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
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD98A
import java.math.BigDecimal

/**
 * Stateful entry point. The default viewModel argument is evaluated only when the caller passes
 * none, and Koin resolves it with the brokerage as its injection parameter.
 */
@Composable
fun QuickOrderDelegateScreen(
    brokerage: Brokerage,
    modifier: Modifier = Modifier,
    viewModel: DelegateViewModel = koinViewModel {
        parametersOf(brokerage)
    }
) {
    // Collection is lifecycle-aware: it pauses while the lifecycle is below STARTED and resumes
    // afterwards, so the screen always draws the latest state the view model holds.
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the refresh is sent once each time this composable enters composition, not
    // on recomposition; a different brokerage passed later does not rerun it.
    LaunchedEffect(key1 = Unit) {
        viewModel.setUiRequest(DelegateUiRequest.RefreshDelegateList)
    }

    // The onDetailDismiss callback is shared by both dialogs, so closing either one sends another
    // refresh request and logs the detail-close event.
    QuickOrderDelegateScreen(
        brokerage = brokerage,
        viewState = viewState,
        onItemClick = {
            analyticsAdapter.logPocketDelegateDetailClicked()
        },
        onModifyClick = {
            analyticsAdapter.logPocketDelegateModifyClicked()
        },
        onDetailDismiss = {
            viewModel.setUiRequest(DelegateUiRequest.RefreshDelegateList)
            analyticsAdapter.logPocketDelegateDetailDialogCloseClicked()
        },
        modifier = modifier
    )
}

/**
 * Stateless overload. It owns only the open-dialog state; loading and data come in through
 * viewState.
 */
@Composable
internal fun QuickOrderDelegateScreen(
    brokerage: Brokerage,
    viewState: DelegateViewState,
    onItemClick: () -> Unit,
    onModifyClick: () -> Unit,
    onDetailDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Null means no detail dialog. A row tap sets it, and dismissal clears it before the callback
    // runs, so the dialog leaves composition on the next frame.
    var detailItem: DelegateItem? by remember {
        mutableStateOf(null)
    }
    detailItem?.let {
        DelegateDetailDialog(
            it,
            onDismiss = {
                detailItem = null
                onDetailDismiss()
            }
        )
    }

    // Separate from detailItem, so the edit dialog's open state does not depend on the detail
    // dialog's.
    var editItem: DelegateItem? by remember {
        mutableStateOf(null)
    }

    // Closing the edit dialog calls onDetailDismiss as well. In the stateful wrapper, the list
    // therefore also reloads after an edit is closed.
    editItem?.let {
        EditDelegateDialog(
            brokerage = brokerage,
            item = it,
            onDismissRequest = {
                editItem = null
                onDetailDismiss()
            }
        )
    }

    // The indicator is the Box's last child, so it draws over the headers and list at full size.
    Box(modifier = modifier) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            QuickOrderDelegateHeaders(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 2.dp)
            )

            // Created here so the same state object is shared by the scroll effect below and the
            // LazyColumn, and it survives recomposition.
            val listState = rememberLazyListState()
            // Scroll back to the top whenever the list finishes loading
            LaunchedEffect(key1 = viewState.getDelegateListWorkingState, block = {
                if (viewState.getDelegateListWorkingState is WorkingState.Loaded) {
                    // The effect restarts only when the working state changes to an unequal value.
                    // For example, going from Loading to Loaded restarts it and scrolls, while a
                    // change to Loading cancels any animation still running.
                    listState.animateScrollToItem(0)
                }
            })

            // Each click handler runs the caller's callback first (analytics in the stateful
            // screen) and then stores the row, which opens the matching dialog.
            QuickOrderDelegateContent(
                list = viewState.items,
                onItemClick = {
                    onItemClick()
                    detailItem = it
                },
                onModifyClick = {
                    onModifyClick()
                    editItem = it
                },
                modifier = Modifier.fillMaxSize(),
                listState = listState
            )
        }

        // The indicator takes the raw working state and decides for itself what to show for each
        // value.
        DelegateRefreshIndicator(
            viewState.getDelegateListWorkingState,
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Chooses between the list and an empty-state message. The choice depends only on whether the list
 * has items, not on the working state.
 */
@Composable
private fun QuickOrderDelegateContent(
    list: List<DelegateItem>,
    onItemClick: (DelegateItem) -> Unit,
    onModifyClick: (DelegateItem) -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState
) {
    Box(modifier = modifier) {
        // An empty list during Loading also shows the no-data text, with the indicator drawn over
        // it, as the loading preview renders.
        if (list.isNotEmpty()) {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                // No key is given, so rows are identified by position. After a refresh reorders
                // the list, row state follows the index, not the order. Each row is the delegate
                // row with its divider.
                delegateItems(
                    items = list,
                    onModifyClick = onModifyClick,
                    onItemClick = onItemClick
                )
            }
        } else {
            // Placed 120dp below the top edge and centred horizontally, rather than centred in the
            // whole area.
            Text(
                text = stringResource(id = R.string.order_pocket_quick_order_no_data),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 120.dp),
                color = ColorFF999999,
                fontSize = 18.textDp,
                lineHeight = 1.2.em
            )
        }
    }
}

/**
 * Builds one header cell per DelegateRowItem entry, in declaration order, and gives each cell its
 * entry's weight. The `when` must cover every entry, so a new entry needs a branch here.
 */
@Composable
private fun QuickOrderDelegateHeaders(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        DelegateRowItem.entries.forEach { item ->
            when (item) {
                // Function and Commodity headers keep the default start alignment.
                DelegateRowItem.Function -> {
                    Text(
                        text = stringResource(id = R.string.pocket_function),
                        modifier = Modifier.weight(item.weight),
                        color = ColorFF999999,
                        fontSize = 14.textDp,
                        lineHeight = 1.2.em
                    )
                }

                DelegateRowItem.Commodity -> {
                    Text(
                        text = stringResource(id = R.string.order_stock),
                        modifier = Modifier.weight(item.weight),
                        color = ColorFF999999,
                        fontSize = 14.textDp,
                        lineHeight = 1.2.em
                    )
                }

                // Type and Price headers are centred within their weighted cells.
                DelegateRowItem.TradeType -> {
                    Text(
                        text = stringResource(id = R.string.order_type),
                        modifier = Modifier.weight(item.weight),
                        color = ColorFF999999,
                        fontSize = 14.textDp,
                        textAlign = TextAlign.Center,
                        lineHeight = 1.2.em
                    )
                }

                DelegateRowItem.Price -> {
                    Text(
                        text = stringResource(id = R.string.order_delegate_price),
                        modifier = Modifier.weight(item.weight),
                        color = ColorFF999999,
                        fontSize = 14.textDp,
                        textAlign = TextAlign.Center,
                        lineHeight = 1.2.em
                    )
                }

                // Volume puts two stacked labels at the end edge: the delegated volume in grey,
                // with the dealt volume below it in the highlight colour. The Column, not the
                // Text, carries the weight.
                DelegateRowItem.Volume -> {
                    Column(
                        modifier = Modifier.weight(item.weight),
                        horizontalAlignment = Alignment.End
                    ) {
                        Text(
                            text = stringResource(id = R.string.pocket_delegate_volume_in_share),
                            color = ColorFF999999,
                            fontSize = 12.textDp,
                            lineHeight = 1.2.em
                        )
                        Text(
                            text = stringResource(id = R.string.pocket_deal_volume_in_share),
                            color = ColorFFFFD98A,
                            fontSize = 12.textDp,
                            lineHeight = 1.2.em
                        )
                    }
                }
            }
        }
    }
}

/**
 * Loaded state with no items, which renders the no-data message.
 */
@Preview
@Composable
private fun PreviewQuickOrderDelegateScreenEmpty() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        QuickOrderDelegateScreen(
            brokerage = Brokerage.Pocket,
            viewState = DelegateViewState(
                getDelegateListWorkingState = WorkingState.Loaded,
                items = emptyList()
            ),
            onItemClick = {

            },
            onModifyClick = {

            },
            onDetailDismiss = {

            },
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Loading with no items, which shows the indicator over the no-data message.
 */
@Preview
@Composable
private fun PreviewQuickOrderDelegateScreenLoading() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        QuickOrderDelegateScreen(
            brokerage = Brokerage.Pocket,
            viewState = DelegateViewState(
                getDelegateListWorkingState = WorkingState.Loading,
                items = emptyList()
            ),
            onItemClick = {

            },
            onModifyClick = {

            },
            onDetailDismiss = {

            },
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Loaded with the sample rows, which renders the populated list.
 */
@Preview
@Composable
private fun PreviewQuickOrderDelegateScreenLoaded() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        QuickOrderDelegateScreen(
            brokerage = Brokerage.Pocket,
            viewState = DelegateViewState(
                getDelegateListWorkingState = WorkingState.Loaded,
                items = previewDelegateItems()
            ),
            onItemClick = {

            },
            onModifyClick = {

            },
            onDetailDismiss = {

            },
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Uses the same state and arguments as the Loaded preview, so both render the same screen.
 */
@Preview
@Composable
private fun PreviewQuickOrderDelegateScreenWithItems() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        QuickOrderDelegateScreen(
            brokerage = Brokerage.Pocket,
            viewState = DelegateViewState(
                getDelegateListWorkingState = WorkingState.Loaded,
                items = previewDelegateItems()
            ),
            onItemClick = {

            },
            onModifyClick = {

            },
            onDetailDismiss = {

            },
            modifier = Modifier.fillMaxSize()
        )
    }
}
