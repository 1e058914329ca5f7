/*
 * Renders the commodity search screen and forwards every user action to the view model or to
 * navigation callbacks. Text typed into the search field is debounced and handed to the view
 * model, while the field's live text decides whether the result layout or the empty-state layout
 * is shown. A modal bottom sheet for saving commodities to custom groups is kept in step with
 * `uiState` in both directions: view model state opens and closes it, and a drag-to-close sends a
 * dismiss request back. One-shot events from the view model are collected separately and can
 * scroll the shared list state or navigate back.
 */
package com.privovio.publicfeature.feature.search.screen.comprehensive

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSchAnchorClicked
import com.privovio.publicfeature.feature.analytics.extension.logSchAreaClicked
import com.privovio.publicfeature.feature.analytics.extension.logSchBreakingNewsClicked
import com.privovio.publicfeature.feature.analytics.extension.logSchBreakingNewsShowed
import com.privovio.publicfeature.feature.analytics.extension.logSchHistoryClicked
import com.privovio.publicfeature.feature.analytics.extension.logSchResultClicked
import com.privovio.publicfeature.feature.analytics.extension.logSchResultExpand
import com.privovio.publicfeature.feature.analytics.extension.logSchTopicClicked
import com.privovio.publicfeature.feature.analytics.extension.logSchTrendClicked
import com.privovio.publicfeature.feature.analytics.extension.logSwlStockAdditionAsked
import com.privovio.publicfeature.feature.analytics.extension.logSwlStockAdditionChanged
import com.privovio.publicfeature.feature.common.view.adcarousel.AdCarouselComponent
import com.privovio.publicfeature.feature.common.view.adcarousel.data.AdScreenType
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsItem
import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.model.manager.PublicFeatureSearchManager
import com.privovio.publicfeature.feature.search.model.manager.contract.article.ArticlePageContract
import com.privovio.publicfeature.feature.search.model.manager.contract.oceanarticle.OceanArticlePageContract
import com.privovio.publicfeature.feature.search.model.manager.contract.stock.StockPageContract
import com.privovio.publicfeature.feature.search.model.manager.contract.stock.data.RedirectStockPage
import com.privovio.publicfeature.feature.search.model.manager.contract.stockguru.data.SearchAiQuestionsPackage
import com.privovio.publicfeature.feature.search.screen.comprehensive.data.ComprehensiveSearchCommodityUiEvent
import com.privovio.publicfeature.feature.search.screen.comprehensive.data.ComprehensiveSearchCommodityUiRequest
import com.privovio.publicfeature.feature.search.screen.comprehensive.data.ComprehensiveSearchCommodityUiState
import com.privovio.publicfeature.feature.search.screen.comprehensive.data.ComprehensiveSearchCommodityUiState.CustomGroupBottomSheetState
import com.privovio.publicfeature.feature.search.screen.comprehensive.data.ComprehensiveSearchCommodityUiState.CustomGroupEditState
import com.privovio.publicfeature.feature.search.screen.comprehensive.data.ComprehensiveSearchCommodityUiState.CustomGroupToastState
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityListStatus
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.getAnalyticsType
import com.privovio.publicfeature.feature.search.view.component.textfield.SearchCommodityTextField
import com.privovio.publicfeature.feature.search.view.layout.content.SearchCommodityContentLayout
import com.privovio.publicfeature.feature.search.view.layout.content.data.SearchCommodityContentUiAction
import com.privovio.publicfeature.feature.search.view.layout.empty.SearchCommodityEmptyLayout
import com.privovio.publicfeature.feature.search.view.layout.empty.data.SearchCommodityEmptyUiAction
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.SearchSaveToCustomGroupBottomSheet
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.SearchSaveToCustomGroupViewModel
import com.privovio.publicfeature.ui.foundation.component.common.TopBarView
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.CustomGroupEditResultToast
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.CUSTOM_GROUP_EDIT_TOAST_AUTO_DISMISS_DELAY
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF353434
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlin.time.Duration.Companion.milliseconds

/**
 * Public entry point. It owns the text field state, the content list state and the bottom sheet
 * state, and wires all three to the view model. `uiState` is the only source the sheet and toast
 * read from. User input goes back to the view model as `ComprehensiveSearchCommodityUiRequest`
 * values through `setUiRequest`.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ComprehensiveSearchCommodityScreen(
    viewModel: ComprehensiveSearchCommodityViewModel,
    saveToCustomGroupViewModel: SearchSaveToCustomGroupViewModel,
    onNavigateBack: () -> Unit,
    onNavigateToStockPage: (StockPageContract.ExtraData) -> Unit,
    onNavigateToDailyHeadline: () -> Unit,
    onNavigateToOceanArticlePage: (OceanArticlePageContract.ExtraData) -> Unit,
    onNavigateToArticlePage: (ArticlePageContract.ExtraData) -> Unit,
    onNavigateToForumPage: () -> Unit,
    onShowStockGuruBottomSheet: (SearchAiQuestionsPackage) -> Unit,
    onBreakingNewsItemClicked: (BreakingNewsItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // Collected with lifecycle awareness, so state updates stop being observed while the lifecycle
    // is below the started state and resume when it returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The field state lives here, not in the view model. The outer debounce effect and the inner
    // layout both read this same instance.
    val searchTextState = rememberTextFieldState()
    // The content layout and the `HandleUiEvent` collector share one list state, so scroll
    // commands from view model events move the list the user is looking at.
    val contentListState = rememberLazyListState()
    val extensionColorScheme = LocalExtensionColorScheme.current
    // The effect is keyed on the field state, so it starts once and stays for the life of this
    // state. `snapshotFlow` emits the current text first, so an empty string reaches the handler
    // about 300 ms after the screen first appears. Typing "a" then "ab" within 300 ms delivers
    // only "ab". `collectLatest` cancels a still-running handler call when a newer settled text
    // arrives.
    LaunchedEffect(searchTextState) {
        snapshotFlow {
            searchTextState.text.toString()
        }
            .debounce(300.milliseconds)
            .collectLatest { searchText ->
                handleSearchTextChanged(
                    viewModel = viewModel,
                    searchText = searchText,
                )
            }
    }
    // With half-expansion skipped, `show()` opens the sheet fully, so the sheet is only ever
    // hidden or fully expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    // 外部拖拉關閉 Bottom Sheet
    LaunchedEffect(sheetState.currentValue) {
        // The second check stops a request when the sheet is hidden because the state already says
        // hidden. That covers the first composition and a hide started by the effect below. Only a
        // close that the state did not ask for, such as a drag or a scrim tap, reports
        // `DismissBottomSheet`.
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden && uiState.customGroupEditState.bottomSheetState !is CustomGroupBottomSheetState.Hidden) {
            viewModel.setUiRequest(ComprehensiveSearchCommodityUiRequest.DismissBottomSheet)
        }
    }
    // Bottom Sheet 顯示狀態從 uiState 同步到 sheetState
    LaunchedEffect(uiState.customGroupEditState.bottomSheetState) {
        // This effect restarts whenever the bottom sheet state value changes. A new `Shown` value,
        // for example one carrying different commodity ids, runs `show()` again. A change during
        // an animation cancels the running suspend call.
        if (uiState.customGroupEditState.bottomSheetState is CustomGroupBottomSheetState.Hidden) {
            // Skipping `hide()` when the sheet is already hidden avoids a redundant animation
            // after a user drag has closed it.
            if (sheetState.currentValue != ModalBottomSheetValue.Hidden) {
                sheetState.hide()
            }
        } else {
            sheetState.show()
        }
    }
    // The sheet layout wraps the whole screen, including the top bar, so the sheet and its scrim
    // cover everything.
    ModalBottomSheetLayout(
        sheetContent = {
            val bottomSheetState = uiState.customGroupEditState.bottomSheetState
            if (bottomSheetState is CustomGroupBottomSheetState.Shown) {
                // The sheet reports its result through `HandleEditResult` instead of hiding
                // itself. The view model then changes `bottomSheetState`, and the sync effect
                // above animates the sheet closed.
                SearchSaveToCustomGroupBottomSheet(
                    commodityIds = bottomSheetState.commodityIds,
                    viewModel = saveToCustomGroupViewModel,
                    onDismissRequest = { result ->
                        viewModel.setUiRequest(
                            ComprehensiveSearchCommodityUiRequest.HandleEditResult(result)
                        )
                    },
                    onGuestLimitReached = {
                        viewModel.setUiRequest(
                            ComprehensiveSearchCommodityUiRequest.AddCustomGroupReachLimit
                        )
                    }
                )
            } else {
                // While the state is not `Shown`, this 1 dp box keeps the sheet content at a
                // non-zero height instead of leaving it empty, including during the hide
                // animation.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                )
            }
        },
        modifier = modifier,
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp
        ),
        sheetBackgroundColor = extensionColorScheme.surfaceSecondary,
    ) {
        // The scaffold gives the top bar its own slot. Its padding values are applied to the inner
        // box, so the content starts below the bar.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                TopBarView(
                    topBarTitleName = stringResource(id = R.string.public_feature_feature_search_commodity_title),
                    onClickBack = onNavigateBack
                )
            }
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            ) {
                // This calls the private overload with the same name. The two lambdas turn layout
                // actions into analytics calls, view model requests or navigation through the two
                // handler functions at the end of the document.
                ComprehensiveSearchCommodityScreen(
                    uiState = uiState,
                    searchTextFieldState = searchTextState,
                    onContentLayoutUiAction = { action ->
                        handleComprehensiveSearchCommodityContentUiAction(
                            action = action,
                            viewModel = viewModel,
                            onNavigateToStockPage = onNavigateToStockPage,
                            onNavigateToDailyHeadline = onNavigateToDailyHeadline,
                            onNavigateToOceanArticlePage = onNavigateToOceanArticlePage,
                            onNavigateToArticlePage = onNavigateToArticlePage,
                            onNavigateToForumPage = onNavigateToForumPage,
                            onShowStockGuruBottomSheet = onShowStockGuruBottomSheet,
                        )
                    },
                    onEmptyLayoutUiAction = { action ->
                        handleComprehensiveSearchCommodityEmptyUiAction(
                            action = action,
                            viewModel = viewModel,
                            onNavigateToStockPage = onNavigateToStockPage,
                            onNavigateToDailyHeadline = onNavigateToDailyHeadline,
                            onBreakingNewsItemClicked = onBreakingNewsItemClicked,
                        )
                    },
                    modifier = Modifier.fillMaxSize(),
                    contentListState = contentListState,
                    viewModel = viewModel,
                )
                // Declared after the content inside the same box, so the toast is drawn on top of
                // the search layout and fills the same area.
                CustomGroupEditResultToastView(
                    customGroupEditState = uiState.customGroupEditState,
                    onOpenSaveBottomSheet = {
                        viewModel.setUiRequest(
                            ComprehensiveSearchCommodityUiRequest.OpenSaveBottomSheetFromToast
                        )
                    },
                    onDismissToast = { toastId ->
                        viewModel.setUiRequest(
                            ComprehensiveSearchCommodityUiRequest.CloseEditResultToast(
                                toastId = toastId
                            )
                        )
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
    // Placed outside the sheet layout so event collection does not depend on what the layout
    // composes. It receives the same list state the content layout scrolls.
    HandleUiEvent(
        events = viewModel.uiEvent,
        listState = contentListState,
        manager = viewModel.manager,
        onNavigateBack = onNavigateBack
    )
}

/**
 * Stateless body of the screen. It lays out the search field, then either the result layout or the
 * empty layout, then the ad carousel at the bottom. The view model is passed in under several
 * model parameters, one for each section that reads from it.
 */
@Composable
private fun ComprehensiveSearchCommodityScreen(
    uiState: ComprehensiveSearchCommodityUiState,
    searchTextFieldState: TextFieldState,
    onContentLayoutUiAction: (SearchCommodityContentUiAction) -> Unit,
    onEmptyLayoutUiAction: (SearchCommodityEmptyUiAction) -> Unit,
    viewModel: ComprehensiveSearchCommodityViewModel,
    modifier: Modifier = Modifier,
    contentListState: LazyListState = rememberLazyListState(),
) {
    // This is computed from the live field text, not from the debounced `uiState.searchText`. The
    // layout switches on the first keystroke, while the results can lag by up to 300 ms. Text made
    // only of whitespace counts as no text, so the empty layout stays.
    val hasSearchText = searchTextFieldState.text.toString().isNotBlank()
    val density = LocalDensity.current
    // 鍵盤高度大於 0 表示鍵盤開啟中
    val isKeyboardVisible = WindowInsets.ime.getBottom(density) > 0
    // The `State` is refreshed with the keyboard flag on every recomposition, and the carousel
    // visibility below reads `.value`.
    val isKeyboardVisibleState = rememberUpdatedState(newValue = isKeyboardVisible)

    // The background is solid while there is search text and a vertical gradient when there is
    // none. It is chosen by `comprehensiveSearchCommodityBackground`.
    Column(
        modifier = modifier
            .fillMaxSize()
            .comprehensiveSearchCommodityBackground(hasSearchText = hasSearchText),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Edits go straight into the shared field state. No callback is needed, because the
        // debounce effect in the outer composable observes the same state.
        SearchCommodityTextField(
            state = searchTextFieldState,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 8.dp,
                    vertical = 12.dp
                )
        )
        // `weight(1f)` gives this box all the height left between the search field and the
        // carousel. When the carousel hides, the box grows to fill that space.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            if (hasSearchText) {
                // Tab, commodity and working states all come from `uiState`. The view model itself
                // is passed as each additional-content model, so these sections read their data
                // from it directly.
                SearchCommodityContentLayout(
                    tabs = uiState.tabs,
                    selectedTab = uiState.selectedTab,
                    commodityUiState = uiState.commodityUiState,
                    searchWorkingState = uiState.searchWorkingState,
                    searchText = uiState.searchText,
                    modifier = Modifier.fillMaxSize(),
                    listState = contentListState,
                    additionalContentWorkingState = uiState.additionalContentWorkingState,
                    onUiAction = onContentLayoutUiAction,
                    searchAiQuestionsModel = viewModel,
                    kolOpinionModel = viewModel,
                    brokerReportModel = viewModel,
                    hotNewsModel = viewModel,
                    forumModel = viewModel,
                )
            } else {
                // Shown only while the field is blank. Popular searches, recent searches and
                // breaking news all read from the view model. Clicks go through
                // `onEmptyLayoutUiAction`.
                SearchCommodityEmptyLayout(
                    popularSearchModel = viewModel,
                    recentlySearchModel = viewModel,
                    breakingNewsModel = viewModel,
                    onUiAction = onEmptyLayoutUiAction,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
        // The carousel is hidden whenever the IME inset is above zero. Offsets of `it` slide it in
        // from, and out to, one full height of its own below its resting place.
        AnimatedVisibility(
            visible = isKeyboardVisibleState.value.not(),
            enter = fadeIn() + slideInVertically(initialOffsetY = { it }),
            exit = fadeOut() + slideOutVertically(targetOffsetY = { it })
        ) {
            // The screen type tells the carousel which placement to load. The view model serves as
            // its data model.
            AdCarouselComponent(
                screenType = AdScreenType.Search,
                model = viewModel,
                modifier = Modifier.padding(bottom = 8.dp)
            )
        }
    }
}

/**
 * Returns the receiver chained with one background. The gradient runs top to bottom from the first
 * colour to the second. Callers must pass the same `hasSearchText` used for the layout choice so
 * the background matches the visible layout.
 */
private fun Modifier.comprehensiveSearchCommodityBackground(
    hasSearchText: Boolean
): Modifier {
    return if (hasSearchText) {
        then(Modifier.background(ColorFF1E1E1E))
    } else {
        then(
            Modifier.background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        ColorFF1E1E1E,
                        ColorFF353434,
                    )
                )
            )
        )
    }
}

/**
 * Starts a collector for the view model's one-shot events. A
 * `ComprehensiveSearchCommodityUiEventCollector` receives each event along with the list state,
 * context, manager and back callback it may need.
 */
@Composable
private fun HandleUiEvent(
    events: SharedFlow<ComprehensiveSearchCommodityUiEvent>,
    listState: LazyListState,
    manager: PublicFeatureSearchManager,
    onNavigateBack: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed only on the list state. The context, manager and back callback captured at the first
    // launch stay in use even if later recompositions pass different ones.
    LaunchedEffect(listState) {
        // `collect` suspends for as long as the effect runs. Leaving the composition cancels the
        // effect and stops the collection.
        events.collect(
            ComprehensiveSearchCommodityUiEventCollector(
                contentListState = listState,
                context = context,
                manager = manager,
                onNavigateBack = onNavigateBack
            )
        )
    }
}

/**
 * 自選股編輯結果 toast
 */
@Composable
internal fun CustomGroupEditResultToastView(
    customGroupEditState: CustomGroupEditState,
    onOpenSaveBottomSheet: () -> Unit,
    onDismissToast: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The composable reads only the toast part of the edit state. Any other value than `Shown`
    // renders nothing.
    val toastState = customGroupEditState.toastState
    // Keyed on the toast state, so each new `Shown` value restarts the auto-dismiss timer, and a
    // switch to a non-shown state cancels the pending dismissal.
    LaunchedEffect(toastState) {
        if (toastState !is CustomGroupToastState.Shown) return@LaunchedEffect
        // After the shared auto-dismiss delay, the dismissal is sent with the toast's id, so the
        // request names exactly which toast timed out.
        delay(CUSTOM_GROUP_EDIT_TOAST_AUTO_DISMISS_DELAY)
        onDismissToast(toastState.id)
    }
    // The `id` captured here is the one sent on tap. A tap and the timer can both dismiss the same
    // toast, so the view model may receive two close requests carrying one id.
    if (toastState is CustomGroupToastState.Shown) {
        // The caller passes a full-size modifier, so this clickable box covers the whole content
        // area. A tap anywhere over it while the toast shows dismisses the toast, and the toast
        // itself sits at the bottom centre.
        Box(
            modifier = modifier
                .clickable { onDismissToast(toastState.id) }
                .padding(16.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // The modify action logs the analytics event first and then asks the view model to
            // reopen the save sheet from the toast.
            CustomGroupEditResultToast(
                editResult = toastState.toastType,
                onModify = {
                    analyticsAdapter.logSwlStockAdditionChanged()
                    onOpenSaveBottomSheet()
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Design-time preview of the toast alone, on a dark background, with a `Shown` state that lists
 * several commodity ids.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFF121212
)
@Composable
private fun CustomGroupEditResultToastViewPreview() {
    // The preview is wrapped in the theme so the toast can read the theme's colours.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        CustomGroupEditResultToastView(
            customGroupEditState = CustomGroupEditState(
                toastState = CustomGroupToastState.Shown(
                    id = "get-success",
                    toastType = CustomGroupEditToastType.AddedToMultipleGroups,
                    commodityIds = listOf("2330", "2317", "2454")
                )
            ),
            onOpenSaveBottomSheet = {},
            onDismissToast = {}
        )
    }
}

/**
 * 內容列表 UI 事件
 */
private fun handleComprehensiveSearchCommodityContentUiAction(
    action: SearchCommodityContentUiAction,
    viewModel: ComprehensiveSearchCommodityViewModel,
    onNavigateToStockPage: (StockPageContract.ExtraData) -> Unit,
    onNavigateToDailyHeadline: () -> Unit,
    onNavigateToOceanArticlePage: (OceanArticlePageContract.ExtraData) -> Unit,
    onNavigateToArticlePage: (ArticlePageContract.ExtraData) -> Unit,
    onNavigateToForumPage: () -> Unit,
    onShowStockGuruBottomSheet: (SearchAiQuestionsPackage) -> Unit,
) {
    // Each branch maps one content action to its analytics calls, then to a view model request or
    // a navigation callback. Because `when` is used as a statement, a new action type added to the
    // sealed hierarchy fails to compile here until it is handled.
    when (action) {
        is SearchCommodityContentUiAction.ClickTab -> {
            // Analytics
            analyticsAdapter.logSchAnchorClicked(value = action.tab.getAnalyticsType())
            // 更新選中的 Tab，並捲動列表至對應位置
            viewModel.setUiRequest(ComprehensiveSearchCommodityUiRequest.SelectTabAndScrollToItem(tab = action.tab))
        }

        is SearchCommodityContentUiAction.ScrollToContentTabItem -> {
            // 更新選中的 Tab
            viewModel.setUiRequest(ComprehensiveSearchCommodityUiRequest.SelectTab(tab = action.tab))
        }

        is SearchCommodityContentUiAction.ClickCommodityItem -> {
            // Analytics
            analyticsAdapter.logSchResultClicked(stockId = action.item.stockId)
            // A result click logs two events, the clicked stock id and the area. The recent-search
            // update is requested before navigating, so the history is recorded even though the
            // screen is left at once.
            analyticsAdapter.logSchAreaClicked(value = "Stock")
            // 更新查詢紀錄
            viewModel.setUiRequest(ComprehensiveSearchCommodityUiRequest.UpdateRecentlySearch(item = action.item))
            // 前往股票頁面
            onNavigateToStockPage(
                StockPageContract.ExtraData(
                    stockId = action.item.stockId,
                    stockName = action.item.stockName,
                )
            )
        }

        is SearchCommodityContentUiAction.ClickCommodityAddToCustomGroup -> {
            // Analytics
            analyticsAdapter.logSwlStockAdditionAsked(
                clickEntry = "SCH",
            )
            // 開啟加入自選股 Bottom Sheet
            viewModel.setUiRequest(
                ComprehensiveSearchCommodityUiRequest.OpenSaveBottomSheet(
                    commodityIds = listOf(action.item.stockId)
                )
            )
        }

        is SearchCommodityContentUiAction.ToggleCommodityExpanded -> {
            // The state is read synchronously before the toggle request is sent, so it reflects
            // the status before the change. The log fires only when a collapsed list is being
            // expanded, not when it collapses.
            val currentCommodityUiState = viewModel.uiState.value.commodityUiState
            if (currentCommodityUiState.commoditiesStatus == SearchCommodityCommodityListStatus.Collapsed) {
                // Analytics：收合狀態才需要 log
                analyticsAdapter.logSchResultExpand()
            }
            // 更新商品列表展開狀態
            viewModel.setUiRequest(ComprehensiveSearchCommodityUiRequest.ToggleCommodityListStatus)
        }

        is SearchCommodityContentUiAction.ClickSearchAiQuestion -> {
            // No view model request is sent here, and no analytics is logged. The whole questions
            // package goes to the caller's bottom sheet.
            onShowStockGuruBottomSheet(action.questionsPackage)
        }

        is SearchCommodityContentUiAction.AdditionalContentFetchDataFinished -> {
            // Each additional section reports, per tab, whether its fetch returned data. The view
            // model records this in `additionalContentWorkingState`, which is passed back into the
            // content layout.
            viewModel.setUiRequest(
                ComprehensiveSearchCommodityUiRequest.UpdateAdditionalContentWorkingState(
                    tab = action.tab,
                    hasData = action.hasData
                )
            )
        }

        is SearchCommodityContentUiAction.ClickKolOpinionItem -> {
            // Analytics
            analyticsAdapter.logSchTopicClicked(value = "Kol")
            // Opinion and report items both open the stock page and differ only in
            // `redirectStockPage`, which selects the section to land on. Each logs a topic event
            // and an area event with the same value.
            analyticsAdapter.logSchAreaClicked(value = "Kol")
            // 前往股票頁面
            onNavigateToStockPage(
                StockPageContract.ExtraData(
                    stockId = action.item.stockId,
                    stockName = action.item.stockName,
                    redirectStockPage = RedirectStockPage.KolOpinion
                )
            )
        }

        is SearchCommodityContentUiAction.ClickBrokerReportItem -> {
            // Analytics
            analyticsAdapter.logSchTopicClicked(value = "LeglPrsnReort")
            // This mirrors the opinion branch, with a different analytics value and redirect
            // target.
            analyticsAdapter.logSchAreaClicked(value = "LeglPrsnReort")
            // 前往股票頁面
            onNavigateToStockPage(
                StockPageContract.ExtraData(
                    stockId = action.item.stockId,
                    stockName = action.item.stockName,
                    redirectStockPage = RedirectStockPage.BrokerReport
                )
            )
        }

        is SearchCommodityContentUiAction.ClickHotNewsItem -> {
            // Analytics
            analyticsAdapter.logSchAreaClicked(value = "News")
            // 前往海洋文章
            onNavigateToOceanArticlePage(
                OceanArticlePageContract.ExtraData(
                    title = action.item.newsTitle,
                    url = action.item.newsUrl,
                    tags = action.item.stockTags.map { stockTag ->
                        OceanArticlePageContract.ExtraData.StockTag(
                            id = stockTag.id,
                            name = stockTag.name
                        )
                    }
                )
            )
        }

        is SearchCommodityContentUiAction.ClickHotNewsMore -> {
            // 前往每日頭條頁面
            onNavigateToDailyHeadline()
        }

        is SearchCommodityContentUiAction.ClickForumArticle -> {
            // Analytics
            analyticsAdapter.logSchAreaClicked(value = "Forum")
            // 前往文章頁面
            onNavigateToArticlePage(
                ArticlePageContract.ExtraData(
                    articleId = action.article.articleId,
                    shareStockName = action.article.stockTags.firstOrNull()?.name,
                )
            )
        }

        is SearchCommodityContentUiAction.ClickForumMore -> {
            // 前往社團頁面
            onNavigateToForumPage()
        }
    }
}

/**
 * 空狀態 UI 事件
 */
private fun handleComprehensiveSearchCommodityEmptyUiAction(
    action: SearchCommodityEmptyUiAction,
    viewModel: ComprehensiveSearchCommodityViewModel,
    onNavigateToStockPage: (StockPageContract.ExtraData) -> Unit,
    onNavigateToDailyHeadline: () -> Unit,
    onBreakingNewsItemClicked: (BreakingNewsItem) -> Unit,
) {
    // Each branch maps one empty-state action to analytics, a view model request or navigation. A
    // popular-search click notifies the view model before navigating, while a recent-search click
    // only logs and navigates, sending no view model request. A breaking-news title click opens
    // the daily headline page, and a breaking-news item click goes to the caller's callback.
    when (action) {
        is SearchCommodityEmptyUiAction.ClickPopularSearchItem -> {
            // Analytics
            analyticsAdapter.logSchTrendClicked(stockId = action.item.stockId)
            // 通知熱門搜尋 item 被點擊
            viewModel.setUiRequest(
                ComprehensiveSearchCommodityUiRequest.ClickPopularSearchItem(
                    stockId = action.item.stockId,
                    stockName = action.item.stockName,
                    marketType = action.item.marketType
                )
            )
            // 前往股票頁面
            onNavigateToStockPage(
                StockPageContract.ExtraData(
                    stockId = action.item.stockId,
                    stockName = action.item.stockName,
                )
            )
        }

        is SearchCommodityEmptyUiAction.ClickRecentlySearchItem -> {
            // Analytics
            analyticsAdapter.logSchHistoryClicked()
            // 前往股票頁面
            onNavigateToStockPage(
                StockPageContract.ExtraData(
                    stockId = action.item.stockId,
                    stockName = action.item.stockName,
                )
            )
        }

        is SearchCommodityEmptyUiAction.ClickRecentlySearchAddToCustomGroup -> {
            // All ids from the recent-search items are collected, so one sheet can save several
            // commodities at once.
            val stockIds = action.items.map { it.stockId }
            // With an empty list, nothing happens: no analytics event is logged and no sheet is
            // requested.
            if (stockIds.isNotEmpty()) {
                // Analytics
                analyticsAdapter.logSwlStockAdditionAsked(
                    clickEntry = "SCH",
                )
                // 開啟加入自選股 Bottom Sheet
                viewModel.setUiRequest(
                    ComprehensiveSearchCommodityUiRequest.OpenSaveBottomSheet(
                        commodityIds = stockIds
                    )
                )
            }
        }

        is SearchCommodityEmptyUiAction.ClickBreakingNewsItem -> {
            // Analytics
            analyticsAdapter.logSchBreakingNewsClicked()
            // 交由外部處理所點擊的快訊
            onBreakingNewsItemClicked(action.item)
        }

        is SearchCommodityEmptyUiAction.ClickBreakingNewsTitle -> {
            // 進入更多頁面（每日頭條）
            onNavigateToDailyHeadline()
        }

        is SearchCommodityEmptyUiAction.BreakingNewsShowed -> {
            // Analytics
            analyticsAdapter.logSchBreakingNewsShowed()
        }
    }
}
