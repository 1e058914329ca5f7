/*
 * Keeps notification history per sub-tab in one StateFlow, loads the selected tab and marks all
 * history seen on creation, and turns each UI intent into a state update or a one-off navigation
 * event. The `tabContents` map caches one content per sub-tab. An initial load or retry replaces
 * that entry, a refresh puts new first-page items on top, and load-more appends the next page by
 * cursor; all three regroup the items by time. Each handler reads a snapshot of `_uiState` and
 * sets its guard flag before launching a coroutine, so overlapping requests for the same work are
 * ignored. The three members run in declaration order: the `require` check, the state initializer,
 * then the init block that starts loading.
 */
package com.privovio.publicfeature.feature.notification.view.market

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.publicfeature.domain.usecase.notification.GetMoreNotificationHistoryUseCase
import com.privovio.publicfeature.domain.usecase.notification.GetNotificationHistoryUseCase
import com.privovio.publicfeature.domain.usecase.notification.PutHistoryClickedUseCase
import com.privovio.publicfeature.domain.usecase.notification.PutHistorySeenUseCase
import com.privovio.publicfeature.domain.usecase.notification.data.NotificationHistoryItem
import com.privovio.publicfeature.domain.usecase.notification.data.NotificationHistoryPage
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationEmptyType
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationSubTab
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationUiEvent
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationUiIntent
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationUiState
import com.privovio.publicfeature.feature.notification.view.market.data.NotificationGroup
import com.privovio.publicfeature.feature.notification.view.market.data.NotificationTimeGroup
import com.privovio.publicfeature.feature.notification.view.market.data.SubTabContent
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 行情通知中心 ViewModel。
 *
 * 狀態由 viewModelScope 內的 launch 更新。
 *
 * @property initialSubTabs 可用子標籤清單；不可為空
 * @property initialSubTab 初始選中子標籤；未提供或不在 [initialSubTabs] 內時為 [initialSubTabs] 的第一項
 */
class MarketNotificationViewModel(
    private val initialSubTabs: List<MarketNotificationSubTab>,
    private val initialSubTab: MarketNotificationSubTab? = null,
    private val getNotificationHistory: GetNotificationHistoryUseCase,
    private val getMoreNotificationHistory: GetMoreNotificationHistoryUseCase,
    private val putHistoryClicked: PutHistoryClickedUseCase,
    private val putHistorySeen: PutHistorySeenUseCase
) : ViewModel() {

    /**
     * This check runs before the `_uiState` initializer below, so an empty list fails here with a
     * clear message instead of at `initialSubTabs.first()`.
     */
    init {
        require(initialSubTabs.isNotEmpty()) {
            "MarketNotificationViewModel requires at least one sub-tab to be provided."
        }
    }

    private val _uiEvent = eventSharedFlow<MarketNotificationUiEvent>()

    /** UI 事件（需收集一次即消費）；導航事件由此向 View 轉達 */
    val uiEvent: SharedFlow<MarketNotificationUiEvent> = _uiEvent.asSharedFlow()

    /**
     * With tabs [A, B], an `initialSubTab` of B selects B, while null or a tab C that is not in
     * the list selects A; `isInitialLoading` starts true because loading begins right away.
     */
    private val _uiState = MutableStateFlow(
        MarketNotificationUiState(
            subTabs = initialSubTabs,
            selectedSubTab = (initialSubTab?.takeIf { it in initialSubTabs } ?: initialSubTabs.first()),
            tabContents = emptyMap(),
            isInitialLoading = true
        )
    )

    /** UI 狀態（可重複被觀察）；唯一對外暴露給 Compose 的出口，依 [MarketNotificationUiState] 決定畫面呈現 */
    val uiState: StateFlow<MarketNotificationUiState>
        get() = _uiState.asStateFlow()

    /**
     * This block must stay below `_uiState`, because initializers run top to bottom and it reads
     * `_uiState.value`. The two launches are independent, so neither waits for the other.
     */
    init {
        loadInitialContent(_uiState.value.selectedSubTab)
        markAllHistorySeen()
    }

    /** 進入頁面時一次將所有通知標記為已讀（mark-all-read） */
    private fun markAllHistorySeen() {
        viewModelScope.launch {
            // The result is ignored and no state changes, so a failure here is not shown to the
            // user.
            putHistorySeen()
        }
    }

    /**
     * 統一接收 UI 意圖，將其轉換為對應的狀態更新或事件發送。
     */
    fun dispatch(intent: MarketNotificationUiIntent) {
        when (intent) {
            is MarketNotificationUiIntent.ChangeSubTab -> changeSubTab(intent.subTab)
            MarketNotificationUiIntent.Refresh -> refresh()
            MarketNotificationUiIntent.LoadMore -> loadMore()
            is MarketNotificationUiIntent.ClickItem -> clickItem(intent.item)
            MarketNotificationUiIntent.Retry -> retry()
            MarketNotificationUiIntent.ClickPriceMonitorEmptyCta -> clickPriceMonitorEmptyCta()
            MarketNotificationUiIntent.ClickMarketFluctuationVipUpgrade -> clickMarketFluctuationVipUpgrade()
        }
    }

    /** 價格監測通知空狀態 CTA：發送事件請求導航至行情價格監測清單 */
    private fun clickPriceMonitorEmptyCta() {
        viewModelScope.launch {
            // `emit` suspends, which is why the event is sent from a coroutine rather than
            // directly.
            _uiEvent.emit(MarketNotificationUiEvent.NavigateToPriceMonitorList)
        }
    }

    /** 市場異動通知點擊跳轉 VIP 升級頁 */
    private fun clickMarketFluctuationVipUpgrade() {
        viewModelScope.launch {
            _uiEvent.emit(MarketNotificationUiEvent.NavigateToVipUpgrade)
        }
    }


    /** 切換子標籤；若目標標籤尚未載入則觸發首次載入 */
    private fun changeSubTab(subTab: MarketNotificationSubTab) {
        val currentState = _uiState.value
        // Selecting the current tab does nothing, so it neither reloads nor resets that tab.
        if (currentState.selectedSubTab == subTab) return
        _uiState.update { it.copy(selectedSubTab = subTab) }
        // 新標籤尚未有快取內容時才觸發資料載入
        if (currentState.tabContents[subTab] == null) {
            // The null check uses the snapshot taken before the update. A tab whose entry is
            // Loading or Error is not null, so it is not reloaded here. An errored tab stays
            // errored until Retry.
            loadInitialContent(subTab)
        }
    }

    /** 下拉刷新：重新取得目前標籤第一批資料並以 merge-by-id 策略寫入；含 isRefreshing 防重入，遠端刷新失敗時保留現有內容 */
    private fun refresh() {
        val currentState = _uiState.value
        // The flag is set before the coroutine starts, so a second pull-to-refresh during the
        // request returns early.
        if (currentState.isRefreshing) return
        // The tab is captured now, so the result is written to this tab even if the user switches
        // tabs before it returns.
        val targetTab = currentState.selectedSubTab
        _uiState.update { it.copy(isRefreshing = true) }
        viewModelScope.launch {
            val result = getNotificationHistory(
                GetNotificationHistoryUseCase.Request(filter = targetTab.filterType)
            )
            _uiState.update { state ->
                val currentContent = state.tabContents[targetTab] ?: SubTabContent.Empty
                // 失敗時 newContent 等於 currentContent，不覆蓋已載入的資料
                val newContent = if (result.isSuccess) {
                    // This branch runs only on success, so `getOrThrow` returns the response here.
                    mergeRefreshPage(currentContent, result.getOrThrow().page)
                } else {
                    currentContent
                }
                // `isInitialLoading` is cleared even though refresh never sets it. A tab with no
                // entry that fails to refresh is stored as `SubTabContent.Empty`.
                state.copy(
                    tabContents = state.tabContents + (targetTab to newContent),
                    isInitialLoading = false,
                    isRefreshing = false
                )
            }
        }
    }

    /** 載入更多資料（cursor 取得下一頁）；防重入：loadMoreWorkingState == Loading 時忽略 */
    private fun loadMore() {
        val currentState = _uiState.value
        // 正在下拉刷新時不觸發翻頁
        if (currentState.isRefreshing) return
        val targetTab = currentState.selectedSubTab
        // The guards run in order: skip if the tab has no content, no cursor, no further page, a
        // paging request in flight, or an initial load that is Loading or Error. Example: cursor
        // "c", `hasNextPage` true, and both states Idle means the request proceeds.
        val currentContent = currentState.tabContents[targetTab] ?: return
        // 防重入與 guard 條件檢查
        val cursor = currentContent.nextCursor ?: return
        if (!currentContent.hasNextPage) return
        if (currentContent.loadMoreWorkingState == WorkingState.Loading) return
        // 僅在初始/刷新流程閒置時才允許翻頁，避免載入中重入
        if (currentContent.workingState != WorkingState.Idle) return

        // Paging is marked as Loading before the request, so a scroll that fires load-more again
        // hits the Loading guard.
        _uiState.update { state ->
            state.copy(
                tabContents = state.tabContents + (targetTab to currentContent.copy(
                    loadMoreWorkingState = WorkingState.Loading
                ))
            )
        }

        viewModelScope.launch {
            val result = getMoreNotificationHistory(
                GetMoreNotificationHistoryUseCase.Request(cursor = cursor, filter = targetTab.filterType)
            )
            _uiState.update { state ->
                val content = state.tabContents[targetTab] ?: return@update state
                val newContent = result.fold(
                    onSuccess = { page -> appendPage(content, page.page) },
                    onFailure = { e -> content.copy(loadMoreWorkingState = WorkingState.Error(e)) }
                )
                state.copy(tabContents = state.tabContents + (targetTab to newContent))
            }
        }
    }

    /**
     * 點擊通知項目：
     * 1. 本地樂觀更新已讀狀態
     * 2. 呼叫 PutHistoryClickedUseCase（fire-and-forget）
     * 3. 發送 NavigateToDeepLink 事件供 UI 處理導航
     */
    private fun clickItem(item: NotificationHistoryItem) {
        // 樂觀本地更新，立即將 isClicked = true
        markItemAsClickedLocally(item.notificationId)
        // fire-and-forget 核銷，結果不影響已更新的已點選狀態
        viewModelScope.launch {
            // The result is not read, so the local clicked mark stays even if this call fails.
            putHistoryClicked(
                PutHistoryClickedUseCase.Request(notificationIds = listOf(item.notificationId))
            )
        }
        // 發送 deep link 導航事件
        viewModelScope.launch {
            // Navigation is emitted in its own coroutine, so it does not wait for the click report
            // to finish.
            _uiEvent.emit(MarketNotificationUiEvent.NavigateToDeepLink(item))
        }
    }

    /** 重試初始載入 */
    private fun retry() {
        val currentState = _uiState.value
        // The selected tab is reloaded whatever its current state is, which replaces its content
        // on success.
        loadInitialContent(currentState.selectedSubTab)
    }

    // -------------------------------------------------------------------------
    // Private helpers
    // -------------------------------------------------------------------------

    /**
     * 載入指定標籤的初始內容。
     * 設 workingState = Loading，成功後切換 Idle，失敗後設 Error。
     */
    private fun loadInitialContent(subTab: MarketNotificationSubTab) {
        // Existing groups stay in place while the tab is Loading, so cached items remain visible.
        // `isInitialLoading` is one flag shared by all tabs.
        _uiState.update { state ->
            val content = state.tabContents[subTab] ?: SubTabContent.Empty
            state.copy(
                tabContents = state.tabContents + (subTab to content.copy(workingState = WorkingState.Loading)),
                isInitialLoading = true
            )
        }

        viewModelScope.launch {
            val result = getNotificationHistory(
                GetNotificationHistoryUseCase.Request(filter = subTab.filterType)
            )
            // Success replaces the whole entry. Failure stores a new `SubTabContent` with only the
            // error state set, so previously cached groups for the tab are dropped.
            _uiState.update { state ->
                val content = result.fold(
                    onSuccess = { response -> response.page.toSubTabContent() },
                    onFailure = { e ->
                        SubTabContent(workingState = WorkingState.Error(e))
                    }
                )
                // If two tabs load at once, whichever finishes first clears the shared
                // `isInitialLoading`.
                state.copy(
                    tabContents = state.tabContents + (subTab to content),
                    isInitialLoading = false
                )
            }
        }
    }

    /**
     * 以 notificationId 反查所有 group，若找到則樂觀更新 isClicked = true。
     */
    private fun markItemAsClickedLocally(notificationId: String) {
        _uiState.update { state ->
            val currentTab = state.selectedSubTab
            // Only the tab selected at update time is searched, so an item from another tab is not
            // marked.
            val content = state.tabContents[currentTab] ?: return@update state
            val updatedGroups = content.groups.map { group ->
                group.copy(
                    items = group.items.map { item ->
                        if (item.notificationId == notificationId) {
                            // Every item with a matching id in any group is marked, not just the
                            // first.
                            item.copy(hasClicked = true)
                        } else {
                            item
                        }
                    }
                )
            }
            state.copy(
                tabContents = state.tabContents + (currentTab to content.copy(groups = updatedGroups))
            )
        }
    }

    // -------------------------------------------------------------------------
    // Data helpers
    // -------------------------------------------------------------------------

    /** 將 domain page 轉換為 SubTabContent（替換式，用於初始載入和重試） */
    private fun NotificationHistoryPage.toSubTabContent(): SubTabContent {
        // `emptyType` is always `Generic` on this path.
        val groups = groupByTime(items)
        return SubTabContent(
            groups = groups,
            hasNextPage = hasNextPage,
            nextCursor = nextCursor,
            loadMoreWorkingState = WorkingState.Idle,
            workingState = WorkingState.Idle,
            emptyType = MarketNotificationEmptyType.Generic
        )
    }

    /** 合併新資料頁到現有內容（用於載入更多，以通知 id 去重後依 groupByTime 重新分組） */
    private fun appendPage(
        content: SubTabContent,
        page: NotificationHistoryPage
    ): SubTabContent {
        // 取出現有所有通知項目（扁平化）以供去重比對
        val existingItems = content.groups.flatMap { it.items }
        // 排除已存在的通知，避免重複顯示
        val distinctNewItems = page.items
            .filter { newItem -> existingItems.none { it.notificationId == newItem.notificationId } }
            .distinctBy { it.notificationId }
        // 合併舊資料與去重後的新資料，重新依時間分組以保持正確的分類標籤
        val allItems = existingItems + distinctNewItems
        // Example: existing ids [1, 2, 3] and page ids [3, 4, 4] give new items [4] and a final
        // list [1, 2, 3, 4]. The cursor and `hasNextPage` come from the new page. The id lookup
        // scans all existing items for every new item.
        return content.copy(
            groups = groupByTime(allItems),
            hasNextPage = page.hasNextPage,
            nextCursor = page.nextCursor,
            loadMoreWorkingState = WorkingState.Idle,
            workingState = WorkingState.Idle
        )
    }

    /**
     * 以 merge-by-id 策略更新第一頁資料（用於下拉刷新）。
     *
     * **策略**：取現有項目，過濾掉第一頁中已存在的項目，前置新項目至列表頂部，再依 [groupByTime] 重新分組。
     * - 若 [content.groups] 為空（等同初始載入），直接替換（與 [toSubTabContent] 行為一致）。
     * - 若有現有項目，僅插入第一頁中 id 不重複的項目，保留其餘項目與翻頁狀態。
     *
     * @param content 當前標籤內容快照
     * @param page 最新的第一批資料頁
     */
    private fun mergeRefreshPage(
        content: SubTabContent,
        page: NotificationHistoryPage
    ): SubTabContent {
        val existingItems = content.groups.flatMap { it.items }
        // With no existing items, the page replaces the content, including its cursor and
        // `hasNextPage`.
        if (existingItems.isEmpty()) {
            // 現有無項目，等同初始載入，直接替換，與 toSubTabContent 行為一致
            return content.copy(
                groups = groupByTime(page.items),
                hasNextPage = page.hasNextPage,
                nextCursor = page.nextCursor,
                loadMoreWorkingState = WorkingState.Idle,
                workingState = WorkingState.Idle
            )
        }

        // 排除第一頁中已存在的項目（依 notificationId 比對），僅插入真正新的項目
        val newItemsOnly = page.items
            .filter { newItem -> existingItems.none { it.notificationId == newItem.notificationId } }
            .distinctBy { it.notificationId }
        // 將新項目前置至列表頂部，再重新依時間分組以保持正確的分類標籤
        val mergedItems = newItemsOnly + existingItems
        // Example: existing ids [2, 3] and page ids [1, 2] give [1, 2, 3]. Item 2 keeps its old
        // values rather than the page's. `hasNextPage` and `nextCursor` are left untouched, so
        // paging continues from the last load-more.
        return content.copy(
            groups = groupByTime(mergedItems),
            loadMoreWorkingState = WorkingState.Idle,
            workingState = WorkingState.Idle
        )
    }

    private companion object {
        /**
         * 將通知項目扁平清單依 [NotificationTimeGroup] 分類標籤分組，保留各自順序。
         */
        fun groupByTime(items: List<NotificationHistoryItem>): List<NotificationGroup> {
            if (items.isEmpty()) return emptyList()
            // The clock is read once, so every item is classified against the same instant.
            val now = System.currentTimeMillis()
            // `groupBy` keeps groups in the order their first item appears and keeps item order
            // within each group. Group order therefore follows the input list, not any fixed order
            // of time groups.
            return items
                .groupBy { item -> NotificationTimeFormatter.group(item.createTimeInMillis, now) }
                .map { (timeGroup, groupItems) ->
                    NotificationGroup(group = timeGroup, items = groupItems)
                }
        }
    }
}
