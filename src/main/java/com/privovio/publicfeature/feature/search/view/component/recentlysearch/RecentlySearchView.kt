/*
 * Shows the user's recent searches and turns taps on them into requests to a model delegate or
 * into calls to the caller's callbacks. The stateful RecentlySearchView collects the delegate's UI
 * state, draws it through the stateless overload, and sends every RecentlySearchUiAction through
 * handleUiAction. handleUiAction either posts a RecentlySearchUiRequest back to the model or calls
 * onItemClick or onAddToCustomGroupClick. Each time the screen resumes, items are reloaded for the
 * given search purpose, and HandleUiEvent collects one-off events from the delegate's SharedFlow.
 * Selection lives in each item's toggleState, and batch add collects the selected entries from the
 * full item list.
 */
package com.privovio.publicfeature.feature.search.view.component.recentlysearch

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSchHistoryExpand
import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType
import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.model.data.SearchPurposeType
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchItem
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchStatus
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchUiAction
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchUiEvent
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchUiRequest
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchUiState
import com.privovio.publicfeature.ui.foundation.component.checkbox.CircleCheckbox
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/**
 * Stateful entry point. It reads state from the model, draws it with the stateless overload and
 * feeds every user action back through handleUiAction, so the stateless overload never touches the
 * model directly.
 */
@Composable
fun RecentlySearchView(
    model: RecentlySearchModelDelegate,
    searchPurposeType: SearchPurposeType,
    modifier: Modifier = Modifier,
    onItemClick: (RecentlySearchItem) -> Unit = {},
    onAddToCustomGroupClick: (Set<RecentlySearchItem>) -> Unit = {}
) {
    // Collection runs only while the lifecycle is at least STARTED. Because uiState is a delegated
    // local, the action lambda below reads the state's current value when an action fires, so
    // handleUiAction sees the status and selection as they are at tap time.
    val uiState by model.recentlySearchUiState.collectAsStateWithLifecycle()

    RecentlySearchView(
        state = uiState,
        onUiAction = { action ->
            handleUiAction(
                action = action,
                model = model,
                uiState = uiState,
                onItemClick = onItemClick,
                onAddToCustomGroupClick = onAddToCustomGroupClick
            )
        },
        modifier = modifier
    )

    // With a Unit key the block runs on every ON_RESUME, so items are requested again whenever the
    // user comes back to the screen, and not only on first composition.
    LifecycleResumeEffect(Unit) {
        model.setUiRequest(RecentlySearchUiRequest.LoadItems(searchPurposeType))
        // The resume effect requires onPauseOrDispose to end the block. Nothing needs undoing on
        // pause.
        onPauseOrDispose { }
    }
    // Collects one-off events such as messages in parallel with state, so an event is not replayed
    // when state recomposes.
    HandleUiEvent(eventFlow = model.recentlySearchUiEvent)
}

/**
 * 最近搜尋畫面的根 Composable 元件。
 * 負責處理畫面的主要佈局，包含處理顯示狀態 (顯示/隱藏)、列表渲染，
 * 以及管理顯示標題與狀態切換按鈕的可見性。
 *
 * @param state 最近搜尋功能目前的狀態。
 * @param onUiAction UI 事件回呼，處理資料狀態修改 (例如異動顯示狀態)。
 * @param modifier 套用於此佈局 Column 的 Modifier。
 */
@Composable
internal fun RecentlySearchView(
    state: RecentlySearchUiState,
    onUiAction: (RecentlySearchUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The horizontal padding applies to the title, the rows and the status button alike, so all
    // three share the same 16dp inset.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title row and its clear and batch-add buttons appear only when the state asks for
        // them. For example, the empty preview sets showTitle to false.
        if (state.showTitle) {
            RecentlySearchTitle(
                onClearClicked = { onUiAction(RecentlySearchUiAction.ClickClear) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 4.dp),
                batchAddButtonState = state.batchAddButtonState,
                onBatchAddClicked = { onUiAction(RecentlySearchUiAction.ClickBatchAddToCustomGroup) }
            )
        }
        // Iterates showItems, which may be a shorter, collapsed view of items. Each row wraps its
        // own item into the action, so callbacks need no index lookup.
        state.showItems.forEachIndexed { index, item ->
            RecentlySearchItemView(
                item = item,
                onItemClick = {
                    onUiAction(RecentlySearchUiAction.ClickItem(item))
                },
                onAddToCustomGroupClick = {
                    onUiAction(RecentlySearchUiAction.ClickAddToCustomGroup(item))
                },
                modifier = Modifier.fillMaxWidth(),
                onToggleSelection = {
                    onUiAction(RecentlySearchUiAction.ToggleItemSelection(item))
                }
            )
            // Draws dividers only between rows. With three items, dividers follow indices 0 and 1
            // but not 2. An empty or single-item list draws none.
            if (index < state.showItems.lastIndex) {
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalExtensionColorScheme.current.borderPrimary
                )
            }
        }

        // Always composed. The button hides itself when the status is None, so no check is needed
        // here.
        RecentlySearchShowStatusButtonView(
            status = state.status,
            onChangeStatus = {
                onUiAction(RecentlySearchUiAction.ChangeShowStatus)
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

// region 標題相關

/**
 * 顯示最近搜尋標題列及其右側的「清除」按鈕與批次加入按鈕。
 *
 * @param onClearClicked 使用者點擊「清除」按鈕時的回呼。
 * @param modifier 套用於標題列佈局的 Modifier。
 * @param batchAddButtonState 批次加入按鈕的狀態，[RecentlySearchUiState.BatchAddButtonState.Unsupported] 時不顯示。
 * @param onBatchAddClicked 使用者點擊批次加入按鈕時的回呼。
 */
@Composable
private fun RecentlySearchTitle(
    onClearClicked: () -> Unit,
    modifier: Modifier = Modifier,
    batchAddButtonState: RecentlySearchUiState.BatchAddButtonState = RecentlySearchUiState.BatchAddButtonState.Unsupported,
    onBatchAddClicked: () -> Unit = {}
) {
    // SpaceBetween keeps the title at the start and pushes the clear and batch-add group to the
    // end of the row.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(
                R.string.public_feature_feature_search_commodity_recently_search
            ),
            color = LocalExtensionColorScheme.current.textAndIconSecondary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.W500
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(
                    R.string.public_feature_feature_search_commodity_clear
                ),
                modifier = Modifier
                    .clickable(onClick = onClearClicked)
                    .testTagWithResourceId("search_recently_clear_textView"),
                color = LocalExtensionColorScheme.current.textAndIconTertiary,
                fontSize = 12.textDp
            )
            // 批次加入按鈕
            if (batchAddButtonState !is RecentlySearchUiState.BatchAddButtonState.Unsupported) {
                // The spacer is added only together with the batch button, so the clear text sits
                // flush at the end when batch add is unsupported.
                Spacer(modifier = Modifier.width(16.dp))
                // Only HasSelected enables the button. Any other supported state still shows the
                // label, but in the tertiary colour and without responding to taps.
                val isEnabled = batchAddButtonState is RecentlySearchUiState.BatchAddButtonState.HasSelected
                Text(
                    text = stringResource(R.string.public_feature_feature_search_commodity_batch_add_to),
                    modifier = Modifier.clickable(
                        enabled = isEnabled,
                        onClick = onBatchAddClicked
                    ),
                    color = if (isEnabled) {
                        LocalExtensionColorScheme.current.buttonPrimary
                    } else {
                        LocalExtensionColorScheme.current.textAndIconTertiary
                    },
                    fontSize = 12.textDp
                )
            }
        }
    }
}
// endregion

// region 列表項目
/**
 * 代表最近搜尋列表中單一紀錄項目的 Composable 元件。
 * 顯示股票代號與名稱，支援選取時顯示勾選框，並在項目可加入自選股時，顯示「加入自選股」按鈕。
 *
 * 整個項目區域可點擊，觸發 [onItemClick]；右側按鈕點擊則觸發 [onAddToCustomGroupClick]。
 *
 * @param item 要呈現顯示的資料實體。
 * @param onItemClick 使用者點擊該項目 (非按鈕區域) 時的回呼。
 * @param onAddToCustomGroupClick 使用者點擊「加入自選股」按鈕時的回呼。
 * @param modifier 套用於此列佈局 Row 的 Modifier。
 * @param onToggleSelection 使用者點擊勾選框時的回呼。
 */
@Composable
internal fun RecentlySearchItemView(
    item: RecentlySearchItem,
    onItemClick: () -> Unit,
    onAddToCustomGroupClick: () -> Unit,
    modifier: Modifier = Modifier,
    onToggleSelection: () -> Unit = {},
) {
    // Unsupported means the row has no selection mode at all, so the checkbox and its spacer are
    // left out rather than shown disabled.
    val isUnsupported = item.toggleState is RecentlySearchItem.ToggleState.Unsupported

    // clickable comes before padding, so the vertical padding is part of the touch area. When
    // canClickItem is false, as for the emerging-market entry in the previews, the row ignores
    // taps.
    Row(
        modifier = modifier
            .clickable(enabled = item.canClickItem, onClick = onItemClick)
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (!isUnsupported) {
            // Any state other than Selected, including Unselected, draws an empty checkbox.
            // Toggling goes through onToggleSelection and never changes this value locally.
            val isChecked = item.toggleState is RecentlySearchItem.ToggleState.Selected
            CircleCheckbox(
                isChecked = isChecked,
                onCheckedChange = onToggleSelection,
                sizeDp = 22.dp,
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        // weight(1f) gives the id and name all leftover width, keeping the add icon pinned to the
        // end edge whatever the name length.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 股票代號
            Text(
                text = item.stockId,
                modifier = Modifier.testTagWithResourceId("search_recently_stock_id_textView"),
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 16.textDp,
                fontWeight = FontWeight.W500,
                lineHeight = 1.2.em
            )
            // 股票名稱
            Text(
                text = item.stockName,
                modifier = Modifier.testTagWithResourceId("search_recently_stock_name_textView"),
                color = LocalExtensionColorScheme.current.textAndIconSecondary,
                fontSize = 14.textDp,
                lineHeight = 1.2.em
            )
        }

        // 可加入自選股時顯示加入自選股圖示
        if (item.canAddToCustomGroup) {
            Spacer(modifier = Modifier.width(16.dp))
            // The icon has its own clickable, which consumes the tap, so pressing it calls
            // onAddToCustomGroupClick without also firing the row's onItemClick.
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.public_feature_feature_common_ic_add_custom_group),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .clickable(onClick = onAddToCustomGroupClick)
                    .testTagWithResourceId("search_result_add_imageButton")
            )
        }
    }
}
// endregion

// region 顯示狀態切換按鈕

/**
 * 提供使用者切換「展開」與「收合」檢視狀態的按鈕元件。
 * 依據當前的展開狀態呈現對應的文字。若狀態未定義 ([RecentlySearchStatus.None])，則不顯示任何內容。
 *
 * @param status 最近搜尋項目目前的展開/收合狀態。
 * @param onChangeStatus 按鈕點擊時觸發的狀態切換回呼。
 * @param modifier 套用於佈局的按鈕 Modifier。
 */
@Composable
private fun RecentlySearchShowStatusButtonView(
    status: RecentlySearchStatus,
    onChangeStatus: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A null label (status None) returns before the Box is emitted, so nothing is drawn and no
    // empty clickable area is left behind.
    val boxText = getStatusBoxText(status) ?: return
    Box(
        modifier = modifier.clickable(onClick = onChangeStatus),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = boxText,
            modifier = Modifier.testTagWithResourceId("search_recently_expand_collapse_textView"),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em,
            maxLines = 1
        )
    }
}

/**
 * The label names the action a tap performs. Expanded shows the collapse text and Collapsed shows
 * the expand text.
 */
@Composable
private fun getStatusBoxText(status: RecentlySearchStatus) = when (status) {
    RecentlySearchStatus.Expanded -> {
        stringResource(
            R.string.public_feature_feature_search_commodity_result_collapse
        )
    }

    RecentlySearchStatus.Collapsed -> {
        stringResource(
            R.string.public_feature_feature_search_commodity_result_expand
        )
    }

    RecentlySearchStatus.None -> {
        null
    }
}
// endregion

private fun handleUiAction(
    action: RecentlySearchUiAction,
    model: RecentlySearchModelDelegate,
    uiState: RecentlySearchUiState,
    onItemClick: (RecentlySearchItem) -> Unit,
    onAddToCustomGroupClick: (Set<RecentlySearchItem>) -> Unit
) {
    // Clear, status change and toggle become model requests, while item click and add-to-group go
    // straight to the caller's callbacks.
    when (action) {
        RecentlySearchUiAction.ClickClear -> {
            model.setUiRequest(RecentlySearchUiRequest.ClearItems)
        }

        is RecentlySearchUiAction.ClickItem -> {
            onItemClick(action.item)
        }

        is RecentlySearchUiAction.ClickAddToCustomGroup -> {
            // A single add is wrapped in a one-element set, so the caller handles single and batch
            // adds through the same Set-based callback.
            onAddToCustomGroupClick(setOf(action.item))
        }

        RecentlySearchUiAction.ChangeShowStatus -> {
            // uiState still holds the pre-toggle status here, so the expand event is logged only
            // when the tap expands a collapsed list, never when it collapses.
            if (uiState.status == RecentlySearchStatus.Collapsed) {
                analyticsAdapter.logSchHistoryExpand()
            }
            model.setUiRequest(RecentlySearchUiRequest.ChangeShowStatus)
        }

        is RecentlySearchUiAction.ToggleItemSelection -> {
            // Selection is keyed by stockId, so two entries sharing an id would toggle together.
            model.setUiRequest(RecentlySearchUiRequest.ToggleItemSelection(action.item.stockId))
        }

        RecentlySearchUiAction.ClickBatchAddToCustomGroup -> {
            // Filters items rather than showItems, so selected entries hidden by a collapsed view
            // are still included. toSet drops equal duplicates, and if nothing is selected the
            // callback receives an empty set.
            val selectedItems = uiState.items
                .filter { it.toggleState is RecentlySearchItem.ToggleState.Selected }
                .toSet()
            onAddToCustomGroupClick(selectedItems)
        }
    }
}

// 以短時間 Toast 顯示訊息
private fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

@Composable
private fun HandleUiEvent(
    eventFlow: SharedFlow<RecentlySearchUiEvent>
) {
    // Context is read during composition and handed to the collector, which uses it when an event
    // arrives.
    val context = LocalContext.current
    // The Unit key starts collection once per entry into composition and cancels it when the view
    // leaves. A SharedFlow delivers only events emitted while this collector is active.
    LaunchedEffect(Unit) {
        eventFlow.collect(RecentlySearchUiEventCollector(context))
    }
}

@Preview
@Composable
private fun RecentlySearchViewPreview() {
    // Mixes clickable, addable rows with one emerging-market row that has both canClickItem and
    // canAddToCustomGroup set to false, to show the disabled look.
    val list = listOf(
        RecentlySearchItem(
            stockId = "2330",
            stockName = "台積電",
            marketType = CommodityMarketType.Tse.Stock,
            canAddToCustomGroup = true
        ),
        RecentlySearchItem(
            stockId = "2454",
            stockName = "聯發科",
            marketType = CommodityMarketType.Tse.Stock,
            canAddToCustomGroup = true
        ),
        RecentlySearchItem(
            stockId = "2317",
            stockName = "鴻海",
            marketType = CommodityMarketType.Tse.Stock,
            canAddToCustomGroup = true
        ),
        RecentlySearchItem(
            stockId = "6870",
            stockName = "興櫃股票",
            marketType = CommodityMarketType.Emerging.Stock,
            canClickItem = false,
            canAddToCustomGroup = false,
        ),
        RecentlySearchItem(
            stockId = "2882",
            stockName = "國泰金",
            marketType = CommodityMarketType.Tse.Stock,
            canAddToCustomGroup = true
        )
    )
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // items and showItems are the same list, so every entry is drawn.
        val state = RecentlySearchUiState(
            items = list,
            showItems = list,
            showTitle = true,
        )
        RecentlySearchView(state = state, onUiAction = {})
    }
}

@Preview
@Composable
private fun RecentlySearchViewMultiSelectPreview() {
    // Mixes Selected and Unselected entries with one entry that keeps its default toggleState, to
    // show checkboxes beside rows that may have none.
    val list = listOf(
        RecentlySearchItem(
            stockId = "2330",
            stockName = "台積電",
            marketType = CommodityMarketType.Tse.Stock,
            canAddToCustomGroup = true,
            toggleState = RecentlySearchItem.ToggleState.Selected
        ),
        RecentlySearchItem(
            stockId = "2454",
            stockName = "聯發科",
            marketType = CommodityMarketType.Tse.Stock,
            canAddToCustomGroup = true,
            toggleState = RecentlySearchItem.ToggleState.Unselected
        ),
        RecentlySearchItem(
            stockId = "2317",
            stockName = "鴻海",
            marketType = CommodityMarketType.Tse.Stock,
            canAddToCustomGroup = true,
            toggleState = RecentlySearchItem.ToggleState.Selected
        ),
        RecentlySearchItem(
            stockId = "6870",
            stockName = "興櫃股票",
            marketType = CommodityMarketType.Emerging.Stock,
            canClickItem = false,
            canAddToCustomGroup = false,
        ),
        RecentlySearchItem(
            stockId = "2882",
            stockName = "國泰金",
            marketType = CommodityMarketType.Tse.Stock,
            canAddToCustomGroup = true,
            toggleState = RecentlySearchItem.ToggleState.Unselected
        )
    )
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // HasSelected matches the two Selected entries above, so the batch-add button renders
        // enabled.
        val state = RecentlySearchUiState(
            items = list,
            showItems = list,
            showTitle = true,
            batchAddButtonState = RecentlySearchUiState.BatchAddButtonState.HasSelected
        )
        RecentlySearchView(state = state, onUiAction = {})
    }
}

@Preview
@Composable
private fun RecentlySearchViewEmptyPreview() {
    // Empty lists with the title hidden show what remains when there is no search history.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // 模擬無最近搜尋的 RecentlySearchView
        val state = RecentlySearchUiState(
            items = emptyList(),
            showItems = emptyList(),
            showTitle = false,
        )
        RecentlySearchView(state = state, onUiAction = {})
    }
}

@Preview
@Composable
private fun RecentlySearchItemViewPreview() {
    // Renders one row on its own, without dividers, title or status button.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // 模擬 RecentlySearchItemView 單一項目
        RecentlySearchItemView(
            item = RecentlySearchItem(
                stockId = "2330",
                stockName = "台積電",
                marketType = CommodityMarketType.Tse.Stock,
                canAddToCustomGroup = true
            ),
            onItemClick = {},
            onAddToCustomGroupClick = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}
