/*
 * Shows a quick-order panel that slides up from the bottom of the screen, lets the user drag it
 * taller to open the full order page or drag it down to close, and switches between order,
 * delegate and deal tabs. The stateful entry point owns a vertical drag offset that a draggable
 * modifier and a nested scroll connection both read and write, and it shares one view model with
 * the inner content composable. User actions from the stateless UI pass through onUiAction into
 * viewModel.setUiRequest. The view model's uiEvent flow is collected in HandleUiEvent, which opens
 * the search screen or starts OrderHomeActivity and then closes the panel. The previews draw only
 * the panel chrome.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketOrder
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data.PocketQuickOrderTab
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data.PocketQuickOrderUiAction
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data.PocketQuickOrderUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data.PocketQuickOrderUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data.PocketQuickOrderUiState
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.PocketQuickOrderOrderScreen
import com.privovio.publicfeature.order.ext.logPocQuickOrderEntered
import com.privovio.publicfeature.order.ext.logPocQuickOrderExpanded
import com.privovio.publicfeature.order.ext.logPocQuickOrderSearchClicked
import com.privovio.publicfeature.order.ext.logPocQuickOrderTabClicked
import com.privovio.publicfeature.order.feature.deal.QuickOrderDealScreen
import com.privovio.publicfeature.order.feature.delegate.QuickOrderDelegateScreen
import com.privovio.publicfeature.order.feature.home.HomePage
import com.privovio.publicfeature.order.feature.home.OrderHomeActivity
import com.privovio.publicfeature.order.model.OrderPage
import com.privovio.publicfeature.order.feature.search.data.SearchActivityResultContract
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * 一鍵下單 Bottom Sheet 陰影高度
 */
val quickOrderShadowHeight = 24.dp

/**
 * 一鍵下單 Bottom Sheet 圓角半徑
 */
val quickOrderCornerRadius = 24.dp

/**
 * 一鍵下單 BottomSheet（底部彈出）
 *
 * 有狀態版本，接收參數並透過 Koin 注入 ViewModel，
 * 初始化時自動設定 commodityId，監聽 UiEvent 處理副作用。
 *
 * ## 功能
 * - 顯示當前登入用戶的帳號資訊
 * - 關閉按鈕
 * - 下單/委託單/成交回報 Tab 切換
 * - 點擊不同 Tab 顯示對應的 ContentScreen
 * - 嵌入 QuickOrderDelegateScreen/QuickOrderDealScreen（使用 Pocket brokerage）
 *
 * @param visible BottomSheet 是否顯示
 * @param commodityId 預填入的股票代碼
 * @param from 進入來源（用於 Analytics）
 * @param onClose 關閉面板回呼
 * @param onSelectStock 用戶選擇股票後的回呼（由外部決定後續行為）
 * @param modifier 應用在最外層容器的 [Modifier]
 * @param baseMaxHeight 無拖曳時的基礎最大高度
 * @param swipeThresholdDp 上滑或下滑觸發動作的閾值
 * @param onHeightChanged 面板高度（px）變動時的回呼
 * @param onNeedLogin 需要登入回呼（由外部處理 login/signUp 流程）
 * @param viewModel 透過 Koin 注入的 ViewModel
 */
@Composable
internal fun PocketQuickOrderBottomSheet(
    visible: Boolean,
    commodityId: String,
    from: String?,
    onClose: () -> Unit,
    onSelectStock: (String) -> Unit,
    modifier: Modifier = Modifier,
    baseMaxHeight: Dp = 406.dp,
    swipeThresholdDp: Dp = 100.dp,
    onHeightChanged: (Int) -> Unit = {},
    onNeedLogin: () -> Unit = {},
    viewModel: PocketQuickOrderViewModel = koinViewModel()
) {
    // Screen height in dp, used below as the upper limit for how tall an upward drag can make the
    // panel.
    val density = LocalDensity.current
    val windowInfo = LocalWindowInfo.current
    val screenHeight = with(density) {
        windowInfo.containerSize.height.toDp()
    }
    val scope = rememberCoroutineScope()
    // The threshold is converted to px because offsetY and the drag deltas are in px.
    val swipeThresholdPx = with(density) { swipeThresholdDp.toPx() }

    // Passing the full height (it) makes the panel start and end fully below its own bounds.
    val enterTransition = slideInVertically(initialOffsetY = { it })
    val exitTransition = slideOutVertically(targetOffsetY = { it })

    // Keyed on visible, so the entered event is logged each time the panel becomes visible, and
    // never when from is null.
    LaunchedEffect(visible) {
        if (visible && from != null) {
            analyticsAdapter.logPocQuickOrderEntered(from = from)
        }
    }

    AnimatedVisibility(
        visible = visible,
        enter = enterTransition,
        exit = exitTransition,
        modifier = modifier
    ) {
        // Drag offset in px: a negative value means dragged up (the panel grows taller), a
        // positive value means dragged down (the panel moves down). It is remembered inside the
        // AnimatedVisibility content, so it starts again at 0 each time the panel re-enters
        // composition.
        val offsetY = remember { Animatable(0f) }

        // 拖曳手勢處理
        val draggableState = rememberDraggableState { delta ->
            scope.launch {
                // Raw deltas are added without bounds, so an upward drag keeps making the value
                // more negative until release.
                val newValue = offsetY.value + delta
                offsetY.snapTo(newValue)
            }
        }

        // Nested Scroll 處理 Sheet 與內部滾動的協調
        val nestedScrollConnection = remember {
            object : NestedScrollConnection {
                override fun onPreScroll(
                    available: Offset, source: NestedScrollSource
                ): Offset {
                    // When inner content scrolls upward while the panel is pushed down, the panel
                    // moves back up first, clamped at 0, and all of the y is claimed so the
                    // content does not scroll. Example: offset 30, available -50 gives offset 0
                    // and consumes -50.
                    return if (available.y < 0 && offsetY.value > 0f) {
                        scope.launch { offsetY.snapTo((offsetY.value + available.y).coerceAtLeast(0f)) }
                        Offset(x = 0f, y = available.y)
                    } else {
                        Offset.Zero
                    }
                }

                override fun onPostScroll(
                    consumed: Offset, available: Offset, source: NestedScrollSource
                ): Offset {
                    // Downward scroll that the content did not use (for example, when a list is
                    // already at its top) is applied to the panel. The result is capped at 0, so
                    // it shrinks an upward expansion but never pushes the panel down. Example:
                    // offset -80 plus 30 gives -50; offset -10 plus 30 gives 0.
                    return if (available.y > 0) {
                        scope.launch {
                            offsetY.snapTo((offsetY.value + available.y).coerceAtMost(0f))
                        }
                        Offset(x = 0f, y = available.y)
                    } else {
                        Offset.Zero
                    }
                }

                /**
                 * While the panel is expanded (offset below 0), a fling in either direction
                 * animates it back to 0 and takes the fling's y velocity. The animation runs in
                 * scope, so this returns at once.
                 */
                override suspend fun onPreFling(available: Velocity): Velocity {
                    if (available.y < 0 && offsetY.value < 0f) {
                        scope.launch { offsetY.animateTo(0f) }
                        return Velocity(0f, available.y)
                    } else if (available.y > 0 && offsetY.value < 0f) {
                        scope.launch { offsetY.animateTo(0f) }
                        return Velocity(0f, available.y)
                    }
                    return Velocity.Zero
                }
            }
        }

        // Only the upward part of the offset adds height. Example: -120px at density 2 is 60dp, so
        // the limit becomes 406 + 60 = 466dp, capped at screen height.
        val dragOffsetDp = with(density) { (-offsetY.value).coerceAtLeast(0f).toDp() }
        val currentMaxHeight = (baseMaxHeight + dragOffsetDp).coerceAtMost(screenHeight)

        // nestedScroll is outermost so it sees the inner content's scrolls. The height limit grows
        // on upward drags, while offset moves the panel only for the downward part, so dragging up
        // never shifts it upward. onGloballyPositioned reports the laid-out height in px, shadow
        // strip included.
        val combinedModifier = Modifier
            .nestedScroll(nestedScrollConnection)
            .heightIn(max = currentMaxHeight)
            .offset { IntOffset(x = 0, y = offsetY.value.coerceAtLeast(0f).toInt()) }
            .draggable(
                state = draggableState,
                orientation = Orientation.Vertical,
                onDragStopped = { velocity ->
                    when {
                        // An upward release past the threshold that is not moving down asks for
                        // the full order page. Example: a threshold of 100dp at density 3 is
                        // 300px, so an offset of -350 with velocity 0 matches.
                        offsetY.value < -swipeThresholdPx && velocity <= 0 -> {
                            scope.launch {
                                if (from != null) {
                                    analyticsAdapter.logPocQuickOrderExpanded(from = from)
                                }
                                // The commodity id and tab are read from the view model at release
                                // time rather than from the commodityId parameter, so a stock
                                // picked through search is carried over.
                                val currentState = viewModel.uiState.value
                                viewModel.setUiRequest(
                                    PocketQuickOrderUiRequest.SwipeUpToFullOrder(
                                        commodityId = currentState.commodityId,
                                        selectedTab = currentState.selectedTab
                                    )
                                )
                            }
                        }
                        // A downward release past the threshold that is not moving up calls
                        // onClose. The panel itself hides only when the caller sets visible to
                        // false.
                        offsetY.value > swipeThresholdPx && velocity >= 0 -> {
                            scope.launch { onClose() }
                        }
                        else -> {
                            // Any shorter or reversed drag springs the offset back to 0.
                            scope.launch { offsetY.animateTo(0f) }
                        }
                    }
                })
            .onGloballyPositioned { coordinates ->
                onHeightChanged(coordinates.size.height)
            }

        // The same viewModel instance is passed down, so the swipe handler above and the content
        // read the same state.
        Box(modifier = combinedModifier) {
            PocketQuickOrderBottomSheetContent(
                commodityId = commodityId,
                from = from,
                onClose = onClose,
                onSelectStock = onSelectStock,
                modifier = Modifier.fillMaxSize(),
                onNeedLogin = onNeedLogin,
                viewModel = viewModel
            )
        }
    }
}

/**
 * BottomSheet 內容區域（內部元件）
 *
 * 負責初始化 ViewModel、設定 Request、收集 Event。
 *
 * @param commodityId 預填入的股票代碼
 * @param from 進入來源（用於 Analytics）
 * @param onClose 關閉 Bottom Sheet 回呼
 * @param onSelectStock 用戶選擇股票後的回呼
 * @param modifier 應用在最外層容器的 [Modifier]
 * @param onNeedLogin 需要登入回呼
 * @param viewModel 透過 Koin 注入的 ViewModel
 */
@Composable
private fun PocketQuickOrderBottomSheetContent(
    commodityId: String,
    from: String?,
    onClose: () -> Unit,
    onSelectStock: (String) -> Unit,
    modifier: Modifier = Modifier,
    onNeedLogin: () -> Unit = {},
    viewModel: PocketQuickOrderViewModel = koinViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Re-sent only when the parameter changes, so a stock set through search in the view model is
    // not overwritten until the caller passes a new commodityId.
    LaunchedEffect(commodityId) {
        viewModel.setUiRequest(PocketQuickOrderUiRequest.SetCommodityId(commodityId))
    }

    // Called on every composition, but its event collector is keyed on Unit, so only one collector
    // runs.
    HandleUiEvent(
        viewModel = viewModel,
        onClose = onClose,
        onSelectStock = onSelectStock,
        onNeedLogin = onNeedLogin
    )

    // Turns stateless UI actions into view model requests. Close and SelectStock go straight to
    // the caller's callbacks without touching the view model.
    val onUiAction: (PocketQuickOrderUiAction) -> Unit = { uiAction ->
        when (uiAction) {
            is PocketQuickOrderUiAction.Close -> onClose()
            is PocketQuickOrderUiAction.SelectTab -> {
                // Analytics is logged before the request is sent and is skipped when from is null.
                if (from != null) {
                    analyticsAdapter.logPocQuickOrderTabClicked(
                        from = from,
                        tab = uiAction.tab.toQuickOrderTabParam()
                    )
                }
                viewModel.setUiRequest(PocketQuickOrderUiRequest.SelectTab(uiAction.tab))
            }
            is PocketQuickOrderUiAction.ClickSearchStock -> {
                if (from != null) {
                    analyticsAdapter.logPocQuickOrderSearchClicked(from = from)
                }
                viewModel.setUiRequest(
                    PocketQuickOrderUiRequest.ClickSearchStock(uiAction.commodityId)
                )
            }
            is PocketQuickOrderUiAction.ClickFlashOrder -> {
                viewModel.setUiRequest(
                    PocketQuickOrderUiRequest.ClickFlashOrder(uiAction.commodityId)
                )
            }
            is PocketQuickOrderUiAction.SelectStock -> {
                onSelectStock(uiAction.stockId)
            }
            is PocketQuickOrderUiAction.SwipeUpToFullOrder -> {
                viewModel.setUiRequest(
                    PocketQuickOrderUiRequest.SwipeUpToFullOrder(
                        commodityId = uiAction.commodityId,
                        selectedTab = uiAction.selectedTab
                    )
                )
            }
        }
    }

    // Delegates to the private stateless overload of the same name, which takes the state and the
    // action handler.
    PocketQuickOrderBottomSheet(
        uiState = uiState,
        from = from,
        onUiAction = onUiAction,
        modifier = modifier
    )
}

/**
 * 將 [PocketQuickOrderTab] 轉換為 Analytics [PocketOrder.Param.QuickOrderTab]
 */
/**
 * The tab of the full order page that matches this sheet tab.
 */
private fun PocketQuickOrderTab.toOriginalTradeType(): HomePage = when (this) {
    // Used when opening the full order page, so it opens on the same tab the panel was showing.
    PocketQuickOrderTab.ORDER -> HomePage.Order
    PocketQuickOrderTab.DELEGATE -> HomePage.Delegate
    PocketQuickOrderTab.DEAL -> HomePage.Deal
}

/**
 * Analytics names differ from the enum names: DELEGATE is reported as TodayOrder and DEAL as
 * TodayClinch.
 */
private fun PocketQuickOrderTab.toQuickOrderTabParam() = when (this) {
    PocketQuickOrderTab.ORDER -> PocketOrder.Param.QuickOrderTab.Order
    PocketQuickOrderTab.DELEGATE -> PocketOrder.Param.QuickOrderTab.TodayOrder
    PocketQuickOrderTab.DEAL -> PocketOrder.Param.QuickOrderTab.TodayClinch
}

/**
 * 處理 [PocketQuickOrderViewModel] 的 [PocketQuickOrderUiEvent]
 *
 * 收集 ViewModel 發出的事件，並執行對應的副作用（Activity 跳轉等）。
 * 搜尋股票後先呼叫 [PocketQuickOrderViewModel.setUiRequest] 更新 ViewModel 狀態，
 * 再透過 [onSelectStock] 回呼通知外部。
 *
 * @param viewModel 關聯的 [PocketQuickOrderViewModel]
 * @param onClose 關閉 Bottom Sheet 回呼
 * @param onSelectStock 用戶選擇股票後的回呼（由外部決定後續行為）
 * @param onNeedLogin 需要登入回呼
 */
@Composable
private fun HandleUiEvent(
    viewModel: PocketQuickOrderViewModel,
    onClose: () -> Unit,
    onSelectStock: (String) -> Unit,
    onNeedLogin: () -> Unit
) {
    // The context is needed to start OrderHomeActivity, and it only does so when the context is a
    // FragmentActivity.
    val context = LocalContext.current
    // A null search result is ignored. On a non-null one, the view model gets the new id before
    // the caller is told, so its state already holds the new stock when onSelectStock runs.
    val searchActivityLauncher = rememberLauncherForActivityResult(
        contract = SearchActivityResultContract()
    ) { result ->
        if (result != null) {
            viewModel.setUiRequest(
                PocketQuickOrderUiRequest.SetCommodityId(result.id)
            )
            onSelectStock(result.id)
        }
    }

    // One collector lives for as long as this composable stays in composition, and it handles
    // events one at a time in the order they were emitted.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collect { uiEvent ->
            when (uiEvent) {
                PocketQuickOrderUiEvent.NeedPocketLogin -> onNeedLogin()
                is PocketQuickOrderUiEvent.NavigateToSearchCommodity -> {
                    searchActivityLauncher.launch(Unit)
                }
                is PocketQuickOrderUiEvent.NavigateToFullOrder -> {
                    // When the context is not a FragmentActivity, the event is dropped and the
                    // panel stays open.
                    if (context is FragmentActivity) {
                        context.startActivity(
                            OrderHomeActivity.createIntent(
                                context = context,
                                brokerage = Brokerage.Pocket,
                                commodityId = uiEvent.commodityId,
                                orderPage = OrderPage.Home(uiEvent.selectedTab.toOriginalTradeType())
                            )
                        )
                        // The panel is closed only after the activity has been started.
                        onClose()
                    }
                }
                // The order page opens on the Pocket order tab, which shows the order mode the
                // sheet stored last (flash order).
                is PocketQuickOrderUiEvent.NavigateToFlashOrder -> {
                    // Unlike the full-order event, this ignores the panel's selected tab and
                    // always opens HomePage.Order.
                    if (context is FragmentActivity) {
                        context.startActivity(
                            OrderHomeActivity.createIntent(
                                context = context,
                                brokerage = Brokerage.Pocket,
                                commodityId = uiEvent.commodityId,
                                orderPage = OrderPage.Home(HomePage.Order)
                            )
                        )
                        onClose()
                    }
                }
            }
        }
    }
}

/**
 * 一鍵下單 BottomSheet（UI 元件）
 *
 * 純 UI 元件，由外部（PocketQuickOrderBottomSheetContent）控制所有狀態。
 *
 * @param uiState UI 狀態
 * @param from 進入來源，將傳遞至下單頁面
 * @param onUiAction UI 動作回呼
 * @param modifier 最外層容器的 [Modifier]
 */
@Composable
private fun PocketQuickOrderBottomSheet(
    uiState: PocketQuickOrderUiState,
    from: String?,
    onUiAction: (PocketQuickOrderUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The shadow layer and the content column are stacked in a Box. The column starts one shadow
    // height down, so its rounded top overlaps the lower part of the shadow.
    Box(
        modifier = modifier.fillMaxWidth()
    ) {
        // 頂部陰影
        TopShadowLayer()

        // 主要內容
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = quickOrderShadowHeight)
                .clip(
                    RoundedCornerShape(
                        topStart = quickOrderCornerRadius,
                        topEnd = quickOrderCornerRadius
                    )
                )
                .background(ColorFF333333)
                .padding(top = 20.dp)
        ) {
            // Account text and the close button; tapping close sends the Close action.
            AccountRow(
                accountInfo = uiState.accountInfo,
                onClose = { onUiAction(PocketQuickOrderUiAction.Close) }
            )
            // Tab selection is only forwarded here. The highlight changes once the view model
            // updates selectedTab in uiState.
            QuickOrderTabRow(
                selectedTab = uiState.selectedTab,
                onSelectTab = { tab ->
                    onUiAction(PocketQuickOrderUiAction.SelectTab(tab))
                }
            )
            Divider(
                color = ColorFF808080.copy(alpha = 0.3f)
            )
            // The only part of the panel that changes with the selected tab.
            QuickOrderTabContent(
                selectedTab = uiState.selectedTab,
                commodityId = uiState.commodityId,
                from = from,
                onUiAction = onUiAction
            )
        }
    }
}

/**
 * 頂部陰影背景
 *
 * 使用由透明到黑色的漸層產生陰影效果。
 *
 * @param modifier 應用在最外層容器的 [Modifier]
 */
@Composable
private fun TopShadowLayer(modifier: Modifier = Modifier) {
    // Dividing Dp by Dp gives a Float: 24 / (24 + 24) = 0.5. The gradient fades from transparent
    // at the top to 85% black at the halfway point and stays solid below it, and that lower half
    // lies behind the column's rounded corners.
    val shadowRatio = quickOrderShadowHeight / (quickOrderShadowHeight + quickOrderCornerRadius)
    // The layer is 48dp tall, and the column drawn over it begins at 24dp.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(quickOrderShadowHeight + quickOrderCornerRadius)
            .background(
                Brush.verticalGradient(
                    colorStops = arrayOf(
                        0f to Color.Transparent,
                        shadowRatio to Color.Black.copy(alpha = 0.85f),
                        1f to Color.Black.copy(alpha = 0.85f)
                    )
                )
            )
    )
}

/**
 * 帳號資訊列
 *
 * 顯示用戶帳號資訊和關閉按鈕。
 *
 * @param accountInfo 帳號資訊
 * @param onClose 點擊關閉按鈕時觸發
 * @param modifier 應用在最外層容器的 [Modifier]
 */
@Composable
private fun AccountRow(
    accountInfo: PocketQuickOrderUiState.AccountInfo,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The format resource takes the three values in the order userName, accountBranch,
        // accountName. Weight 1 pushes the close icon to the end of the row.
        Text(
            text = stringResource(
                id = R.string.pocket_quick_order_account_info,
                accountInfo.userName,
                accountInfo.accountBranch,
                accountInfo.accountName
            ),
            modifier = Modifier.weight(1f),
            color = ColorFF808080,
            fontSize = 14.textDp,
            lineHeight = 1.2.em
        )
        // clickable comes after size, so the touch area is the same 20dp square as the icon.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(id = R.string.pocket_close),
            modifier = Modifier
                .size(20.dp)
                .clickable(onClick = onClose),
            tint = ColorFF999999
        )
    }
}

/**
 * Tab 列
 *
 * 顯示可捲動的 Tab 列（下單、委託單、成交回報）。
 *
 * @param selectedTab 當前選中的 Tab
 * @param onSelectTab 選擇 Tab 時的回呼
 * @param modifier 應用在最外層容器的 [Modifier]
 */
@Composable
private fun QuickOrderTabRow(
    selectedTab: PocketQuickOrderTab,
    onSelectTab: (PocketQuickOrderTab) -> Unit,
    modifier: Modifier = Modifier
) {
    // Tabs follow enum declaration order. Because the same list is drawn below, indexOf gives the
    // matching indicator position.
    val tabs = PocketQuickOrderTab.entries
    ScrollableTabRow(
        selectedTabIndex = tabs.indexOf(selectedTab),
        modifier = modifier,
        backgroundColor = ColorFF333333,
        contentColor = Color.White,
        edgePadding = 12.dp
    ) {
        // Each tab sends only its own value back. Selected tabs use white text, and the others use
        // grey.
        tabs.forEach { tab ->
            val isSelected = tab == selectedTab
            Tab(
                selected = isSelected,
                onClick = { onSelectTab(tab) },
                modifier = Modifier.height(36.dp)
            ) {
                Text(
                    text = stringResource(id = tab.getLabelRes()),
                    color = if (isSelected) Color.White else ColorFF808080,
                    fontSize = 14.textDp,
                    lineHeight = 1.2.em
                )
            }
        }
    }
}

/**
 * Tab 對應的 ContentScreen
 *
 * 根據選中的 Tab 顯示對應的 ContentScreen：
 * - ORDER：一鍵下單
 * - DELEGATE：委託單（使用 Pocket brokerage）
 * - DEAL：成交回報（使用 Pocket brokerage）
 *
 * @param selectedTab 當前選中的 Tab
 * @param commodityId 商品代碼
 * @param from 進入來源，將傳遞至下單頁面
 * @param onUiAction UI 動作回呼
 * @param modifier 應用在最外層容器的 [Modifier]
 */
@Composable
private fun QuickOrderTabContent(
    selectedTab: PocketQuickOrderTab,
    commodityId: String,
    from: String?,
    onUiAction: (PocketQuickOrderUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Switching tabs removes the previous screen from composition, so any state it remembered is
    // discarded.
    Box(modifier = modifier.fillMaxWidth()) {
        when (selectedTab) {
            PocketQuickOrderTab.ORDER -> {
                // The search and flash-order buttons send the current commodity id up as actions,
                // and these become view model requests.
                PocketQuickOrderOrderScreen(
                    commodityId = commodityId,
                    from = from,
                    onClickSearchStock = { id ->
                        onUiAction(PocketQuickOrderUiAction.ClickSearchStock(id))
                    },
                    onClickFlashOrder = { id ->
                        onUiAction(PocketQuickOrderUiAction.ClickFlashOrder(id))
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // The delegate and deal screens receive only the brokerage, not the commodity id.
            PocketQuickOrderTab.DELEGATE -> {
                QuickOrderDelegateScreen(
                    brokerage = Brokerage.Pocket,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            PocketQuickOrderTab.DEAL -> {
                QuickOrderDealScreen(
                    brokerage = Brokerage.Pocket,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * 取得 Tab 標籤字串資源 ID
 */
private fun PocketQuickOrderTab.getLabelRes(): Int = when (this) {
    // The label string for each tab, in the same order as the enum.
    PocketQuickOrderTab.ORDER -> R.string.order_order
    PocketQuickOrderTab.DELEGATE -> R.string.order_delegate
    PocketQuickOrderTab.DEAL -> R.string.order_success_deal
}

// region Previews

/**
 * 一鍵下單 BottomSheet 預覽內容（內部元件，不含主題）
 *
 * PocketQuickOrderBottomSheet 的 Preview 版本，不含 Tab 內容區域。
 *
 * @param uiState UI 狀態
 * @param onUiAction UI 動作回呼
 * @param modifier 應用在最外層容器的 [Modifier]
 */
@Composable
private fun PocketQuickOrderBottomSheetPreviewContent(
    uiState: PocketQuickOrderUiState,
    onUiAction: (PocketQuickOrderUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Repeats the panel chrome without the tab content. It uses fillMaxWidth instead of
    // fillMaxSize so the preview wraps its content height.
    Box(modifier = modifier.fillMaxWidth()) {
        // 頂部陰影
        TopShadowLayer()

        // 主要內容
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = quickOrderShadowHeight)
                .clip(
                    RoundedCornerShape(
                        topStart = quickOrderCornerRadius,
                        topEnd = quickOrderCornerRadius
                    )
                )
                .background(ColorFF333333)
                .padding(top = 20.dp)
        ) {
            AccountRow(
                accountInfo = uiState.accountInfo,
                onClose = { onUiAction(PocketQuickOrderUiAction.Close) }
            )
            QuickOrderTabRow(
                selectedTab = uiState.selectedTab,
                onSelectTab = { tab ->
                    onUiAction(PocketQuickOrderUiAction.SelectTab(tab))
                }
            )
            Divider(
                color = ColorFF808080.copy(alpha = 0.3f)
            )
        }
    }
}

/**
 * 一鍵下單 BottomSheet（ChipK 主題）預覽
 */
@Preview(showBackground = true)
@Composable
private fun PocketQuickOrderBottomSheetPreview() {
    // Sample state on the ORDER tab, with a no-op action handler.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketQuickOrderBottomSheetPreviewContent(
            uiState = PocketQuickOrderUiState(
                commodityId = "2330",
                selectedTab = PocketQuickOrderTab.ORDER,
                accountInfo = PocketQuickOrderUiState.AccountInfo(
                    userName = "測試用戶(00000)",
                    accountBranch = "範例分公司(000)",
                    accountName = "普通帳戶"
                )
            ),
            onUiAction = {}
        )
    }
}

/**
 * 一鍵下單 BottomSheet（ChipK 主題、委託單 Tab）預覽
 */
@Preview(showBackground = true)
@Composable
private fun PocketQuickOrderBottomSheetDelegationPreview() {
    // Same sample on the DELEGATE tab. Since tab content is not drawn here, only the tab highlight
    // differs.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketQuickOrderBottomSheetPreviewContent(
            uiState = PocketQuickOrderUiState(
                commodityId = "2330",
                selectedTab = PocketQuickOrderTab.DELEGATE,
                accountInfo = PocketQuickOrderUiState.AccountInfo(
                    userName = "測試用戶(00000)",
                    accountBranch = "範例分公司(000)",
                    accountName = "普通帳戶"
                )
            ),
            onUiAction = {}
        )
    }
}

// endregion
