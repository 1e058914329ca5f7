/*
 * Runs the edit-custom-group page as a full-screen Compose screen inside a modal bottom sheet
 * layout. It collects state from the screen's ViewModel and the empty-page ViewModel. Each user
 * action goes through logAnalyticsEvent and then toUiRequest before it reaches
 * viewModel.setUiRequest. The sheet's visibility and uiState.bottomSheetType are kept in sync in
 * both directions. HandleEvent runs the pending initial action once and turns one-shot ViewModel
 * events into activity launches and toasts. The ViewModel is marked active only while the
 * lifecycle is resumed.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSwlAllStocksSelected
import com.privovio.publicfeature.feature.analytics.extension.logSwlSelectedStocksAdded
import com.privovio.publicfeature.feature.analytics.extension.logSwlStocksAdded
import com.privovio.publicfeature.feature.analytics.extension.logSwlStocksDeleted
import com.privovio.publicfeature.feature.analytics.extension.logSwlStocksSelected
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.model.manager.contract.addtocustomgroup.AddToCustomGroupContract
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentBottomSheetType
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentEmptyUiState
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiAction
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiEvent
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiRequest
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupInitialAction
import com.privovio.publicfeature.feature.customgroup.screen.edit.layout.EditCustomGroupContentBottomSheetLayout
import com.privovio.publicfeature.feature.customgroup.screen.edit.layout.EditCustomGroupContentEmptyLayout
import com.privovio.publicfeature.feature.customgroup.screen.edit.layout.EditCustomGroupContentStockLayout
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.contract.CustomGroupImageRecognitionActivityContract
import com.privovio.publicfeature.feature.customgroup.view.edit.content.EditCustomGroupContentDeleteDialog
import com.privovio.publicfeature.feature.customgroup.view.edit.content.EditCustomGroupContentTabView
import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab
import com.privovio.publicfeature.feature.customgroup.view.edit.group.EditCustomGroupViewModel
import com.privovio.publicfeature.feature.customgroup.view.edit.save.SaveToCustomGroupViewModel
import com.privovio.publicfeature.ui.foundation.component.common.LoadingScreen
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.CUSTOM_GROUP_EDIT_TOAST_AUTO_DISMISS_DELAY
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.CustomGroupEditResultToast
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * 編輯自選股分頁主畫面（bottom sheet 容器）。
 *
 * 修改自選股的主體畫面。
 *
 * @param initialCustomGroupId 初始選取的 tab 對應的 customGroupId
 * @param initialAction 主畫面開啟後自動執行的 action
 * @param onDismiss 關閉此頁
 * @param modifier 外部 Modifier（bottom sheet 本身）
 * @param viewModel 此頁 ViewModel，透過 Koin 注入
 * @param editGroupViewModel 編輯自選股分頁 ViewModel
 * @param saveToCustomGroupViewModel 加入自選股分頁 ViewModel
 * @param emptyViewModel tab 底下沒有任何 stock 時顯示畫面的 ViewModel
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EditCustomGroupContentScreen(
    initialCustomGroupId: String,
    initialAction: EditCustomGroupInitialAction,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: EditCustomGroupContentViewModel = koinViewModel {
        // Hands the group id and initial action to the Koin definition that builds this ViewModel;
        // the other three ViewModels take no parameters.
        parametersOf(initialCustomGroupId, initialAction)
    },
    editGroupViewModel: EditCustomGroupViewModel = koinViewModel(),
    saveToCustomGroupViewModel: SaveToCustomGroupViewModel = koinViewModel(),
    emptyViewModel: EditCustomGroupContentEmptyViewModel = koinViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // emitted in the background only shows up on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val imageRecognitionState by viewModel.imageRecognitionState.collectAsStateWithLifecycle()
    // Every empty tab in the pager reads this one state, so all empty pages show the same
    // empty-page content.
    val emptyUiState by emptyViewModel.uiState.collectAsStateWithLifecycle()
    // skipHalfExpanded makes the sheet move only between Hidden and Expanded, so the Hidden check
    // below is the only closed state to handle.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // 同步 sheet 狀態與 bottomSheetType
    LaunchedEffect(bottomSheetState.currentValue) {
        // A swipe or scrim tap hides the sheet without changing bottomSheetType. Reporting it here
        // resets the type to None. If the type stayed set, a later request for the same type would
        // not change the key of the effect below, and the sheet would never reopen.
        if (bottomSheetState.currentValue == ModalBottomSheetValue.Hidden &&
            uiState.bottomSheetType != EditCustomGroupContentBottomSheetType.None
        ) {
            viewModel.setUiRequest(EditCustomGroupContentUiRequest.DismissBottomSheet)
        }
    }
    // Drives the sheet from state: None hides it and any other type shows it. A new key cancels a
    // show or hide animation that is still running, so the newest type always wins.
    LaunchedEffect(uiState.bottomSheetType) {
        if (uiState.bottomSheetType == EditCustomGroupContentBottomSheetType.None) {
            bottomSheetState.hide()
        } else {
            bottomSheetState.show()
        }
    }

    // The sheet content is chosen by bottomSheetType. Results from the sheet come back as
    // requests, so the sheet never changes screen state directly.
    ModalBottomSheetLayout(
        sheetContent = {
            EditCustomGroupContentBottomSheetLayout(
                bottomSheetType = uiState.bottomSheetType,
                editGroupViewModel = editGroupViewModel,
                saveToCustomGroupViewModel = saveToCustomGroupViewModel,
                onSaveToCustomGroupComplete = { result ->
                    val stockIds = (uiState.bottomSheetType as?
                        EditCustomGroupContentBottomSheetType.SaveToCustomGroup)?.stockIds.orEmpty()
                    viewModel.setUiRequest(
                        EditCustomGroupContentUiRequest.HandleSaveToCustomGroupResult(result, stockIds)
                    )
                    viewModel.setUiRequest(EditCustomGroupContentUiRequest.DismissBottomSheet)
                },
                onGroupCreated = { groupId ->
                    viewModel.setUiRequest(
                        EditCustomGroupContentUiRequest.HandleGroupCreatedInBottomSheet(groupId)
                    )
                },
                onDismissScreen = {
                    viewModel.setUiRequest(EditCustomGroupContentUiRequest.DismissBottomSheet)
                },
                onGroupNameClick = { groupId ->
                    viewModel.setUiRequest(
                        EditCustomGroupContentUiRequest.NavigateToGroupFromBottomSheet(groupId)
                    )
                }
            )
        },
        modifier = modifier,
        sheetState = bottomSheetState,
        sheetShape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp
        ),
        sheetBackgroundColor = ColorFF333333
    ) {
        // Both top-bar buttons get onDismiss, so "close" and "finished" both leave the page and
        // there is no separate save step here.
        Scaffold(
            topBar = {
                TopBarRow(onDismiss, onDismiss)
            },
            backgroundColor = ColorFF252525
        ) {
            // Logging runs before the request is sent, so it sees the state before the action is
            // applied. For example, a delete is counted from the checked items still present.
            InternalScreen(
                modifier = Modifier.padding(it),
                state = uiState,
                imageRecognitionState = imageRecognitionState,
                emptyUiState = emptyUiState,
                onUiAction = { action ->
                    action.logAnalyticsEvent(uiState)
                    viewModel.setUiRequest(action.toUiRequest())
                }
            )
        }
    }

    // The delete dialog shows whenever a delete target is set. Dismiss and cancel send the same
    // request, so both just clear the target.
    if (uiState.deleteTarget != null) {
        EditCustomGroupContentDeleteDialog(
            onDismiss = { viewModel.setUiRequest(EditCustomGroupContentUiRequest.DismissDeleteStockDialog) },
            onConfirm = { viewModel.setUiRequest(EditCustomGroupContentUiRequest.DeleteStock) },
            onCancel = { viewModel.setUiRequest(EditCustomGroupContentUiRequest.DismissDeleteStockDialog) }
        )
    }

    // Launches outside activities and shows toasts; it must stay in the composition for the whole
    // screen so one-shot events are collected.
    HandleEvent(
        viewModel = viewModel,
        initialCustomGroupId = initialCustomGroupId,
        onDismiss = onDismiss
    )

    // Runs on every ON_RESUME, and its cleanup runs on pause or when the screen leaves the
    // composition. The ViewModel is therefore active only between resume and pause.
    LifecycleResumeEffect(Unit) {
        // onResume
        viewModel.setActive(true)
        onPauseOrDispose {
            // onPause
            viewModel.setActive(false)
        }
    }
}

/**
 * Close icon at the start, centred title, and an orange text button at the end, all on a centred
 * Box over the sheet colour.
 */
@Composable
private fun TopBarRow(
    onBackClick: () -> Unit,
    onConfirmClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(ColorFF333333),
        contentAlignment = Alignment.Center
    ) {
        IconButton(
            modifier = Modifier.align(Alignment.CenterStart),
            onClick = onBackClick
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close Add My Stock Page",
                tint = Color.White
            )
        }

        Text(
            text = stringResource(R.string.public_feature_feature_custom_group_edit_content_title),
            color = ColorFFFFFFFF,
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )

        TextButton(
            onClick = onConfirmClick,
            modifier = Modifier.align(Alignment.CenterEnd),
            colors = ButtonDefaults.textButtonColors(contentColor = ColorFFFF7800)
        ) {
            Text(
                text = stringResource(R.string.public_feature_feature_custom_group_edit_content_finished),
                fontSize = 18.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            )
        }
    }
}

/**
 * Chooses what fills the page from workingState. Idle and Loading both show the loading screen.
 * Error shows a fixed message with no retry. Only Loaded builds the tabs and pager.
 */
@Composable
private fun InternalScreen(
    state: EditCustomGroupContentUiState,
    imageRecognitionState: EditCustomGroupContentUiState.ImageRecognitionState,
    emptyUiState: EditCustomGroupContentEmptyUiState,
    onUiAction: (EditCustomGroupContentUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The when lists each state with no else, so a state not listed here would not compile.
    when (state.workingState) {
        WorkingState.Idle, WorkingState.Loading -> {
            LoadingScreen(modifier = modifier)
        }

        is WorkingState.Error -> {
            Box(
                modifier = modifier
                    .background(ColorFF333333),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.public_feature_feature_custom_group_content_data_load_failed),
                    color = ColorFFD9D9D9,
                    fontSize = 16.textDp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.2.em
                )
            }
        }

        WorkingState.Loaded -> {
            EditCustomGroupContentLoadedContent(
                modifier = modifier,
                tabs = state.tabs,
                selectedTabIndex = state.selectedTabIndex,
                scrollTrigger = state.scrollTrigger,
                isImageRecognitionEnable = imageRecognitionState.isImageRecognitionEnable,
                emptyUiState = emptyUiState,
                onUiAction = onUiAction
            )
        }
    }
}

/**
 * Keeps the tab row, the pager and selectedTabIndex in agreement. State drives the pager through
 * animateScrollToPage, and the pager reports back through its settled page.
 */
@Composable
private fun EditCustomGroupContentLoadedContent(
    tabs: List<EditCustomGroupContentTab>,
    selectedTabIndex: Int,
    scrollTrigger: EditCustomGroupContentUiState.ScrollTrigger?,
    isImageRecognitionEnable: Boolean,
    emptyUiState: EditCustomGroupContentEmptyUiState,
    onUiAction: (EditCustomGroupContentUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Clamps the index to a real page. With 3 tabs and index 5 it gives 2. With no tabs lastIndex
    // is -1, and coerceAtLeast(0) makes the range 0..0 instead of an invalid range that would make
    // coerceIn throw.
    val visibleSelectedTabIndex = selectedTabIndex.coerceIn(0, tabs.lastIndex.coerceAtLeast(0))
    // initialPage is only read when the state is first remembered; later index changes reach the
    // pager through the effect below. pageCount is a lambda, so the pager picks up a new tab count
    // without a new state.
    val pagerState = rememberPagerState(
        initialPage = visibleSelectedTabIndex,
        pageCount = { tabs.size }
    )
    LaunchedEffect(selectedTabIndex, tabs.size) {
        // The early return protects the clamp on the next line. With empty tabs the range would be
        // 0..-1, and coerceIn throws on that.
        if (tabs.isEmpty()) return@LaunchedEffect
        val targetPage = selectedTabIndex.coerceIn(0, tabs.lastIndex)
        // Scrolls only when the pager is elsewhere. After a swipe has already set the index to the
        // current page, no second animation starts.
        if (pagerState.currentPage != targetPage) {
            pagerState.animateScrollToPage(targetPage)
        }
    }
    // settledPage emits its first value at once, so the initial page is reported as a ClickTab
    // when this starts. distinctUntilChanged drops repeats while the pager rests. A tab click
    // makes the pager scroll, settle and report the same index again; that resolves to SelectTab
    // with an unchanged index.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.settledPage }
            .distinctUntilChanged()
            .collect { page ->
                onUiAction(EditCustomGroupContentUiAction.ClickTab(index = page))
            }
    }

    Column(
        modifier = modifier.background(ColorFF252525),
        verticalArrangement = Arrangement.Top
    ) {
        if (tabs.isNotEmpty()) {
            // The highlight follows pagerState.currentPage, not selectedTabIndex, so it moves
            // during a swipe before the pager settles.
            EditCustomGroupContentTabView(
                tabs = tabs,
                selectedTabIndex = pagerState.currentPage,
                onClickTab = { index ->
                    onUiAction(EditCustomGroupContentUiAction.ClickTab(index = index))
                },
                modifier = Modifier.fillMaxWidth()
            )
            EditCustomGroupContentPage(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1F),
                pagerState = pagerState,
                tabs = tabs,
                scrollTrigger = scrollTrigger,
                isImageRecognitionEnable = isImageRecognitionEnable,
                emptyUiState = emptyUiState,
                onUiAction = onUiAction
            )
        } else {
            // Keeps the column filling its height when there are no tabs, so the background still
            // covers the page.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1F)
            )
        }
    }
}

/**
 * Shows one pager page per tab. Each page's content depends on whether that tab has stock items.
 */
@Composable
private fun EditCustomGroupContentPage(
    pagerState: PagerState,
    tabs: List<EditCustomGroupContentTab>,
    scrollTrigger: EditCustomGroupContentUiState.ScrollTrigger?,
    isImageRecognitionEnable: Boolean,
    emptyUiState: EditCustomGroupContentEmptyUiState,
    onUiAction: (EditCustomGroupContentUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Pages are keyed by customGroupId, so page state follows its group when tabs are inserted or
    // reordered. As with lazy-layout keys, these ids must be unique across tabs.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        key = { index -> tabs[index].customGroupId }
    ) { index ->
        val tab = tabs[index]
        // Empty shows the empty-page layout with the tab's selected stock ids. Content shows the
        // stock list for that group.
        when (val items = tab.stockItemsState) {
            is EditCustomGroupContentTab.StockItemsState.Empty -> {
                EditCustomGroupContentEmptyLayout(
                    selectedStockIds = items.selectedStockIds,
                    emptyUiState = emptyUiState,
                    isImageRecognitionEnable = isImageRecognitionEnable,
                    onUiAction = onUiAction,
                    modifier = Modifier.fillMaxSize()
                )
            }

            is EditCustomGroupContentTab.StockItemsState.Content -> {
                // Every content page receives the same scrollToTopTrigger. The trigger carries no
                // group id, so any page that reacts to it does so for whatever trigger the state
                // holds.
                EditCustomGroupContentStockLayout(
                    customGroupId = tab.customGroupId,
                    items = items.items,
                    scrollTrigger = scrollTrigger,
                    isImageRecognitionEnable = isImageRecognitionEnable,
                    onUiAction = onUiAction,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

/**
 * Registers the activity launchers, runs the pending initial action once, then collects ViewModel
 * events for as long as it is composed.
 */
@Composable
private fun HandleEvent(
    viewModel: EditCustomGroupContentViewModel,
    initialCustomGroupId: String,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // A null result means the recognition screen returned nothing, and it is ignored. Otherwise
    // every field is passed on in one request for the ViewModel to apply.
    val imageRecognitionLauncher = rememberLauncherForActivityResult(
        contract = CustomGroupImageRecognitionActivityContract()
    ) { result ->
        result ?: return@rememberLauncherForActivityResult
        viewModel.setUiRequest(
            EditCustomGroupContentUiRequest.HandleImageRecognitionResult(
                targetGroupId = result.targetGroupId,
                editResult = result.result,
                recognizedStocks = result.recognizedStocks,
                selectedGroupIds = result.selectedGroupIds
            )
        )
    }
    // The add-to-group contract is optional. When it is null the launcher is null, and both the
    // Search initial action and the OpenAddStockPage event do nothing.
    val addToCustomGroupContract = viewModel.manager.addToCustomGroupContract
    val addToCustomGroupLauncher = addToCustomGroupContract?.let {
        // The result callback is empty, so nothing returned from the add page is handled here.
        rememberLauncherForActivityResult(contract = addToCustomGroupContract) { }
    }

    // Keyed on Unit, so this runs each time HandleEvent enters the composition. The action comes
    // from the ViewModel, not from the initialAction parameter.
    LaunchedEffect(Unit) {
        when (val initialAction = viewModel.consumePendingInitialAction()) {
            is EditCustomGroupInitialAction.Search -> {
                // Analytics is logged before the launch, so it is recorded even when there is no
                // add-to-group launcher.
                analyticsAdapter.logSwlStocksAdded()
                // Opens the add page for the initial group with the name from the action and no
                // preset stocks.
                addToCustomGroupLauncher?.launch(
                    AddToCustomGroupContract.InputData(
                        groupId = initialCustomGroupId,
                        groupName = initialAction.groupName,
                        commodityIds = emptyList()
                    )
                )
            }

            EditCustomGroupInitialAction.ImageRecognition -> {
                // Opens image recognition for the initial group with no stocks and no group ids
                // preselected.
                imageRecognitionLauncher.launch(
                    CustomGroupImageRecognitionActivityContract.InputData(
                        currentGroupId = initialCustomGroupId,
                        previousRecognizedStocks = emptyList(),
                        previousSelectedGroupIds = emptyList()
                    )
                )
            }

            EditCustomGroupInitialAction.EditGroup -> {
                // Goes through a request, not the sheet state directly. The ViewModel sets
                // bottomSheetType, and the sync effect then shows the sheet.
                viewModel.setUiRequest(EditCustomGroupContentUiRequest.OpenEditGroupBottomSheet)
            }

            EditCustomGroupInitialAction.Default -> Unit
        }
    }

    // One-shot events from the ViewModel; this collector lasts as long as HandleEvent stays in the
    // composition.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collect(
            EditCustomGroupContentUiEventCollector(
                context = context,
                addToCustomGroupLauncher = addToCustomGroupLauncher,
                imageRecognitionLauncher = imageRecognitionLauncher
            )
        )
    }
}

/**
 * Sends one analytics event for certain actions. Every other action is left unlogged by the else
 * branch.
 */
private fun EditCustomGroupContentUiAction.logAnalyticsEvent(
    uiState: EditCustomGroupContentUiState
) {
    when (this) {
        is EditCustomGroupContentUiAction.DeleteSelectedStocks -> {
            // 該分頁中已勾選的股票數，找不到分頁或沒有內容時為 0
            val count = uiState.tabs
                .firstOrNull { it.customGroupId == customGroupId }
                ?.let { it.stockItemsState as? EditCustomGroupContentTab.StockItemsState.Content }
                ?.items
                ?.count { it.isChecked }
                ?: 0
            analyticsAdapter.logSwlStocksDeleted(count = count)
        }

        is EditCustomGroupContentUiAction.AddSelectedStocksTo -> {
            // Same count as for delete, taken when the save sheet is requested, before any stocks
            // are actually added.
            val count = uiState.tabs
                .firstOrNull { it.customGroupId == customGroupId }
                ?.let { it.stockItemsState as? EditCustomGroupContentTab.StockItemsState.Content }
                ?.items
                ?.count { it.isChecked }
                ?: 0
            analyticsAdapter.logSwlSelectedStocksAdded(count = count)
        }

        is EditCustomGroupContentUiAction.ToggleSelectAll -> {
            // Logged on every toggle, whether it selects or clears all.
            analyticsAdapter.logSwlAllStocksSelected()
        }

        is EditCustomGroupContentUiAction.SelectItem -> {
            analyticsAdapter.logSwlStocksSelected()
        }

        else -> Unit
    }
}

/**
 * Maps each UI action to exactly one ViewModel request. The when is the return value with no else,
 * so the compiler requires every action to be handled here.
 */
private fun EditCustomGroupContentUiAction.toUiRequest(): EditCustomGroupContentUiRequest {
    return when (this) {
        is EditCustomGroupContentUiAction.ClickTab -> {
            EditCustomGroupContentUiRequest.SelectTab(index = index)
        }

        is EditCustomGroupContentUiAction.SelectItem -> {
            EditCustomGroupContentUiRequest.SelectItem(
                customGroupId = customGroupId,
                stockItem = stockItem
            )
        }

        is EditCustomGroupContentUiAction.DismissDeleteStock -> {
            EditCustomGroupContentUiRequest.DismissDeleteStockDialog
        }

        is EditCustomGroupContentUiAction.DragMoveStock -> {
            // Sent on each swap during a drag and only reorders state; the persistent order update
            // waits for DragEnd.
            EditCustomGroupContentUiRequest.Move(
                customGroupId = customGroupId,
                from = from,
                to = to
            )
        }

        is EditCustomGroupContentUiAction.DragEnd -> {
            // Sent once when the drag ends, so the new order is sent as one update instead of once
            // per swap.
            EditCustomGroupContentUiRequest.SendUpdateStockOrderSignal(customGroupId = customGroupId)
        }

        EditCustomGroupContentUiAction.ClickAddStock -> {
            EditCustomGroupContentUiRequest.OpenAddStockPage
        }

        is EditCustomGroupContentUiAction.ClickPinToTop -> {
            EditCustomGroupContentUiRequest.MoveToTop(
                customGroupId = customGroupId,
                stockItem = stockItem
            )
        }

        EditCustomGroupContentUiAction.OpenImageRecognition -> {
            EditCustomGroupContentUiRequest.OpenImageRecognition
        }

        EditCustomGroupContentUiAction.ClickEditResultToastModify -> {
            // The toast's modify button reopens recognition instead of opening it fresh; the
            // ViewModel decides what it reuses.
            EditCustomGroupContentUiRequest.ReopenImageRecognition
        }

        is EditCustomGroupContentUiAction.DismissEditResultToast -> {
            // Carries the id of the toast being closed, so the request names one specific toast.
            EditCustomGroupContentUiRequest.CloseEditResultToast(toastId = toastId)
        }

        is EditCustomGroupContentUiAction.TogglePopularStock -> {
            EditCustomGroupContentUiRequest.TogglePopularStock(stockId = stockId)
        }

        EditCustomGroupContentUiAction.ClickPopularStockDone -> {
            // The Done button on popular stocks adds the stocks toggled so far to the group in one
            // request.
            EditCustomGroupContentUiRequest.AddSelectedPopularStocksToGroup
        }

        EditCustomGroupContentUiAction.ConsumeScrollTrigger -> {
            // Lets the list tell the ViewModel it has acted on the scroll trigger.
            EditCustomGroupContentUiRequest.ConsumeScrollTrigger
        }

        is EditCustomGroupContentUiAction.ToggleSelectAll -> {
            EditCustomGroupContentUiRequest.ToggleSelectAll(customGroupId = customGroupId)
        }

        is EditCustomGroupContentUiAction.DeleteSelectedStocks -> {
            // Only opens the confirm dialog; the deletion itself comes from ConfirmDeleteStock.
            EditCustomGroupContentUiRequest.ShowDeleteSelectedStocksDialog(customGroupId = customGroupId)
        }

        EditCustomGroupContentUiAction.ConfirmDeleteStock -> {
            EditCustomGroupContentUiRequest.DeleteStock
        }

        is EditCustomGroupContentUiAction.AddSelectedStocksTo -> {
            // Opens the save-to-group sheet for the source group; the chosen target comes back
            // through the sheet's result callback.
            EditCustomGroupContentUiRequest.ShowSaveToCustomGroupBottomSheet(customGroupId = customGroupId)
        }
    }
}

/**
 * 編輯結果 toast 覆蓋於內容上方的呈現。
 *
 * 僅在 [state] 為 Shown 時顯示；Shown 時啟動一個以 auto-dismiss delay 延遲的自動關閉 effect，
 * delay 後以 [onUiAction] 送出 DismissEditResultToast。
 */
@Composable
private fun EditResultToastView(
    state: EditCustomGroupContentUiState.EditResultToastState,
    onUiAction: (EditCustomGroupContentUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on the whole state, so any change cancels a pending timer. Moving to another state,
    // including a new Shown, cancels the old timer before it can dismiss.
    LaunchedEffect(state) {
        if (state is EditCustomGroupContentUiState.EditResultToastState.Shown) {
            // 自動關閉：每次重新 Shown 都重開一個計時 coroutine
            delay(CUSTOM_GROUP_EDIT_TOAST_AUTO_DISMISS_DELAY)
            // Passes the id this timer was started for, not whatever toast is current when the
            // delay ends.
            onUiAction(EditCustomGroupContentUiAction.DismissEditResultToast(toastId = state.id))
        }
    }

    // The early return comes after the effect, so the effect is always composed and can cancel its
    // timer when the state stops being Shown.
    val shown = state as? EditCustomGroupContentUiState.EditResultToastState.Shown ?: return
    Box(
        modifier = modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Only the modify tap is wired here; closing comes from the timer above.
        CustomGroupEditResultToast(
            editResult = shown.toastType,
            onModify = {
                onUiAction(EditCustomGroupContentUiAction.ClickEditResultToastModify)
            }
        )
    }
}

/**
 * Preview of the top bar alone with no-op callbacks under the default theme.
 */
@Preview
@Composable
private fun TopBarRowPreview() {
    PublicFeatureTheme {
        TopBarRow(onBackClick = {}, onConfirmClick = {})
    }
}

@Preview
@Composable
private fun EditCustomGroupContentLoadedContentPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {

    }
}
