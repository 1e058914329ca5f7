/*
 * Renders the screen for editing a custom group's stock list. A modal bottom sheet wraps a
 * scaffold whose body shows a loading view, an error message or a tabbed pager of groups, with a
 * floating result toast and a delete-confirmation dialog drawn over it. State comes in from four
 * view models as lifecycle-aware collected flows. User input goes back as
 * EditCustomGroupContentUiAction values: each is logged for analytics, then mapped by toUiRequest
 * into an EditCustomGroupContentUiRequest for the main view model. Sheet visibility lives both in
 * the sheet state and in uiState.bottomSheetType, and two effects keep them in step, while
 * HandleEvent dispatches the initial action and the view model's one-shot events.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.foundation.shape.RoundedCornerShape
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSwlAllStocksSelected
import com.privovio.publicfeature.feature.analytics.extension.logSwlSelectedStocksAdded
import com.privovio.publicfeature.feature.analytics.extension.logSwlStocksAdded
import com.privovio.publicfeature.feature.analytics.extension.logSwlStocksDeleted
import com.privovio.publicfeature.feature.analytics.extension.logSwlStocksSelected
import com.privovio.publicfeature.feature.analytics.extension.logSwlWatchlistEditClicked
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.model.manager.contract.addtocustomgroup.AddToCustomGroupContract
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentBottomSheetType
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentEmptyUiState
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiAction
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiEvent
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiRequest
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState.EditResultToastSource
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState.EditResultToastState
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState.ImageRecognitionState
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState.ScrollTrigger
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
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * 編輯自選股群組 - 股票清單畫面
 *
 * @param initialCustomGroupId 初始群組
 * @param initialAction 初始觸發動作是什麼
 * @param onDismiss 離開此畫面
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EditCustomGroupContentScreen(
    initialCustomGroupId: String,
    initialAction: EditCustomGroupInitialAction,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: EditCustomGroupContentViewModel = koinViewModel {
        // Koin hands the initial group id and initial action to the main view model as parameters,
        // so it knows which group to open and what to do first. The other three view models are
        // resolved without parameters.
        parametersOf(initialCustomGroupId, initialAction)
    },
    editGroupViewModel: EditCustomGroupViewModel = koinViewModel(),
    saveToCustomGroupViewModel: SaveToCustomGroupViewModel = koinViewModel(),
    emptyViewModel: EditCustomGroupContentEmptyViewModel = koinViewModel()
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least started, so these
    // values stop updating while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val imageRecognitionState by viewModel.imageRecognitionState.collectAsStateWithLifecycle()
    val emptyUiState by emptyViewModel.uiState.collectAsStateWithLifecycle()
    // With skipHalfExpanded the sheet moves straight between Hidden and Expanded, so the effects
    // below only have to tell Hidden apart from shown.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Keyed on the sheet's settled value, so this runs each time the sheet finishes moving. If the
    // sheet ends up Hidden while uiState still names a sheet type, DismissBottomSheet resets the
    // type to match. Without this, bottomSheetType would stay unchanged, the show/hide effect
    // below would not restart, and asking again for the same sheet type would not reopen it.
    LaunchedEffect(key1 = sheetState.currentValue) {
        val isSheetHidden = sheetState.currentValue == ModalBottomSheetValue.Hidden
        val isSheetVisibleInUiState = uiState.bottomSheetType != EditCustomGroupContentBottomSheetType.None
        // When the hide was started by the effect below because the type is already None, this
        // condition is false and no second dismiss request is sent.
        if (isSheetHidden && isSheetVisibleInUiState) {
            // Dismiss may come from swipe/dismissal
            viewModel.setUiRequest(EditCustomGroupContentUiRequest.DismissBottomSheet)
        }
    }

    // Drives the sheet from uiState: None hides it and any other type shows it. Because the effect
    // is keyed on the type, a direct switch between two non-None types also restarts it, and
    // show() is called again while the sheet content recomposes with the new type.
    LaunchedEffect(key1 = uiState.bottomSheetType) {
        when (uiState.bottomSheetType) {
            EditCustomGroupContentBottomSheetType.None -> {
                sheetState.hide()
            }
            else -> {
                sheetState.show()
            }
        }
    }

    // sheetContent reads uiState.bottomSheetType on every recomposition, so it is given None while
    // the sheet animates closed. On save, the stock ids are taken only when the current sheet is
    // SaveToCustomGroup and fall back to an empty list otherwise. The result request is sent
    // before DismissBottomSheet. onDismissEditGroupSheet is the screen's own onDismiss, so that
    // callback leaves the whole screen rather than just closing the sheet.
    ModalBottomSheetLayout(
        modifier = modifier,
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        ),
        sheetContent = {
            EditCustomGroupContentBottomSheetLayout(
                bottomSheetType = uiState.bottomSheetType,
                editViewModel = editGroupViewModel,
                saveToCustomGroupViewModel = saveToCustomGroupViewModel,
                onSaveComplete = { result ->
                    // 把儲存結果丟給 ViewModel 處理
                    val stockIds = (uiState.bottomSheetType as? EditCustomGroupContentBottomSheetType.SaveToCustomGroup)
                        ?.stockIds
                        .orEmpty()
                    viewModel.setUiRequest(
                        EditCustomGroupContentUiRequest.HandleSaveToCustomGroupResult(
                            result = result,
                            stockIds = stockIds
                        )
                    )
                    viewModel.setUiRequest(EditCustomGroupContentUiRequest.DismissBottomSheet)
                },
                onAddGroupComplete = { newCustomGroupId ->
                    viewModel.setUiRequest(
                        EditCustomGroupContentUiRequest.HandleGroupCreatedInBottomSheet(
                            customGroupId = newCustomGroupId
                        )
                    )
                },
                onEditGroupSave = { newCustomGroupId ->
                    viewModel.setUiRequest(
                        EditCustomGroupContentUiRequest.NavigateToGroupFromBottomSheet(
                            customGroupId = newCustomGroupId
                        )
                    )
                },
                onDismissEditGroupSheet = onDismiss,
            )
        },
        sheetBackgroundColor = ColorFF333333
    ) {
        // The scaffold sits inside the sheet layout, so the sheet's scrim covers the top bar and
        // the body alike. Tapping the group-list entry logs the click and then requests the
        // edit-group sheet; the sheet only appears once the view model changes bottomSheetType.
        Scaffold(
            topBar = {
                TopBarRow(
                    onDismiss = onDismiss,
                    onEditGroupClick = {
                        analyticsAdapter.logSwlWatchlistEditClicked()
                        viewModel.setUiRequest(EditCustomGroupContentUiRequest.OpenEditGroupBottomSheet)
                    }
                )
            },
            backgroundColor = ColorFF252525
        ) { paddingValues ->
            Box(modifier = Modifier.fillMaxSize().padding(paddingValues = paddingValues)) {
                // Each action is logged against the uiState of this composition before it is
                // mapped and sent. For example, checked-item counts are taken before the view
                // model applies the action.
                InternalScreen(
                    uiState = uiState,
                    imageRecognitionState = imageRecognitionState,
                    emptyUiState = emptyUiState,
                    onUiAction = {
                        it.logAnalyticsEvent(uiState = uiState)
                        viewModel.setUiRequest(it.toUiRequest())
                    },
                    modifier = Modifier.fillMaxSize()
                )
                // Drawn after InternalScreen in the same Box, so the toast layer sits above the
                // list. This is the only caller here that passes the current toast state to
                // toUiRequest; the Modify action needs it to choose which flow to reopen.
                EditResultToastView(
                    toastState = uiState.editResultToastState,
                    onUiAction = {
                        it.logAnalyticsEvent(uiState = uiState)
                        viewModel.setUiRequest(
                            it.toUiRequest(
                                editResultToastState = uiState.editResultToastState
                            )
                        )
                    },
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
    // Read into a local so the null check and the dialog work on one value. The dialog is outside
    // ModalBottomSheetLayout, so it draws over both the sheet and the screen whenever a delete
    // target is set. Dismiss and cancel send the same request. Confirm sends DeleteStock with no
    // target attached.
    val deleteStockTarget = uiState.deleteTarget
    if (deleteStockTarget != null) {
        EditCustomGroupContentDeleteDialog(
            onDismiss = {
                viewModel.setUiRequest(EditCustomGroupContentUiRequest.DismissDeleteStockDialog)
            },
            onConfirm = {
                viewModel.setUiRequest(EditCustomGroupContentUiRequest.DeleteStock)
            },
            onCancel = {
                viewModel.setUiRequest(EditCustomGroupContentUiRequest.DismissDeleteStockDialog)
            }
        )
    }

    // Both effects inside HandleEvent are keyed on Unit, so they start once when the screen enters
    // composition and are not restarted by state changes.
    HandleEvent(viewModel = viewModel, initialCustomGroupId = initialCustomGroupId)

    // setActive(true) runs on every resume, and setActive(false) runs on every pause or when the
    // effect leaves composition. The view model therefore sees the screen as active only while it
    // is resumed.
    LifecycleResumeEffect(Unit) {
        viewModel.setActive(true)
        onPauseOrDispose { viewModel.setActive(false) }
    }
}

/**
 * Top bar: back, title, group-list entry
 */
@Composable
private fun TopBarRow(onDismiss: () -> Unit, onEditGroupClick: () -> Unit, modifier: Modifier = Modifier) {
    // Centre alignment keeps the title centred across the full width however wide the side buttons
    // are. The two buttons are pinned to the start and end edges with align.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(ColorFF333333),
        contentAlignment = Alignment.Center
    ) {
        // The back button calls onDismiss directly, the same callback the edit-group sheet uses to
        // leave the screen.
        IconButton(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .testTagWithResourceId("edit_custom_group_back_button"),
            onClick = onDismiss
        ) {}
        Text(
            modifier = Modifier.testTagWithResourceId("edit_custom_group_title_textView"),
            text = stringResource(id = R.string.public_feature_feature_custom_group_edit_content_title),
            color = ColorFFFFFFFF,
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
        // Group list entry
        TextButton(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .testTagWithResourceId("edit_custom_group_group_list_button"),
            onClick = onEditGroupClick,
            colors = ButtonDefaults.textButtonColors(
                contentColor = ColorFFFF7800
            )
        ) {}
    }
}

/**
 * 載入中/錯誤/載入成功後的 layout
 *
 * @param uiState 當前畫面狀態
 * @param onUiAction 使用者加入操作
 */
@Composable
private fun InternalScreen(
    uiState: EditCustomGroupContentUiState,
    imageRecognitionState: ImageRecognitionState,
    emptyUiState: EditCustomGroupContentEmptyUiState,
    onUiAction: (EditCustomGroupContentUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val workingState = uiState.workingState
    when (workingState) {
        // Idle is treated like Loading, so the loading view shows before the first load starts as
        // well as during it.
        WorkingState.Idle, WorkingState.Loading -> {
            LoadingScreen(
                modifier = modifier
            )
        }
        is WorkingState.Error -> {
            // Shows a fixed failure message only; the error carried by WorkingState.Error is not
            // read here.
            Box(
                modifier = modifier.background(ColorFF333333),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.public_feature_feature_custom_group_content_data_load_failed),
                    color = ColorFFD9D9D9,
                    fontSize = 16.textDp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.2.em
                )
            }
        }
        // Only the loaded state builds the pager. It combines tab data from uiState with the
        // image-recognition flag from its own state flow.
        WorkingState.Loaded -> {
            EditCustomGroupContentLoadedContent(
                customGroupTabs = uiState.tabs,
                selectedTabIndex = uiState.selectedTabIndex,
                scrollTrigger = uiState.scrollTrigger,
                isImageRecognitionEnable = imageRecognitionState.isImageRecognitionEnable,
                emptyUiState = emptyUiState,
                onUiAction = onUiAction,
                modifier = modifier
            )
        }
    }
}

/**
 * 載入成功後的外觀
 *
 * @param onUiAction 使用者加入操作
 */
@Composable
private fun EditCustomGroupContentLoadedContent(
    customGroupTabs: List<EditCustomGroupContentTab>,
    selectedTabIndex: Int,
    scrollTrigger: ScrollTrigger,
    isImageRecognitionEnable: Boolean,
    emptyUiState: EditCustomGroupContentEmptyUiState,
    onUiAction: (EditCustomGroupContentUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Clamped so the pager starts on a valid page. Selected index 5 with 3 tabs gives page 2. With
    // no tabs the maximum is raised to 0, so any index gives 0 instead of coerceIn throwing on a
    // range whose maximum is below its minimum.
    val initialPage = selectedTabIndex.coerceIn(
        minimumValue = 0,
        maximumValue = (customGroupTabs.size - 1).coerceAtLeast(0)
    )
    // initialPage is used only when the state is first remembered; later index changes reach the
    // pager through the effect below. pageCount is a lambda, so a change in tab count is picked up
    // without creating a new state.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { customGroupTabs.size })

    // Restarts whenever the selected index or the tab count changes. It returns early on an empty
    // list, because lastIndex would be -1 and coerceIn would throw. It scrolls only when the pager
    // is not already on the target, so a page reached by swiping does not cause a second
    // animation.
    LaunchedEffect(key1 = selectedTabIndex, key2 = customGroupTabs.size) {
        if (customGroupTabs.isEmpty()) {
            return@LaunchedEffect
        }
        val targetPage = selectedTabIndex.coerceIn(
            minimumValue = 0,
            maximumValue = customGroupTabs.lastIndex
        )
        if (pagerState.currentPage != targetPage) {
            pagerState.animateScrollToPage(page = targetPage)
        }
    }
    // Reports each page the pager comes to rest on as ClickTab, so swipes update selectedTabIndex
    // in the view model; ClickTab matches no branch in logAnalyticsEvent, so nothing is logged.
    // distinctUntilChanged drops repeats, but the first settled page is still sent once. Trace: a
    // swipe settles on page 2, ClickTab(2) sets the index to 2, and the effect above finds
    // currentPage already 2 and does nothing.
    LaunchedEffect(key1 = pagerState) {
        snapshotFlow { pagerState.settledPage }
            .distinctUntilChanged()
            .collect { page ->
                onUiAction(EditCustomGroupContentUiAction.ClickTab(index = page))
            }
    }

    // With no tabs, a weighted spacer fills the column in place of the tab row and pager, since
    // the pager would have no page to show.
    Column(
        modifier = modifier.background(color = ColorFF252525),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (customGroupTabs.isNotEmpty()) {
            // The tab row highlights pagerState.currentPage rather than selectedTabIndex, so it
            // follows the finger during a swipe. A tapped tab goes to the view model as ClickTab
            // and reaches the pager through the index effect.
            EditCustomGroupContentTabView(
                customGroupTabs,
                pagerState.currentPage,
                { onUiAction(EditCustomGroupContentUiAction.ClickTab(index = it)) },
                Modifier.fillMaxWidth()
            )
            // weight(1f) gives the pager all the height left below the tab row.
            EditCustomGroupContentPage(
                pagerState = pagerState,
                tabs = customGroupTabs,
                scrollTrigger = scrollTrigger,
                isImageRecognitionEnable = isImageRecognitionEnable,
                emptyUiState = emptyUiState,
                onUiAction = onUiAction,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(weight = 1f)
            )
        } else {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(weight = 1f)
            )
        }
    }
}

/**
 * Pager that displays group contents.
 *  - When viewing an empty group -> render embedded empty UI.
 */
@Composable
private fun EditCustomGroupContentPage(
    pagerState: PagerState,
    tabs: List<EditCustomGroupContentTab>,
    scrollTrigger: ScrollTrigger,
    isImageRecognitionEnable: Boolean,
    emptyUiState: EditCustomGroupContentEmptyUiState,
    onUiAction: (EditCustomGroupContentUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Pages are keyed by customGroupId, so when tabs are inserted or reordered each page's state
    // stays with its group rather than its position. tabs[page] depends on the pager's count
    // coming from this same list.
    HorizontalPager(
        modifier = modifier,
        state = pagerState,
        key = { tabs[it].customGroupId }
    ) { page ->
        val tab = tabs[page]
        // The tab's item state chooses the layout. Content shows the editable stock list with the
        // shared scroll trigger. Empty shows the embedded empty UI with the ids already picked
        // there. The same emptyUiState, from its own view model, is passed to every empty page.
        when (val stockItemsState = tab.stockItemsState) {
            is EditCustomGroupContentTab.StockItemsState.Content -> {
                EditCustomGroupContentStockLayout(
                    tab.customGroupId,
                    stockItemsState.items,
                    scrollTrigger,
                    isImageRecognitionEnable,
                    onUiAction,
                    Modifier.fillMaxSize()
                )
            }

            is EditCustomGroupContentTab.StockItemsState.Empty -> {
                EditCustomGroupContentEmptyLayout(
                    stockItemsState.selectedStockIds,
                    emptyUiState,
                    isImageRecognitionEnable,
                    onUiAction,
                    Modifier.fillMaxSize()
                )
            }
        }
    }
}

/**
 * Handle the pending initial action and the UI events.
 * When the initial action is Search, open the add-to-custom-group flow.
 */
@Composable
private fun HandleEvent(
    viewModel: EditCustomGroupContentViewModel,
    initialCustomGroupId: String
) {
    // The context is captured during composition and later used for the platform toasts shown by
    // the event collector.
    val context = LocalContext.current
    // The recognition result is forwarded only when the activity returns data; a null result sends
    // no request.
    val imageRecognitionLauncher = rememberLauncherForActivityResult(
        contract = CustomGroupImageRecognitionActivityContract()
    ) { data ->
        if (data != null) {
            viewModel.setUiRequest(
                EditCustomGroupContentUiRequest.HandleImageRecognitionResult(
                    targetGroupId = data.targetGroupId,
                    result = data.result,
                    recognizedStocks = data.recognizedStocks,
                    selectedGroupIds = data.selectedGroupIds
                )
            )
        }
    }
    // The add-stock contract is optional. When the manager has none, no launcher is created and
    // every launch below does nothing through the safe call. The launcher's result callback is
    // empty, so nothing returned by that activity is handled here.
    val addToCustomGroupContract = viewModel.manager.addToCustomGroupContract
    val addToCustomGroupLauncher = addToCustomGroupContract?.let {
        rememberLauncherForActivityResult(it) { }
    }

    // Runs once on entry. Search logs the add event and opens the add-stock page for the initial
    // group, using the group name from the action and no preselected stocks. ImageRecognition
    // opens recognition for that group with no preselected tags or stocks. EditGroup requests the
    // edit-group sheet.
    LaunchedEffect(key1 = Unit) {
        val action = viewModel.consumePendingInitialAction()
        when (action) {
            is EditCustomGroupInitialAction.Search -> {
                analyticsAdapter.logSwlStocksAdded()
                addToCustomGroupLauncher?.launch(
                    AddToCustomGroupContract.InputData(
                        customGroupId = initialCustomGroupId,
                        customGroupName = action.groupName,
                        includeStock = emptyList()
                    )
                )
            }

            EditCustomGroupInitialAction.Default -> {}
            EditCustomGroupInitialAction.ImageRecognition -> {
                imageRecognitionLauncher.launch(
                    CustomGroupImageRecognitionActivityContract.InputData(
                        targetGroupId = initialCustomGroupId,
                        initialSelectedTags = emptyList(),
                        initialSelectedStocks = emptyList()
                    )
                )
            }

            EditCustomGroupInitialAction.EditGroup -> {
                viewModel.setUiRequest(EditCustomGroupContentUiRequest.OpenEditGroupBottomSheet)
            }
        }
    }
    // Collects the view model's events for as long as the screen stays composed. OpenAddStockPage
    // does nothing when there is no add-stock launcher. Close is ignored here and does not leave
    // the screen. Result and error messages appear as short platform toasts.
    LaunchedEffect(key1 = Unit) {
        viewModel.uiEvent.collect { event ->
            when (event) {
                is EditCustomGroupContentUiEvent.OpenAddStockPage -> {
                    addToCustomGroupLauncher?.launch(event.inputData)
                }
                EditCustomGroupContentUiEvent.Close -> Unit
                is EditCustomGroupContentUiEvent.OpenImageRecognition -> {
                    imageRecognitionLauncher.launch(event.inputData)
                }
                is EditCustomGroupContentUiEvent.ShowAddResult -> {
                    Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                }
                is EditCustomGroupContentUiEvent.ShowError -> {
                    Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}

/**
 * Logs analytics for four action types and lets every other action pass unlogged. For add and
 * delete, the count is the number of checked items in the tab whose id matches the action. A
 * Content tab with 5 items, 2 of them checked, logs 2; a missing tab or an Empty tab logs 0.
 */
private fun EditCustomGroupContentUiAction.logAnalyticsEvent(
    uiState: EditCustomGroupContentUiState
) {
    when (this) {
        is EditCustomGroupContentUiAction.AddSelectedStocksTo -> {
            val customGroupId = this.customGroupId
            val tab = uiState.tabs.find { it.customGroupId == customGroupId }
            val checkedItemCount =
                (tab?.stockItemsState as? EditCustomGroupContentTab.StockItemsState.Content)?.items?.count { it.isChecked } ?: 0
            analyticsAdapter.logSwlSelectedStocksAdded(checkedItemCount)
        }

        is EditCustomGroupContentUiAction.DeleteSelectedStocks -> {
            val customGroupId = this.customGroupId
            val tab = uiState.tabs.find { it.customGroupId == customGroupId }
            val checkedItemCount =
                (tab?.stockItemsState as? EditCustomGroupContentTab.StockItemsState.Content)?.items?.count { it.isChecked } ?: 0
            analyticsAdapter.logSwlStocksDeleted(checkedItemCount)
        }

        is EditCustomGroupContentUiAction.SelectItem -> {
            analyticsAdapter.logSwlStocksSelected()
        }

        is EditCustomGroupContentUiAction.ToggleSelectAll -> {
            analyticsAdapter.logSwlAllStocksSelected()
        }
        else -> Unit
    }
}

/**
 * Maps each action onto one request, copying ids, indexes and items across. The when has no else
 * branch, so a new action type must be mapped here before the code compiles. editResultToastState
 * defaults to Hidden and is read only by the Modify branch.
 */
private fun EditCustomGroupContentUiAction.toUiRequest(
    editResultToastState: EditResultToastState = EditResultToastState.Hidden
): EditCustomGroupContentUiRequest = when (this) {
    is EditCustomGroupContentUiAction.ClickTab ->
        EditCustomGroupContentUiRequest.SelectTab(index = index)

    EditCustomGroupContentUiAction.ClickAddStock ->
        EditCustomGroupContentUiRequest.OpenAddStockPage

    EditCustomGroupContentUiAction.ConfirmDeleteStock ->
        EditCustomGroupContentUiRequest.DeleteStock

    is EditCustomGroupContentUiAction.DismissDeleteStock ->
        EditCustomGroupContentUiRequest.DismissDeleteStockDialog

    is EditCustomGroupContentUiAction.DragMoveStock ->
        EditCustomGroupContentUiRequest.Move(
            customGroupId = customGroupId,
            fromIndex = from,
            toIndex = to
        )

    is EditCustomGroupContentUiAction.DragEnd ->
        EditCustomGroupContentUiRequest.SendUpdateStockOrderSignal(
            customGroupId = customGroupId
        )

    is EditCustomGroupContentUiAction.SelectItem ->
        EditCustomGroupContentUiRequest.SelectItem(
            customGroupId = customGroupId,
            item = stockItem
        )

    is EditCustomGroupContentUiAction.ClickPinToTop ->
        EditCustomGroupContentUiRequest.MoveToTop(
            customGroupId = customGroupId,
            item = stockItem
        )

    // Opening image recognition carries no group or selection; the request holds no data.
    EditCustomGroupContentUiAction.OpenImageRecognition ->
        EditCustomGroupContentUiRequest.OpenImageRecognition

    is EditCustomGroupContentUiAction.DismissEditResultToast ->
        EditCustomGroupContentUiRequest.CloseEditResultToast(
            toastId = toastId
        )

    // Modify reopens the save-to-group flow with its original stock ids only when the toast is
    // Shown and came from SaveToCustomGroup. Any other source, and any state that is not Shown
    // (such as the default Hidden), reopens image recognition.
    EditCustomGroupContentUiAction.ClickEditResultToastModify ->
        when (val toastState = editResultToastState) {
            is EditResultToastState.Shown ->
                when (val source = toastState.source) {
                    is EditResultToastSource.SaveToCustomGroup ->
                        EditCustomGroupContentUiRequest.ReopenSaveToCustomGroup(
                            stockIds = source.stockIds
                        )

                    else ->
                        EditCustomGroupContentUiRequest.ReopenImageRecognition
                }

            else -> EditCustomGroupContentUiRequest.ReopenImageRecognition
        }

    is EditCustomGroupContentUiAction.ToggleSelectAll ->
        EditCustomGroupContentUiRequest.ToggleSelectAll(
            customGroupId = customGroupId
        )

    is EditCustomGroupContentUiAction.DeleteSelectedStocks ->
        EditCustomGroupContentUiRequest.ShowDeleteSelectedStocksDialog(
            customGroupId = customGroupId
        )

    is EditCustomGroupContentUiAction.AddSelectedStocksTo ->
        EditCustomGroupContentUiRequest.ShowSaveToCustomGroupBottomSheet(
            customGroupId = customGroupId
        )

    // Sent by the stock layout after it has used a scroll trigger, letting the view model clear it
    // so the same scroll does not repeat.
    EditCustomGroupContentUiAction.ConsumeScrollTrigger ->
        EditCustomGroupContentUiRequest.ConsumeScrollTrigger

    is EditCustomGroupContentUiAction.TogglePopularStock ->
        EditCustomGroupContentUiRequest.TogglePopularStock(
            stockId = stockId
        )

    // The done action carries no stock ids, so the request itself names no stocks to add.
    EditCustomGroupContentUiAction.ClickPopularStockDone ->
        EditCustomGroupContentUiRequest.AddSelectedPopularStocksToGroup
}

/**
 * 浮動於自選股清單上方的 toast，保留在原頁內呈現。
 */
@Composable
private fun EditResultToastView(
    toastState: EditResultToastState,
    onUiAction: (EditCustomGroupContentUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on the whole toast state, so each new Shown value restarts the timer and cancels any
    // earlier one. When CUSTOM_GROUP_EDIT_TOAST_AUTO_DISMISS_DELAY has passed, it asks to close
    // the toast by its id. If the state changes first, the coroutine is cancelled and no close
    // request is sent.
    LaunchedEffect(key1 = toastState) {
        if (toastState !is EditResultToastState.Shown) {
            return@LaunchedEffect
        }

        delay(CUSTOM_GROUP_EDIT_TOAST_AUTO_DISMISS_DELAY)
        onUiAction(EditCustomGroupContentUiAction.DismissEditResultToast(toastId = toastState.id))
    }

    // The effect above comes before this return, so it still restarts on a hidden state, which
    // cancels any pending auto-dismiss.
    if (toastState !is EditResultToastState.Shown) {
        return
    }

    // The clickable Box fills the whole area, so while the toast shows, a tap anywhere on it
    // closes the toast by id. Taps on that area do not reach the list below. Padding comes after
    // clickable, so the padded margin is tappable too.
    Box(
        modifier = modifier
            .clickable {
                onUiAction(EditCustomGroupContentUiAction.DismissEditResultToast(toastId = toastState.id))
            }
            .padding(16.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The Modify click sends ClickEditResultToastModify without details; the caller resolves
        // it against the current toast state in toUiRequest.
        CustomGroupEditResultToast(
            modifier = Modifier.fillMaxWidth(),
            toastType = toastState.toastType,
            onModifyClick = {
                onUiAction(EditCustomGroupContentUiAction.ClickEditResultToastModify)
            }
        )
    }
}

@Preview
@Composable
private fun TopBarRowPreview() {
    // Previews the top bar alone in the ChipK theme with no-op callbacks.
    PublicFeatureTheme(ThemeType.ChipK) {
        TopBarRow(onDismiss = {}, onEditGroupClick = {})
    }
}

@Preview
@Composable
private fun EditCustomGroupContentLoadedContentPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
    }
}
