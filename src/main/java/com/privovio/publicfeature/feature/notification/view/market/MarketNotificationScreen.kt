/*
 * Renders the market notification history screen. A stateful entry gets its view model through
 * Koin, built from the sub-tab list and the initial sub-tab. It collects that view model's UI
 * state and its one-shot navigation events, logs analytics for page views and clicks, and turns
 * every user action into a dispatched intent. A stateless content composable takes the state plus
 * callbacks and picks exactly one body: initial loading, error, one of three empty views, or the
 * list. That body sits below a sub-tab row and inside a pull-to-refresh box. The previews drive
 * only the stateless version, using fixed states.
 */
package com.privovio.publicfeature.feature.notification.view.market

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.domain.usecase.notification.data.NotificationHistoryItem
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.notification.extension.logMarketNotificationPageViewed
import com.privovio.publicfeature.feature.notification.extension.logMarketNotifyCardClicked
import com.privovio.publicfeature.feature.notification.extension.logMarketNotifyCtaClicked
import com.privovio.publicfeature.feature.notification.view.market.component.MarketNotificationEmptyView
import com.privovio.publicfeature.feature.notification.view.market.component.MarketNotificationErrorView
import com.privovio.publicfeature.feature.notification.view.market.component.MarketNotificationInitialLoadingView
import com.privovio.publicfeature.feature.notification.view.market.component.MarketNotificationSubTabRow
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationEmptyType
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationSubTab
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationUiEvent
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationUiIntent
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationUiState
import com.privovio.publicfeature.feature.notification.view.market.data.SubTabContent
import com.privovio.publicfeature.feature.notification.view.market.data.toCardEventType
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * 盤勢通知「歷史訊息」正文入口。
 *
 * @param subTabs 要顯示的 sub-tab 清單。
 * @param onItemClick item 被點擊後由 ViewModel 發出導向事件時呼叫。
 * @param initialSubTab 進入後要預選的 sub-tab。
 * @param onPriceMonitorEmptyCta PriceMonitor 空態 CTA 導向事件時呼叫。
 * @param onMarketFluctuationVipUpgrade MarketFluctuation 免費用戶空態「升級 VIP」導向事件時呼叫。
 * @param isMarketFluctuationFreeUser 當前使用者是否為免費用戶；用以判斷 MarketFluctuation 該走哪張空態。
 */
@Composable
fun MarketNotificationScreen(
    subTabs: List<MarketNotificationSubTab>,
    onItemClick: (NotificationHistoryItem) -> Unit,
    modifier: Modifier = Modifier,
    initialSubTab: MarketNotificationSubTab? = null,
    onPriceMonitorEmptyCta: () -> Unit = {},
    onMarketFluctuationVipUpgrade: () -> Unit = {},
    isMarketFluctuationFreeUser: Boolean = false,
    viewModel: MarketNotificationViewModel = koinViewModel {
        // These parameters only matter when the view model is first created for the current
        // ViewModelStoreOwner; after that the stored instance is returned, so later changes to
        // subTabs or initialSubTab do not rebuild it.
        parametersOf(subTabs, initialSubTab)
    },
) {
    // State is collected with lifecycle awareness, so collection pauses while the owner is below
    // STARTED and resumes with the latest value.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The selected tab is pulled out so the page-view effect can be keyed on it. Recompositions
    // that keep the same tab do not log again, while a tab change cancels and relaunches the
    // effect.
    val selectedSubTab = state.selectedSubTab

    // GA 頁面瀏覽事件：進入頁面與切換 sub-tab 時各觸發一次。
    LaunchedEffect(selectedSubTab) {
        // The effect reads the tab from the state it captured at launch, which matches the key
        // that started it.
        analyticsAdapter.logMarketNotificationPageViewed(state.selectedSubTab.pageViewedTo)
    }

    // 一次性事件收集：NavigateToDeepLink → onItemClick；
    // NavigateToPriceMonitorList → onPriceMonitorEmptyCta；NavigateToVipUpgrade
    // → onMarketFluctuationVipUpgrade。三者共用 [uiEvent] 單通道。
    LaunchedEffect(viewModel) {
        // Keyed on the view model, so one collector lives for as long as this composition keeps
        // the same instance. collectLatest would cancel an unfinished handler when a newer event
        // arrives, but each handler here is a plain synchronous callback.
        viewModel.uiEvent.collectLatest { event ->
            when (event) {
                is MarketNotificationUiEvent.NavigateToDeepLink -> onItemClick(event.item)
                // The two object events have no payload and are matched by equality, while the
                // deep-link event carries the clicked item and is matched by type.
                MarketNotificationUiEvent.NavigateToPriceMonitorList -> onPriceMonitorEmptyCta()
                MarketNotificationUiEvent.NavigateToVipUpgrade ->
                    onMarketFluctuationVipUpgrade()
            }
        }
    }

    // Every handler only logs and dispatches, so the content composable never touches the view
    // model, which lets previews and tests drive it directly.
    MarketNotificationScreenContent(
        state = state,
        isMarketFluctuationFreeUser = isMarketFluctuationFreeUser,
        onSubTabSelected = { viewModel.dispatch(MarketNotificationUiIntent.ChangeSubTab(it)) },
        // [isRefreshing] 由 ViewModel 管理，[PullRefreshIndicator] 的 spinner 依此顯示。
        onRefresh = { viewModel.dispatch(MarketNotificationUiIntent.Refresh) },
        onLoadMore = { viewModel.dispatch(MarketNotificationUiIntent.LoadMore) },
        onRetry = { viewModel.dispatch(MarketNotificationUiIntent.Retry) },
        onCardClick = { item ->
            // GA 卡片點擊；對映不出事件類型時為 null，略過。
            item.iconType.toCardEventType()?.let { cardEventType ->
                analyticsAdapter.logMarketNotifyCardClicked(cardEventType)
            }
            viewModel.dispatch(MarketNotificationUiIntent.ClickItem(item))
        },
        onPriceMonitorCtaClick = {
            // GA CTA 點擊：PriceMonitor 空態 CTA → PriceMonitor；
            // MarketFluctuation 免費空態 CTA → Index。先於 dispatch 發事件。
            analyticsAdapter.logMarketNotifyCtaClicked("PriceMonitor")
            viewModel.dispatch(MarketNotificationUiIntent.ClickPriceMonitorEmptyCta)
        },
        onMarketFluctuationVipCtaClick = {
            analyticsAdapter.logMarketNotifyCtaClicked("Index")
            viewModel.dispatch(MarketNotificationUiIntent.ClickMarketFluctuationVipUpgrade)
        },
        modifier = modifier,
    )
}

/**
 * Stateless 版本：所有 callback 都由外部注入，便於 Compose Preview
 * 與單元 / UI test 直接驅動。
 *
 * `onRefresh` 是下拉重整的 trigger；spinner 由 [PullRefreshIndicator] 顯示，
 * state 由 `state.isRefreshing` 驅動。
 */
@Composable
internal fun MarketNotificationScreenContent(
    state: MarketNotificationUiState,
    isMarketFluctuationFreeUser: Boolean,
    onSubTabSelected: (MarketNotificationSubTab) -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit,
    onCardClick: (NotificationHistoryItem) -> Unit,
    onPriceMonitorCtaClick: () -> Unit,
    onMarketFluctuationVipCtaClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // 依當前 sub-tab + 使用者身分決定 content 區走哪張「空態」分支。
    // - MarketFluctuation × 免費用戶 → 固定 MarketFluctuationFreeUser 整頁 CTA（升級 VIP）。
    // - PriceMonitor × 空 → PriceMonitor 整頁 CTA。
    val isMarketFluctuationFreeUserEmpty =
        state.selectedSubTab == MarketNotificationSubTab.MarketFluctuation &&
            isMarketFluctuationFreeUser
    // Unlike the MarketFluctuation case, this flag depends on the content. A PriceMonitor tab with
    // items shows the list, while a free user on MarketFluctuation gets the upgrade view whether
    // or not that tab has content.
    val isPriceMonitorEmpty =
        state.selectedSubTab == MarketNotificationSubTab.PriceMonitor &&
            state.currentContent.isEmpty

    // The color scheme is read once from the composition local and shared by the background and
    // the refresh indicator.
    val colorScheme = LocalExtensionColorScheme.current
    // 下拉重整包住主內容區（不含 tab row）。
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = onRefresh,
    )
    // The tab row and the refreshable area are siblings, so only drags inside the lower box reach
    // the pull-refresh modifier.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorScheme.surfaceBackground1)
            .testTagWithResourceId("market_notification_screen"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Sub-tab row 永遠顯示（即使 list error 或開場 loading 期間也讓使用者可切到別 tab）。
        MarketNotificationSubTabRow(
            tabs = state.subTabs,
            selectedTab = state.selectedSubTab,
            onTabSelected = onSubTabSelected,
        )

        // As the second child of the Column, fillMaxSize takes only the height left below the tab
        // row. Box draws children in order, so the indicator declared after the body is drawn on
        // top of it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState)
                .testTagWithResourceId("market_notification_pull_refresh"),
            contentAlignment = Alignment.TopStart,
        ) {
            // Branch order sets the priority and the first match wins. For example, a free user on
            // MarketFluctuation whose content is in Error sees the error view, not the upgrade
            // prompt.
            when {
                // Initial loading outranks every other branch, including an error or empty state
                // that may already be set on the current content.
                state.isInitialLoading -> MarketNotificationInitialLoadingView()

                // Only the selected tab's content is checked, so an error stored for another tab
                // leaves this view unaffected until that tab is selected.
                state.currentContent.workingState is WorkingState.Error ->
                    MarketNotificationErrorView(onRetry = onRetry)

                // MarketFluctuation × 免費用戶 → 固定整頁空態；優先於下方通用 isEmpty 分支。
                isMarketFluctuationFreeUserEmpty -> MarketNotificationEmptyView(
                    emptyType = MarketNotificationEmptyType.MarketFluctuationFreeUser,
                    onPriceMonitorCtaClick = {},
                    onMarketFluctuationVipCtaClick = onMarketFluctuationVipCtaClick,
                )

                // PriceMonitor × 空 → 固定 PriceMonitor 整頁空態；優先於下方通用 isEmpty 分支。
                isPriceMonitorEmpty -> MarketNotificationEmptyView(
                    emptyType = MarketNotificationEmptyType.PriceMonitor,
                    onPriceMonitorCtaClick = onPriceMonitorCtaClick,
                    onMarketFluctuationVipCtaClick = {},
                )

                // This generic branch is reached by tabs other than the two special cases, such as
                // All or MarketFluctuation for a non-free user. It uses the content's own
                // emptyType and passes both CTA callbacks, leaving the empty view to decide which
                // one applies.
                state.currentContent.isEmpty -> MarketNotificationEmptyView(
                    emptyType = state.currentContent.emptyType,
                    onPriceMonitorCtaClick = onPriceMonitorCtaClick,
                    onMarketFluctuationVipCtaClick = onMarketFluctuationVipCtaClick,
                )

                else -> MarketNotificationContent(
                    content = state.currentContent,
                    subTab = state.selectedSubTab,
                    onItemClick = onCardClick,
                    onLoadMore = onLoadMore,
                )
            }

            // Material2 [PullRefreshIndicator] 浮在內容區頂端，顏色走主題色。
            PullRefreshIndicator(
                refreshing = state.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                backgroundColor = colorScheme.surfacePrimary,
                contentColor = colorScheme.textAndIconPrimary,
                scale = false,
            )
        }
    }
}

// region Previews
@Preview(widthDp = 360, heightDp = 640, showBackground = true)
@Composable
private fun MarketNotificationScreenContentInitialLoadingPreview() {
    // The content reads colors from LocalExtensionColorScheme, so each preview wraps it in the
    // theme that provides that scheme.
    PublicFeatureTheme(themeType = ThemeType.SuperTrend) {
        // isInitialLoading is true, so the first branch wins. The Loading state stored for All
        // never affects what is drawn here.
        MarketNotificationScreenContent(
            state = MarketNotificationUiState(
                subTabs = listOf(
                    MarketNotificationSubTab.All,
                    MarketNotificationSubTab.PriceMonitor,
                ),
                selectedSubTab = MarketNotificationSubTab.All,
                tabContents = mapOf(MarketNotificationSubTab.All to SubTabContent(workingState = WorkingState.Loading)),
                isInitialLoading = true,
            ),
            isMarketFluctuationFreeUser = false,
            onSubTabSelected = {},
            onRefresh = {},
            onLoadMore = {},
            onRetry = {},
            onCardClick = {},
            onPriceMonitorCtaClick = {},
            onMarketFluctuationVipCtaClick = {},
        )
    }
}

/**
 * Same frame size and theme as the loading preview, so the two can be compared side by side.
 */
@Preview(widthDp = 360, heightDp = 640, showBackground = true)
@Composable
private fun MarketNotificationScreenContentEmptyPreview() {
    // No isInitialLoading is passed, so this state relies on the constructor default for that
    // flag, and no error is set. That lets the content decide between the generic empty view and
    // the list.
    PublicFeatureTheme(themeType = ThemeType.SuperTrend) {
        // All is neither PriceMonitor nor MarketFluctuation, so if this content counts as empty it
        // renders through the generic isEmpty branch, using the content's own emptyType.
        MarketNotificationScreenContent(
            state = MarketNotificationUiState(
                subTabs = listOf(
                    MarketNotificationSubTab.All,
                    MarketNotificationSubTab.PriceMonitor,
                ),
                selectedSubTab = MarketNotificationSubTab.All,
                tabContents = mapOf(
                    MarketNotificationSubTab.All to SubTabContent(
                        groups = emptyList(),
                        workingState = WorkingState.Idle,
                        hasNextPage = false,
                    ),
                ),
            ),
            isMarketFluctuationFreeUser = false,
            onSubTabSelected = {},
            onRefresh = {},
            onLoadMore = {},
            onRetry = {},
            onCardClick = {},
            onPriceMonitorCtaClick = {},
            onMarketFluctuationVipCtaClick = {},
        )
    }
}
// endregion
