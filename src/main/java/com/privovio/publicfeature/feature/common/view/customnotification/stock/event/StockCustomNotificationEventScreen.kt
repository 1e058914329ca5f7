/*
 * Shows a screen for choosing which important event types trigger stock notifications. The public
 * composable collects the view model's UI state and hands the event items and working state to a
 * stateless inner screen. That inner screen draws a title bar above a body chosen by the working
 * state: the selectable event list when loaded, otherwise an error or loading screen. User actions
 * from the title bar and from each event row go back through one callback to
 * viewModel.updateUiAction. A preview feeds the inner screen fixed data without a view model.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.stock.event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import com.privovio.publicfeature.ui.foundation.extension.textDp
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

import com.privovio.publicfeature.feature.common.view.customnotification.common.StockCustomNotificationTitleView
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationUiAction
import com.privovio.publicfeature.feature.common.view.customnotification.data.event.CustomNotificationUiEventItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.event.CustomNotificationUiEventType
import com.privovio.publicfeature.feature.common.view.customnotification.stock.StockCustomNotificationViewModel
import com.privovio.publicfeature.ui.foundation.component.common.LoadingScreen
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF434343

@Composable
fun StockCustomNotificationEventScreen(
    onFinish: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: StockCustomNotificationViewModel = koinViewModel()
) {
    // Collection follows the lifecycle, so state updates stop while the host is below STARTED and
    // resume afterwards, each new value triggering recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Only the important event items and the working state are read from the UI state, and every
    // action is forwarded unchanged to the view model.
    InternalScreen(
        eventItems = uiState.eventState.importantEventItems,
        workingState = uiState.workingState,
        onFinish = onFinish,
        modifier = modifier,
        onCustomNotificationUiAction = { action ->
            viewModel.updateUiAction(action)
        }
    )
}

@Composable
private fun InternalScreen(
    eventItems: List<CustomNotificationUiEventItem>,
    workingState: WorkingState,
    onFinish: () -> Unit,
    onCustomNotificationUiAction: (CustomNotificationUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title bar gets both the finish callback and the action callback, so it can close the
        // screen or send actions through the same path as the rows.
        StockCustomNotificationTitleView(
            "重大事件篩選",
            onFinish,
            onCustomNotificationUiAction,
            null,
            Modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp)
        )

        // Only Loaded shows the list; any Error subtype shows the error text, and every other
        // state falls through to the loading text.
        when (workingState) {
            WorkingState.Loaded -> {
                // This state is created inside the Loaded branch, so leaving Loaded and returning
                // starts the list again at the top.
                val listState = rememberLazyListState()
                // weight(1f) gives the list the height left below the title bar; the error and
                // loading screens use the same weight so the body fills the same area.
                LazyColumn(modifier = Modifier.weight(1f), state = listState) {
                    // The hint row is the first list item, so it scrolls away with the rows.
                    item {
                        StockCustomNotificationEventAllView(
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                    // Items have no key, so rows are matched by position. Every row, including the
                    // last, is followed by a divider.
                    items(eventItems) { eventItem ->
                        CustomNotificationEventItemView(
                            eventItem = eventItem,
                            onCustomNotificationUiAction = onCustomNotificationUiAction,
                            modifier = Modifier.fillMaxWidth()
                        )
                        // The divider is inset 16dp on each side, matching the hint row's
                        // horizontal padding.
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            color = ColorFF434343
                        )
                    }
                }
            }
            is WorkingState.Error -> {
                LoadingScreen(Modifier.weight(1f), "資料錯誤請重試")
            }
            else -> {
                LoadingScreen(Modifier.weight(1f), "資料建構中")
            }
        }
    }
}

/**
 * Header hint row of the event list: one line of gray text, shrinking between 6 and 14 to fit.
 */
@Composable
private fun StockCustomNotificationEventAllView(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // Step-based auto-sizing chooses a font size between 6 and 14 that keeps the hint on its
        // single line.
        BasicText(
            text = "請勾選希望收到通知的重大事件類型(可複選)",
            maxLines = 1,
            color = GrayColorProducer,
            autoSize = TextAutoSize.StepBased(minFontSize = 6.textDp, maxFontSize = 14.textDp)
        )
    }
}

@Preview
@Composable
private fun InternalScreenPreview() {
    // A fixed subset of event types is shown as followed
    val events = CustomNotificationUiEventType.all.map { type ->
        CustomNotificationUiEventItem(
            type,
            type == CustomNotificationUiEventType.CashCapitalIncrease ||
                type == CustomNotificationUiEventType.DisposalAndNoticeEvent ||
                type == CustomNotificationUiEventType.ExecutivePersonnelChange ||
                type == CustomNotificationUiEventType.SelfProfitAnnouncement ||
                type == CustomNotificationUiEventType.TradeChangeAnnouncement
        )
    }
    // Loaded is passed so the preview renders the list branch, on a full-size dark background.
    InternalScreen(
        eventItems = events,
        workingState = WorkingState.Loaded,
        onFinish = {},
        onCustomNotificationUiAction = {},
        modifier = Modifier
            .fillMaxSize()
            .background(ColorFF252525)
    )
}
