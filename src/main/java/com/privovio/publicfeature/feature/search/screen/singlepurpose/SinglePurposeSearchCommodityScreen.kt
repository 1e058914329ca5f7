/*
 * Renders a search screen for picking one commodity and wires it to a view model through requests,
 * state and one-off events. Text typed in the field is debounced into SearchTextChanged requests.
 * The returned uiState is drawn either as search results or, when the field is blank, as popular
 * and recent searches. Every user action goes back to the view model as a
 * SinglePurposeSearchCommodityUiRequest, and events from uiEvent go to
 * SelectCommodityEventCollector. A modal bottom sheet and an auto-dismissing toast cover saving to
 * custom groups, and the sheet is kept in step with the state in both directions.
 */
package com.privovio.publicfeature.feature.search.screen.singlepurpose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSwlStockAdditionAsked
import com.privovio.publicfeature.feature.analytics.extension.logSwlStockAdditionChanged
import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.model.data.SearchPurposeType
import com.privovio.publicfeature.feature.search.model.manager.PublicFeatureSearchManager
import com.privovio.publicfeature.feature.search.screen.singlepurpose.data.SinglePurposeSearchCommodityUiEvent
import com.privovio.publicfeature.feature.search.screen.singlepurpose.data.SinglePurposeSearchCommodityUiRequest
import com.privovio.publicfeature.feature.search.screen.singlepurpose.data.SinglePurposeSearchCommodityUiState
import com.privovio.publicfeature.feature.search.view.component.popularsearch.PopularSearchModelDelegate
import com.privovio.publicfeature.feature.search.view.component.popularsearch.PopularStockSearchView
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.RecentlySearchModelDelegate
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.RecentlySearchView
import com.privovio.publicfeature.feature.search.view.component.result.SearchCommodityCommodityView
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityUiAction
import com.privovio.publicfeature.feature.search.view.component.textfield.SearchCommodityTextField
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.SearchSaveToCustomGroupBottomSheet
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.SearchSaveToCustomGroupViewModel
import com.privovio.publicfeature.ui.foundation.component.common.TopBarView
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.CUSTOM_GROUP_EDIT_TOAST_AUTO_DISMISS_DELAY
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.CustomGroupEditResultToast
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

/**
 * This entry point wires the view model into a stateless screen. It debounces the search text into
 * SearchTextChanged requests and hands one-off events to HandleUiEvent.
 */
@OptIn(FlowPreview::class)
@Composable
fun SinglePurposeSearchCommodityScreen(
    onBackClick: () -> Unit,
    viewModel: SinglePurposeSearchCommodityViewModel,
    saveToCustomGroupViewModel: SearchSaveToCustomGroupViewModel,
    modifier: Modifier = Modifier,
    onSelectCommodityResult: (commodityId: String, commodityName: String) -> Unit = { _, _ -> }
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen shows the last state it received while it is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The field's text is owned here, not by the view model, which only sees the debounced copies
    // sent below.
    val searchTextFieldState = rememberTextFieldState()
    // isNotBlank treats whitespace-only text as empty, so typing "  " keeps the popular and recent
    // lists visible.
    val hasSearchText = searchTextFieldState.text.isNotBlank()
    val searchTextFocusRequester = remember { FocusRequester() }

    // Keyed on Unit, so focus is requested once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        searchTextFocusRequester.requestFocus()
    }

    // The field state is remembered, so this key never changes and the collector runs for as long
    // as the screen is composed.
    LaunchedEffect(searchTextFieldState) {
        // snapshotFlow emits only when the text differs from its last value, and debounce waits
        // for 300 ms of quiet. Typing "a", "ab", "abc" within 300 ms therefore sends one
        // SearchTextChanged("abc"). The initial empty text is also sent once after 300 ms.
        snapshotFlow { searchTextFieldState.text.toString() }
            .debounce(300.milliseconds)
            .collectLatest { keyword ->
                viewModel.setUiRequest(
                    SinglePurposeSearchCommodityUiRequest.SearchTextChanged(keyword)
                )
            }
    }

    // The view model is passed twice, as the recent-search delegate and as the popular-search
    // delegate, so both lists read from the same object.
    SinglePurposeSearchCommodityScreen(
        state = uiState,
        searchTextFieldState = searchTextFieldState,
        hasSearchText = hasSearchText,
        requester = searchTextFocusRequester,
        recentlySearchModel = viewModel,
        popularSearchModel = viewModel,
        purpose = viewModel.searchPurposeType,
        saveToCustomGroupViewModel = saveToCustomGroupViewModel,
        onBackClick = onBackClick,
        onUiRequest = remember(viewModel) {
            // remember(viewModel) keeps the same function reference across recompositions and only
            // builds a new one when the view model instance changes.
            viewModel::setUiRequest
        },
        modifier = modifier
    )

    // HandleUiEvent is placed beside the stateless screen, so event collection does not depend on
    // which layout is currently shown.
    HandleUiEvent(
        flow = viewModel.uiEvent,
        manager = viewModel.manager,
        purpose = viewModel.searchPurposeType,
        onBackClick = onBackClick,
        onSelectCommodityResult = onSelectCommodityResult
    )

}

/**
 * Stateless overload: everything it shows comes from its parameters, and every change goes out
 * through onUiRequest or onBackClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SinglePurposeSearchCommodityScreen(
    state: SinglePurposeSearchCommodityUiState,
    searchTextFieldState: TextFieldState,
    hasSearchText: Boolean,
    requester: FocusRequester,
    recentlySearchModel: RecentlySearchModelDelegate,
    popularSearchModel: PopularSearchModelDelegate,
    purpose: SearchPurposeType.SinglePurpose,
    saveToCustomGroupViewModel: SearchSaveToCustomGroupViewModel,
    onBackClick: () -> Unit,
    onUiRequest: (SinglePurposeSearchCommodityUiRequest) -> Unit,
    modifier: Modifier = Modifier
) {
    val extensionColor = LocalExtensionColorScheme.current
    // With skipHalfExpanded, show() moves the sheet straight from Hidden to Expanded, so only
    // those two values occur in the effects below.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Reading currentValue here re-keys the effect below each time the sheet settles in a new
    // position, including after a swipe or a scrim tap.
    val currentSheetValue = sheetState.currentValue

    // The sheet was closed by the user: report it so the ui state follows.
    LaunchedEffect(currentSheetValue) {
        // Both conditions are needed. When the state itself asked for Hidden, the second check
        // fails, so a hide driven by the state never sends a second DismissBottomSheet. At startup
        // both are Hidden and nothing is sent.
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden &&
            state.customGroupEditState.bottomSheetState !is SinglePurposeSearchCommodityUiState.CustomGroupBottomSheetState.Hidden
        ) {
            onUiRequest(SinglePurposeSearchCommodityUiRequest.DismissBottomSheet)
        }
    }

    // Show or hide the sheet according to the ui state.
    LaunchedEffect(state.customGroupEditState.bottomSheetState) {
        // Keyed on bottomSheetState, so a new Shown value with other commodityIds runs show()
        // again even if the sheet is already open.
        val shouldHideSheet =
            state.customGroupEditState.bottomSheetState is SinglePurposeSearchCommodityUiState.CustomGroupBottomSheetState.Hidden
        // The currentValue check skips an animation when the sheet is already hidden, for example
        // right after the user swiped it away.
        if (shouldHideSheet && sheetState.currentValue != ModalBottomSheetValue.Hidden) {
            sheetState.hide()
        } else if (!shouldHideSheet) {
            sheetState.show()
        }
    }

    // The sheet content is chosen from the state, not from the sheet's position, so it switches as
    // soon as the state leaves Shown, even while the hide animation is still running.
    ModalBottomSheetLayout(
        sheetContent = {
            val bottomSheetState =
                state.customGroupEditState.bottomSheetState as? SinglePurposeSearchCommodityUiState.CustomGroupBottomSheetState.Shown
            if (bottomSheetState != null) {
                SearchSaveToCustomGroupBottomSheet(
                    commodityIds = bottomSheetState.commodityIds,
                    viewModel = saveToCustomGroupViewModel,
                    onDismissRequest = { editResult ->
                        onUiRequest(
                            SinglePurposeSearchCommodityUiRequest.HandleEditResult(editResult)
                        )
                    },
                    onGuestLimitReached = {
                        onUiRequest(
                            SinglePurposeSearchCommodityUiRequest.AddCustomGroupReachLimit
                        )
                    }
                )
            } else {
                // A 1 dp box keeps the sheet content from being empty while no Shown state exists,
                // such as during that hide animation.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                )
            }
        },
        modifier = modifier,
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetBackgroundColor = extensionColor.surfaceSecondary
    ) {
        // Box stacks the toast view on top of the whole column rather than placing it after the
        // list.
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = extensionColor.surfaceBackground1)
            ) {
                TopBarView(
                    topBarTitleName = stringResource(R.string.public_feature_feature_search_commodity_title),
                    backgroundColor = extensionColor.surfacePrimary,
                    iconColor = extensionColor.textAndIconPrimary,
                    textColor = extensionColor.textAndIconPrimary,
                    onClickBack = onBackClick
                )
                SearchCommodityTextField(
                    state = searchTextFieldState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 12.dp),
                    focusRequester = requester
                )
                // This branch reads the live text, not the debounced keyword. The layout switches
                // at once, while the results can still reflect the previous keyword for up to 300
                // ms.
                if (hasSearchText) {
                    // The live text is read as a String and passed alongside the state to the
                    // results view.
                    val searchText = searchTextFieldState.text.toString()
                    SinglePurposeContentLayout(
                        state = state,
                        searchText = searchText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        onUiAction = { action ->
                            handleCommodityUiAction(
                                action = action,
                                onUiRequest = onUiRequest,
                                searchPurposeType = purpose
                            )
                        }
                    )
                } else {
                    // weight(1f) gives this layout the height left under the top bar and the text
                    // field, which its vertical scroll needs.
                    SinglePurposeEmptyLayout(
                        recentlySearchModel = recentlySearchModel,
                        popularSearchModel = popularSearchModel,
                        purpose = purpose,
                        onUiRequest = onUiRequest,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    )
                }
            }
            // Drawn last inside the Box, so a shown toast covers the lists and catches taps over
            // the full screen.
            CustomGroupEditResultToastView(
                state = state.customGroupEditState,
                onOpenSaveBottomSheet = {
                    onUiRequest(SinglePurposeSearchCommodityUiRequest.OpenSaveBottomSheet)
                },
                onDismissToast = { toastId ->
                    onUiRequest(SinglePurposeSearchCommodityUiRequest.CloseEditResultToast(toastId))
                },
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

@Composable
private fun HandleUiEvent(
    flow: SharedFlow<SinglePurposeSearchCommodityUiEvent>,
    manager: PublicFeatureSearchManager,
    purpose: SearchPurposeType.SinglePurpose,
    onBackClick: () -> Unit,
    onSelectCommodityResult: (commodityId: String, commodityName: String) -> Unit
) {
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        // The collector is built once from the first composition's values, and collection lasts
        // while HandleUiEvent stays composed. Each event is handled with the given callbacks,
        // manager, purpose and context.
        flow.collect(
            SelectCommodityEventCollector(
                onSelectCommodityResult = onSelectCommodityResult,
                searchPurposeType = purpose,
                manager = manager,
                context = context,
                onBackClick = onBackClick
            )
        )
    }
}

@Composable
private fun SinglePurposeEmptyLayout(
    recentlySearchModel: RecentlySearchModelDelegate,
    popularSearchModel: PopularSearchModelDelegate,
    purpose: SearchPurposeType.SinglePurpose,
    onUiRequest: (SinglePurposeSearchCommodityUiRequest) -> Unit,
    modifier: Modifier = Modifier
) {
    // The popular and recent sections share one scroll state, so they scroll together as one
    // column.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState())
    ) {
        // Popular stocks are optional per purpose. Recent searches are shown for every purpose.
        if (purpose.showPopularSearch) {
            PopularStockSearchView(
                model = popularSearchModel,
                onItemClick = { item ->
                    onUiRequest(
                        SinglePurposeSearchCommodityUiRequest.OnPopularStockClick(
                            stockId = item.stockId,
                            stockName = item.stockName
                        )
                    )
                }
            )
        }

        // Recent items are turned into SearchCommodityCommodityItem so they travel through the
        // same OnItemClick and OnAddClick requests as search results. Only the id, name, market
        // type and the two capability flags come from the item; the other positional fields are
        // set to 0, false and 0. For the add action, only the first selected item is sent, and an
        // empty selection sends nothing.
        RecentlySearchView(
            model = recentlySearchModel,
            searchPurposeType = purpose,
            onItemClick = { item ->
                onUiRequest(
                    SinglePurposeSearchCommodityUiRequest.OnItemClick(
                        item = SearchCommodityCommodityItem(
                            item.stockId,
                            item.stockName,
                            item.marketType,
                            0,
                            false,
                            0,
                            item.canAddToCustomGroup,
                            item.canClickItem
                        )
                    )
                )
            },
            onAddToCustomGroupClick = { selectedItems ->
                val item = selectedItems.firstOrNull() ?: return@RecentlySearchView
                onUiRequest(
                    SinglePurposeSearchCommodityUiRequest.OnAddClick(
                        item = SearchCommodityCommodityItem(
                            item.stockId,
                            item.stockName,
                            item.marketType,
                            0,
                            false,
                            0,
                            item.canAddToCustomGroup,
                            item.canClickItem
                        )
                    )
                )
            }
        )
    }
}

@Composable
private fun SinglePurposeContentLayout(
    state: SinglePurposeSearchCommodityUiState,
    searchText: String,
    modifier: Modifier = Modifier,
    onUiAction: (SearchCommodityCommodityUiAction) -> Unit
) {
    // The scroll state is remembered in this composable, so it is kept across recompositions while
    // search text is present and reset when the empty layout replaces it.
    val scrollState = rememberScrollState()
    SearchCommodityCommodityView(
        uiState = state.commodityUiState,
        searchText = searchText,
        onUiAction = onUiAction,
        modifier = modifier.verticalScroll(scrollState)
    )
}

/**
 * Maps the result view's actions to view-model requests and logs an analytics event before
 * forwarding a request.
 */
private fun handleCommodityUiAction(
    action: SearchCommodityCommodityUiAction,
    onUiRequest: (SinglePurposeSearchCommodityUiRequest) -> Unit,
    searchPurposeType: SearchPurposeType.SinglePurpose
) {
    when (action) {
        is SearchCommodityCommodityUiAction.ClickItem -> {
            // Both a row click and an add click log the same event, tagged with the purpose's
            // logFrom, before the request is sent.
            analyticsAdapter.logSwlStockAdditionAsked(searchPurposeType.logFrom)
            onUiRequest(
                SinglePurposeSearchCommodityUiRequest.OnItemClick(
                    item = action.item
                )
            )
        }

        is SearchCommodityCommodityUiAction.ClickAddToCustomGroup -> {
            analyticsAdapter.logSwlStockAdditionAsked(searchPurposeType.logFrom)
            onUiRequest(
                SinglePurposeSearchCommodityUiRequest.OnAddClick(
                    item = action.item
                )
            )
        }

        // Expanding or collapsing the results is not sent as a request, so the view model never
        // sees it.
        SearchCommodityCommodityUiAction.ToggleExpanded -> Unit
    }
}

@Composable
private fun CustomGroupEditResultToastView(
    state: SinglePurposeSearchCommodityUiState.CustomGroupEditState,
    onOpenSaveBottomSheet: () -> Unit,
    onDismissToast: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // A Shown toast state carries an id and a toastType, and the id is sent back with each
    // dismissal.
    val toastState = state.toastState
    // Keyed on toastState, so a new Shown value restarts the timer. If the state changes before
    // the delay ends, the coroutine is cancelled and no dismissal is sent for the old toast.
    LaunchedEffect(toastState) {
        if (toastState is SinglePurposeSearchCommodityUiState.CustomGroupToastState.Shown) {
            delay(CUSTOM_GROUP_EDIT_TOAST_AUTO_DISMISS_DELAY)
            onDismissToast(toastState.id)
        }
    }
    if (toastState is SinglePurposeSearchCommodityUiState.CustomGroupToastState.Shown) {
        // The clickable Box fills the screen, so a tap anywhere dismisses the toast early, while
        // contentAlignment keeps the toast itself at the bottom.
        Box(
            modifier = modifier
                .clickable(
                    onClick = { onDismissToast(toastState.id) }
                )
                .padding(16.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The modify action logs a change event and then asks for the save sheet to open
            // again. The toast's own timer keeps running independently.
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
