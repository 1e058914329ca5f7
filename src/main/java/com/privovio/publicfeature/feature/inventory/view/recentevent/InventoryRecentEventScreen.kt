/*
 * Shows the recent inventory events screen. InventoryRecentEventScreen collects UI state and
 * one-off scroll events from the view model, and InventoryRecentEventContent turns that state into
 * a filter top bar plus a body chosen by the working state. Every user interaction travels upward
 * as an InventoryRecentEventUiAction through one onAction callback. The screen turns retry and
 * back-to-recent into view model requests, and passes event clicks and filter clicks to its
 * caller. One LazyListState, created at screen level, is shared by the list, the back-to-recent
 * button's visibility check and the scroll-event collector, so a ScrollToPosition event moves the
 * same list the button watches.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.recentevent.component.InventoryRecentEventCard
import com.privovio.publicfeature.feature.inventory.view.recentevent.component.InventoryRecentEventDateHeader
import com.privovio.publicfeature.feature.inventory.view.recentevent.component.InventoryRecentEventErrorContent
import com.privovio.publicfeature.feature.inventory.view.recentevent.component.InventoryRecentEventOutlinedButton
import com.privovio.publicfeature.feature.inventory.view.recentevent.component.InventoryRecentEventTitle
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEvent
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventFilterItem
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventUiAction
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventUiEvent
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventUiRequest
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventUiState
import com.privovio.publicfeature.ui.foundation.component.common.LoadingView
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.extension.fullyVisibleItemIndices
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import kotlinx.coroutines.flow.collectLatest
import java.util.Calendar
import org.koin.compose.viewmodel.koinViewModel

/**
 * Bottom content padding for the list, which lets the last rows scroll above the back-to-recent
 * button that floats over the bottom of the screen.
 */
private val RecentEventListBottomPadding = 64.dp

/**
 * Stateful entry point that wires the view model to the stateless content. With the default
 * callbacks, clicking an event or the filter button does nothing outside this screen.
 */
@Composable
fun InventoryRecentEventScreen(
    modifier: Modifier = Modifier,
    onClickEvent: (InventoryRecentEventItem.Content) -> Unit = {},
    onClickFilter: (filterItems: List<InventoryRecentEventFilterItem>) -> Unit = {},
    viewModel: InventoryRecentEventViewModel = koinViewModel(),
) {
    // Collects only while the lifecycle is at least STARTED, so state stops updating in the
    // background and resumes with the latest value.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Hoisted above the working-state switch, so scroll position is kept even while Loading or
    // Error replaces the list. The same instance is shared with the event collector below.
    val lazyListState = rememberLazyListState()
    // Keyed on Unit, so the collector starts once when the screen enters composition, is not
    // restarted on recomposition, and is cancelled when the screen leaves.
    LaunchedEffect(Unit) {
        // With collectLatest, a newer ScrollToPosition cancels a scroll that is still running, so
        // only the newest position is applied. scrollToItem jumps without animation.
        viewModel.uiEvent.collectLatest { uiEvent ->
            when (uiEvent) {
                is InventoryRecentEventUiEvent.ScrollToPosition ->
                    lazyListState.scrollToItem(index = uiEvent.position)
            }
        }
    }
    // Retry and back-to-recent become view model requests. The back-to-recent button never scrolls
    // the list itself: in this file, the only scroll call is the uiEvent collector above.
    InventoryRecentEventContent(
        uiState = state,
        lazyListState = lazyListState,
        onAction = { uiAction ->
            when (uiAction) {
                is InventoryRecentEventUiAction.ClickEvent -> onClickEvent(uiAction.event)
                InventoryRecentEventUiAction.ClickRetry -> {
                    viewModel.setUiRequest(InventoryRecentEventUiRequest.Retry)
                }

                InventoryRecentEventUiAction.ClickBackToRecentEvent -> {
                    viewModel.setUiRequest(InventoryRecentEventUiRequest.BackToRecentEvent)
                }

                InventoryRecentEventUiAction.ClickFilter -> {
                    // Reads state at click time, so the caller receives the filter items from the
                    // latest collected state.
                    onClickFilter(state.filterItems)
                }
            }
        },
        modifier = modifier,
    )
}

/**
 * Stateless rendering of a given state. It can be driven directly by previews or tests with any
 * state and list state.
 */
@Composable
fun InventoryRecentEventContent(
    uiState: InventoryRecentEventUiState,
    lazyListState: LazyListState,
    onAction: (InventoryRecentEventUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Box lets the back-to-recent button overlay the column instead of taking space inside it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = LocalExtensionColorScheme.current.surfaceBackground1),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            InventoryRecentEventTopBar(
                selectedFilterCount = uiState.selectedFilterCount,
                onClickFilter = {
                    onAction(InventoryRecentEventUiAction.ClickFilter)
                },
            )

            // Only the area below the top bar depends on the working state, so the filter button
            // stays available while loading, after an error and when idle. Idle draws nothing
            // there.
            when (uiState.workingState) {
                WorkingState.Loading -> {
                    LoadingView(
                        modifier = Modifier.fillMaxSize(),
                    )
                }

                is WorkingState.Error -> {
                    InventoryRecentEventErrorContent(
                        modifier = Modifier.fillMaxSize(),
                        onRetry = {
                            onAction(InventoryRecentEventUiAction.ClickRetry)
                        },
                    )
                }

                WorkingState.Loaded -> {
                    // A loaded but empty result shows a message instead of an empty LazyColumn.
                    if (uiState.eventItems.isEmpty()) {
                        InventoryRecentEventEmptyContent()
                    } else {
                        InventoryRecentEventList(
                            lazyListState = lazyListState,
                            itemList = uiState.eventItems,
                            onAction = onAction,
                        )
                    }
                }

                WorkingState.Idle -> Unit
            }
        }

        // Mirrors the list branch, so the button exists only while the list is on screen. Loading,
        // Error, Idle or zero items remove it entirely.
        if (uiState.workingState == WorkingState.Loaded && uiState.eventItems.isNotEmpty()) {
            BackToRecentEventButton(
                lazyListState = lazyListState,
                recentEventPosition = uiState.recentEventPosition,
                onClick = {
                    onAction(InventoryRecentEventUiAction.ClickBackToRecentEvent)
                },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 24.dp),
            )
        }
    }
}

/**
 * Message shown when loading succeeded but there are no events.
 */
@Composable
private fun InventoryRecentEventEmptyContent(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.public_feature_feature_inventory_recent_event_empty_event),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
        )
    }
}

@Composable
private fun InventoryRecentEventTopBar(
    selectedFilterCount: Int,
    onClickFilter: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colorScheme = LocalExtensionColorScheme.current
    // For example, a count of 3 formats the with-count string with 3. Zero, or any value of 0 or
    // below, falls back to the plain label.
    val filterText = if (selectedFilterCount > 0) {
        stringResource(
            R.string.public_feature_feature_inventory_recent_event_filter_button_with_count,
            selectedFilterCount,
        )
    } else {
        stringResource(R.string.public_feature_feature_inventory_recent_event_filter_button)
    }
    // The theme colour marks an active filter. Without selections, the text uses the same
    // secondary colour as the border-style buttons.
    val filterTextColor = if (selectedFilterCount > 0) {
        colorScheme.textAndIconTheme2
    } else {
        colorScheme.textAndIconSecondary
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp,
            ),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        // The test tag lets UI tests find the filter button by a stable id.
        InventoryRecentEventOutlinedButton(
            modifier = Modifier.testTagWithResourceId(testTag = "inventory_recent_event_filter_button"),
            text = filterText,
            onClick = onClickFilter,
            contentColor = filterTextColor,
            borderColor = colorScheme.borderSecondary,
            iconPainter = painterResource(
                id = R.drawable.public_feature_feature_inventory_ic_filter_funnel,
            ),
        )
    }
}

@Composable
private fun BackToRecentEventButton(
    lazyListState: LazyListState,
    recentEventPosition: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only a fully visible item counts, so a partly cut-off recent item still shows the button.
    // For example, with recentEventPosition 2, items 0 and 1 fully visible and item 2 clipped at
    // the bottom, the button appears. The position indexes the flat list, date headers and titles
    // included.
    val colorScheme = LocalExtensionColorScheme.current
    // Shown only while the recent event item is not fully visible in the list
    AnimatedVisibility(
        visible = !lazyListState.fullyVisibleItemIndices().contains(recentEventPosition),
        modifier = modifier,
    ) {
        InventoryRecentEventOutlinedButton(
            modifier = Modifier.testTagWithResourceId(testTag = "inventory_recent_event_back_to_recent_event_button"),
            text = stringResource(R.string.public_feature_feature_inventory_recent_event_back_to_recent_event),
            contentColor = colorScheme.textAndIconSecondary,
            borderColor = colorScheme.borderSecondary,
            iconPainter = painterResource(
                id = R.drawable.public_feature_feature_inventory_ic_reverse_right,
            ),
            backgroundColor = colorScheme.surfaceTertiary,
            onClick = onClick,
        )
    }
}

@Composable
private fun InventoryRecentEventList(
    lazyListState: LazyListState,
    itemList: List<InventoryRecentEventItem>,
    onAction: (InventoryRecentEventUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A single LazyColumn holds every row type in one flat list, in the order the state provides.
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding = PaddingValues(bottom = RecentEventListBottomPadding),
    ) {
        // Keys must be unique across all rows, or LazyColumn throws on duplicates. Stable keys
        // keep the scroll anchored to the same row when the list changes.
        items(
            items = itemList,
            key = { it.listKey },
        ) { item ->
            InventoryRecentEventListItem(
                item = item,
                onAction = onAction,
            )
        }
    }
}

@Composable
private fun InventoryRecentEventListItem(
    item: InventoryRecentEventItem,
    onAction: (InventoryRecentEventUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only Content rows are clickable. Date headers and event titles are display-only.
    when (item) {
        is InventoryRecentEventItem.DateHeader -> {
            InventoryRecentEventDateHeader(
                date = item.date,
                dayDiffFromToday = item.dayDiffFromToday,
                modifier = modifier,
            )
        }

        is InventoryRecentEventItem.EventTitle -> {
            InventoryRecentEventTitle(
                event = item.event,
                modifier = modifier,
            )
        }

        is InventoryRecentEventItem.Content -> {
            // Horizontal and bottom padding applies to cards only. Headers and titles receive the
            // caller's modifier unchanged.
            InventoryRecentEventCard(
                modifier = modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 8.dp,
                ),
                content = item,
                onClick = {
                    onAction(InventoryRecentEventUiAction.ClickEvent(item))
                },
            )
        }
    }
}

/**
 * Populated preview: one header, one title and five annual-report cards.
 */
@Preview
@Composable
private fun InventoryRecentEventScreenPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // Remembered, so the Calendar and the rows are built once rather than on every
        // recomposition. The rows sit at indices 0 to 6: header 0, title 1, cards 2 to 6.
        val itemsData = remember {
            val date = Calendar.getInstance()
            listOf(
                InventoryRecentEventItem.DateHeader(
                    date = date,
                    dayDiffFromToday = 7,
                ),
                InventoryRecentEventItem.EventTitle(
                    date = date,
                    event = InventoryRecentEvent.AnnualReportAnnounce,
                ),
            ) + List(5) { i ->
                InventoryRecentEventItem.Content.AnnualReport(
                    stockId = "$i",
                    stockName = "個股$i",
                    annualReportDate = date,
                    annualReportEps = 1.23 + i,
                )
            }
        }

        // recentEventPosition 2 points at the first card. workingState is not passed, so whether
        // the list appears depends on the state class's default.
        InventoryRecentEventContent(
            uiState = InventoryRecentEventUiState(
                eventItems = itemsData,
                recentEventPosition = 2,
            ),
            lazyListState = rememberLazyListState(),
            onAction = {},
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(9 / 16f),
        )
    }
}

@Preview
@Composable
private fun InventoryRecentEventScreenEmptyPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // Loaded with no items selects the empty-message branch.
        InventoryRecentEventContent(
            uiState = InventoryRecentEventUiState(
                eventItems = emptyList(),
                workingState = WorkingState.Loaded,
            ),
            lazyListState = rememberLazyListState(),
            onAction = {},
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(9 / 16f),
        )
    }
}

@Preview
@Composable
private fun InventoryRecentEventScreenErrorPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // Any Throwable selects the Error branch. The error content receives only a retry
        // callback, not the error.
        InventoryRecentEventContent(
            uiState = InventoryRecentEventUiState(
                eventItems = emptyList(),
                workingState = WorkingState.Error(Throwable()),
            ),
            lazyListState = rememberLazyListState(),
            onAction = {},
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(9 / 16f),
        )
    }
}

@Preview
@Composable
private fun InventoryRecentEventScreenLoadingPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // Loading replaces the body with the loading view, and the back-to-recent button is not
        // shown.
        InventoryRecentEventContent(
            uiState = InventoryRecentEventUiState(
                eventItems = emptyList(),
                workingState = WorkingState.Loading,
            ),
            lazyListState = rememberLazyListState(),
            onAction = {},
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(9 / 16f),
        )
    }
}
