/*
 * Holds the state of a stock push-notification settings screen as a tree of switch groups, and
 * changes it through a batched settings update call. On creation it reads the user's authorization
 * to set isVip, then loads the groups and the stored flag for each push type and builds the tree,
 * where a parent switch is on when any child is on. For a UI action, the page is first marked
 * OnUpdate and a handler then runs under updateMutex. The handler reads the current tree, sends
 * one update request, rebuilds the tree and the event rows and range flags from the result, and
 * sets the page back to Idle.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.stock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.customnotification.group.CustomNotificationGroup
import com.privovio.publicfeature.domain.model.customnotification.item.ChildCustomNotificationItem
import com.privovio.publicfeature.domain.model.customnotification.item.CustomNotificationItem
import com.privovio.publicfeature.domain.model.customnotification.item.ParentCustomNotificationItem
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.usecase.customnotification.GetCustomNotificationByAppUseCase
import com.privovio.publicfeature.domain.usecase.customnotification.data.CustomNotificationType
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.GetBranchPushSettingUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.UpdateMultipleBranchPushSettingsUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationPageStatus
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationUiAction
import com.privovio.publicfeature.feature.common.view.customnotification.data.event.CustomNotificationEventRangeType
import com.privovio.publicfeature.feature.common.view.customnotification.data.event.CustomNotificationUiEventItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.event.CustomNotificationUiEventType
import com.privovio.publicfeature.feature.common.view.customnotification.data.group.CustomNotificationGroupUiType
import com.privovio.publicfeature.feature.common.view.customnotification.data.group.CustomNotificationUiGroup
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationItemType
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationLeafSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationUiItem
import com.privovio.publicfeature.feature.common.view.customnotification.stock.data.StockCustomNotificationEvent
import com.privovio.publicfeature.feature.common.view.customnotification.stock.data.StockCustomNotificationUiState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 股票推播設定viewModel
 *
 * @param customNotificationType 設定的類型
 * @param getBranchPushSettingUseCase 透過指定的customNotificationType來查詢對應的分支推播設定
 * @param updateMultipleBranchPushSettingsUseCase 多筆分支推播設定的更新
 * @param getCustomNotificationByAppUseCase 藉由客戶端APP來取的過濾的分組與對應的item
 * @param dispatcherProvider dispatcher供應者
 */
class StockCustomNotificationViewModel(
    private val customNotificationType: CustomNotificationType = CustomNotificationType.ChipK.Stock,
    private val getBranchPushSettingUseCase: GetBranchPushSettingUseCase,
    internal val updateMultipleBranchPushSettingsUseCase: UpdateMultipleBranchPushSettingsUseCase,
    private val getCustomNotificationByAppUseCase: GetCustomNotificationByAppUseCase,
    private val getUserInformationUseCase: GetUserInformationUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    /**
     * Single source of screen state. Every handler writes it with update, and the switch handlers
     * read its value under updateMutex before writing back.
     */
    internal val _uiState = MutableStateFlow(StockCustomNotificationUiState())
    /**
     * Carries one-off events apart from the state flow; in this class only VipOnlyItemClicked is
     * emitted.
     */
    internal val _uiEvent = eventSharedFlow<StockCustomNotificationEvent>()
    /**
     * Serializes the three switch handlers. Each reads the tree at its start, suspends on a
     * network update, then writes a tree built from what it read. Without the lock, two quick taps
     * could read the same tree, and the later write would drop the earlier change.
     */
    private val updateMutex = Mutex()

    /**
     * Read-only views handed to the UI; every write goes through the internal flows above.
     */
    val uiState = _uiState.asStateFlow()
    val uiEvent = _uiEvent.asSharedFlow()

    /**
     * Loading starts as soon as the view model is created, so the screen needs no explicit load
     * call.
     */
    init {
        initData()
    }

    private fun initData() {
        viewModelScope.launch {
            // A failed lookup gives null here, which makes isVip false below instead of stopping
            // the load.
            val userInfo = getUserInformationUseCase(true).getOrNull()

            // Only the Vip1 authorization counts as VIP; every other value and a null user give
            // false.
            val isVip = when (userInfo?.authorization) {
                is AppAuthorization.Vip1 -> true
                else -> false
            }

            _uiState.update {
                it.copy(
                    isVip = isVip
                )
            }

            // Called after isVip is written. It launches its own coroutine, so this coroutine ends
            // at once while the tree loads separately.
            initStockCustomNotification()
        }
    }

    /**
     * 使用者該頁面顯示的狀態轉換
     */
    fun updateUiAction(action: CustomNotificationUiAction) {
        // Each action runs in its own coroutine, and the handlers launch again; the switch and
        // event handlers then run one at a time under updateMutex.
        viewModelScope.launch {
            when (action) {
                CustomNotificationUiAction.ClickNotificationPermissionConfirm -> {
                    // No state change for this action.
                }

                is CustomNotificationUiAction.ChangeLeafSwitchItem -> {
                    // pageStatus goes to OnUpdate before the handler is launched. The handler sets
                    // it back to Idle only when its locked update finishes, so the flag covers
                    // both the wait for the lock and the request.
                    _uiState.update { oldState ->
                        oldState.copy(
                            pageStatus = CustomNotificationPageStatus.OnUpdate
                        )
                    }
                    onChangeLeafSwitchItem(action.item)
                }

                is CustomNotificationUiAction.ChangeNormalSwitchItem -> {
                    _uiState.update { oldState ->
                        oldState.copy(
                            pageStatus = CustomNotificationPageStatus.OnUpdate
                        )
                    }

                    // Only the ScopeEvent category gets a list of event push types; every other
                    // category passes null, which selects every leaf type under the switch.
                    val category = getSwitchItemCategory(action.item.itemType)
                    val eventType = when (category) {
                        SwitchItemCategory.ScopeEvent -> {
                            // Example: with two enabled event rows of three branch types each, the
                            // list holds six types. Only leaves under the tapped switch whose type
                            // is among them are sent and changed.
                            val customEvent = _uiState.value.eventState.importantEventItems.filter {
                                it.isEnable
                            }
                            // Fall back to every event push type when no event is enabled
                            val eventPushType = customEvent.flatMap { event ->
                                event.eventType.branchPushTypeItemList.map { it.branchPushType }
                            }.takeIf { it.isNotEmpty() }
                                ?: CustomNotificationUiEventType.all.flatMap { event ->
                                    event.branchPushTypeItemList.map { it.branchPushType }
                                }
                            eventPushType
                        }

                        else -> {
                            null
                        }
                    }

                    // The category tells the handler whether the event rows and range flags must
                    // be recomputed after the tree changes; only ScopeEvent and EntireEvent do
                    // that.
                    onChangeNormalSwitchItem(
                        item = action.item,
                        itemCategory = category,
                        targetEventBranchTypes = eventType
                    )
                }

                is CustomNotificationUiAction.ClickImportantEventTag -> {
                    _uiState.update { oldState ->
                        oldState.copy(
                            pageStatus = CustomNotificationPageStatus.OnUpdate
                        )
                    }
                    // The handler flips the isEnable carried by this row and sends every branch
                    // type of its event type in one request.
                    onChangeEventLeafItem(action.eventItem)
                }

                CustomNotificationUiAction.OpenInformationDialog -> {
                    // The four dialog actions only toggle their own flags; they touch neither
                    // pageStatus nor the tree.
                    _uiState.update { oldState -> oldState.copy(isShowInfoDialog = true) }
                }

                CustomNotificationUiAction.CloseInformationDialog -> {
                    _uiState.update { oldState -> oldState.copy(isShowInfoDialog = false) }
                }

                CustomNotificationUiAction.OpenNotificationAuthorityDialog -> {
                    _uiState.update { oldState -> oldState.copy(isShowAuthorityDialog = true) }
                }

                CustomNotificationUiAction.CloseNotificationAuthorityDialog -> {
                    _uiState.update { oldState -> oldState.copy(isShowAuthorityDialog = false) }
                }

                is CustomNotificationUiAction.ClickVipOnlyItem -> {
                    // Emitted with the non-suspending tryEmit. No state changes, and the tapped
                    // item is passed to whoever collects uiEvent.
                    _uiEvent.tryEmit(StockCustomNotificationEvent.VipOnlyItemClicked(item = action.item))
                }
            }
        }
    }

    /**
     * 初始化推播設定列表
     */
    private fun initStockCustomNotification() {
        viewModelScope.launch {
            // The groups come back as a plain list, not a Result, so this step has no failure
            // branch. The stored flags are then fetched for every leaf type in them, and tree and
            // event state are written together at the end.
            val customNotificationGroups =
                getCustomNotificationByAppUseCase(customNotificationType)

            // 取得分組內所有分支推播類型
            val entireBranchPushTypes = customNotificationGroups.flatMap {
                // Duplicates are removed so that each leaf type is requested once even when it
                // appears in several groups.
                getEntireBranchPushTypes(it.customNotificationItems)
            }.distinct()

            // 取得目前設定的狀態
            val branchPushSettingMap =
                getBranchPushSettingUseCase(GetBranchPushSettingUseCase.Request(entireBranchPushTypes))
                    .getOrNull()
                    ?.branchPushSettingMap.orEmpty()

            // 建構出對應資料結構
            val uiGroups = getInitCustomNotificationGroups(
                customNotificationGroups = customNotificationGroups,
                pushSettingMap = branchPushSettingMap,
            )

            // Only top-level items are flattened here; getEventTypeStatusMap walks nested switches
            // itself.
            val allUiItems = uiGroups.flatMap { it.notificationItems }
            // Holds only leaf types that belong to some important event type; other leaves are
            // left out.
            val eventStatusMap = getEventTypeStatusMap(allUiItems)
            // Range keys come from the current state's map, so only ranges already present there
            // are recomputed; with an empty map the result is empty.
            val eventRangeTypeMap = getEventRangeTypeMap(
                rangeTypeMap = _uiState.value.eventState.eventRangeTypeMap,
                updateBranchPushTypeMap = eventStatusMap
            )

            // Builds one row per event type in CustomNotificationUiEventType.all, whatever the
            // tree holds. Example: for an event type with branch types A and B, where A is absent
            // from the tree and B is on, the row is enabled. Absent types count as off.
            val newImportantUiEventItems = CustomNotificationUiEventType
                .all
                .map { eventType ->
                    val branchTypes = eventType.branchPushTypeItemList
                    val typeRelatedMap = branchTypes.associateWith { branchType ->
                        eventStatusMap[branchType.branchPushType] ?: false
                    }
                    val isEnable = typeRelatedMap.any { it.value }

                    CustomNotificationUiEventItem(
                        eventType = eventType,
                        isEnable = isEnable
                    )
                }

            // Groups, workingState and event state change in one update, so collectors see them
            // together.
            _uiState.update {
                it.copy(
                    customNotificationUiGroups = uiGroups,
                    workingState = WorkingState.Loaded,
                    eventState = it.eventState.copy(
                        eventRangeTypeMap = eventRangeTypeMap,
                        importantEventItems = newImportantUiEventItems
                    )
                )
            }
        }
    }

    /**
     * 遞迴取得所有子代的分支類型
     */
    private fun getEntireBranchPushTypes(notificationItems: List<CustomNotificationItem>): List<BranchPushType> {
        // Walks depth first. A parent adds only its children's types, and items of any other kind
        // add nothing. Duplicates are kept here and removed by the caller.
        return notificationItems.flatMap { item ->
            when (item) {
                is ParentCustomNotificationItem -> getEntireBranchPushTypes(item.items)
                is ChildCustomNotificationItem -> listOf(item.branchPushType)
                else -> emptyList()
            }
        }
    }

    /**
     * 建構對應的資料機構
     */
    private fun getInitCustomNotificationGroups(
        customNotificationGroups: List<CustomNotificationGroup>,
        pushSettingMap: Map<BranchPushType, GetBranchPushSettingUseCase.Response.BranchPushSetting>,
    ): List<CustomNotificationUiGroup> {
        // A group whose items all map to nothing is dropped, so this path never yields an empty
        // group.
        return customNotificationGroups.mapNotNull { group ->
            val notificationItems = getInitCustomNotificationItems(
                customNotificationItems = group.customNotificationItems,
                pushSettingMap = pushSettingMap
            )

            if (notificationItems.isEmpty()) {
                return@mapNotNull null
            }

            CustomNotificationUiGroup(
                groupType = CustomNotificationGroupUiType.toUiGroupType(group.groupType),
                notificationItems = notificationItems
            )
        }
    }

    /**
     * 建構對應的資料機構
     */
    private fun getInitCustomNotificationItems(
        customNotificationItems: List<CustomNotificationItem>,
        pushSettingMap: Map<BranchPushType, GetBranchPushSettingUseCase.Response.BranchPushSetting>
    ): List<CustomNotificationUiItem> {
        // Parents become switch items and children become leaf switches; any other item kind is
        // dropped. A parent starts expanded exactly when it starts enabled. A parent with no
        // surviving children is kept but off, since any on an empty list is false.
        return customNotificationItems.mapNotNull { item ->
            when (item) {
                is ParentCustomNotificationItem -> {
                    val childUiItems = getInitCustomNotificationItems(
                        customNotificationItems = item.items,
                        pushSettingMap = pushSettingMap
                    )
                    val isEnable = childUiItems.any { it.isEnable }

                    CustomNotificationSwitchItem(
                        itemType = CustomNotificationItemType.toUiType(item.type),
                        isEnable = isEnable,
                        isShowSubItem = isEnable,
                        subItems = childUiItems,
                        isVipOnly = item.isVipOnly
                    )
                }

                is ChildCustomNotificationItem -> {
                    // A type missing from the settings map starts off. This includes every type
                    // when the settings request failed and the map came back empty.
                    val isEnable = pushSettingMap[item.branchPushType]?.isNeedPush ?: false
                    CustomNotificationLeafSwitchItem(
                        itemType = CustomNotificationItemType.toUiType(item.type),
                        isEnable = isEnable,
                        branchPushType = item.branchPushType
                    )
                }

                else -> null
            }
        }
    }

    /**
     * 設定服務推播的狀態
     */
    internal fun getEventTypeStatusMap(itemList: List<CustomNotificationUiItem>): Map<BranchPushType, Boolean> {
        // Walks nested switches through their items and records the flag of each leaf whose type
        // some event type lists. Example: a leaf of a listed type A that is off gives A=false,
        // while a leaf of an unlisted type is absent from the map.
        val resultMap = mutableMapOf<BranchPushType, Boolean>()
        // Rebuilt on every recursive call from all event types; contains below is a linear scan of
        // this list.
        val importantPushBranchTypes = CustomNotificationUiEventType
            .all
            .flatMap { eventUiType ->
                eventUiType.branchPushTypeItemList.map { it.branchPushType }
            }
        itemList.forEach { item ->
            when (item) {
                is CustomNotificationSwitchItem -> {
                    // Because of putAll, if the same type appears in two places, the one visited
                    // later overwrites the earlier value.
                    val subMaps = getEventTypeStatusMap(item.items)
                    resultMap.putAll(subMaps)
                }

                is CustomNotificationLeafSwitchItem -> {
                    if (importantPushBranchTypes.contains(item.branchPushType)) {
                        // The leaf's flag is stored whether on or off, so an off leaf shows up as
                        // false rather than missing.
                        resultMap[item.branchPushType] = item.isEnable
                    }
                }
            }
        }

        return resultMap
    }

    /**
     * Recomputes each existing range flag as "any related branch type is on", ignoring types
     * missing from updateBranchPushTypeMap. Example: if DisposalAndNoticeEvent.InventoryStock is
     * true and every other Inventory type is false, Inventory becomes true. If none of its ten
     * types appear, it becomes false.
     */
    internal fun getEventRangeTypeMap(
        rangeTypeMap: Map<CustomNotificationEventRangeType, Boolean>,
        updateBranchPushTypeMap: Map<BranchPushType, Boolean>,
    ): Map<CustomNotificationEventRangeType, Boolean> {
        return rangeTypeMap
            .map { entry ->
                val key = entry.key
                // Each range maps to a fixed list of ten branch types, one per event kind.
                val relatedBranchPushTypes = getRelatedBranchPushTypes(entry.key)
                val isEnable = updateBranchPushTypeMap
                    .filterKeys { branchKey ->
                        relatedBranchPushTypes.contains(branchKey)
                    }.any { it.value }

                key to isEnable
            }.toMap()
    }

    /**
     * 操作普通的分組item
     */
    internal fun onChangeNormalSwitchItem(
        item: CustomNotificationSwitchItem,
        itemCategory: SwitchItemCategory,
        targetEventBranchTypes: List<BranchPushType>?
    ) {
        // State is read inside the lock, so this update builds on the tree the previous handler
        // wrote.
        viewModelScope.launch { updateMutex.withLock {
            // 變更group內item的狀態
            val currentGroupUiItems = _uiState.value.customNotificationUiGroups
            // Every group is searched because the target is matched with ==, not located by group.
            // If nothing equals it, no request is sent and only the parent flags are recomputed.
            val updateGroupUiItems = currentGroupUiItems.map { group ->
                group.copy(
                    notificationItems = updateItemsWithParent(
                        targetItem = item,
                        itemList = group.notificationItems,
                        targetEventBranchTypes = targetEventBranchTypes
                    )
                )
            }

            // 聚焦 & 庫存 & 自選群組的特殊item
            if (itemCategory == SwitchItemCategory.ScopeEvent ||
                itemCategory == SwitchItemCategory.EntireEvent
            ) {
                // Event rows and range flags are derived again from the new tree, since the
                // toggled leaves may be event types.
                val allUiItems = updateGroupUiItems.flatMap { it.notificationItems }
                val eventStatusMap = getEventTypeStatusMap(allUiItems)
                val eventRangeTypeMap = getEventRangeTypeMap(
                    rangeTypeMap = _uiState.value.eventState.eventRangeTypeMap,
                    updateBranchPushTypeMap = eventStatusMap
                )

                // Rows keep their order and event type. Only isEnable is recomputed: a row is on
                // when any of its branch types is on in the new tree.
                val updateEventItems = uiState
                    .value
                    .eventState
                    .importantEventItems
                    .map { item ->
                        val branchTypes = item.eventType.branchPushTypeItemList
                        val typeRelatedMap = branchTypes.associateWith { branchType ->
                            eventStatusMap[branchType.branchPushType] ?: false
                        }
                        val isEnable = typeRelatedMap.any { it.value }

                        item.copy(isEnable = isEnable)
                    }

                _uiState.update {
                    it.copy(
                        customNotificationUiGroups = updateGroupUiItems,
                        pageStatus = CustomNotificationPageStatus.Idle,
                        eventState = it.eventState.copy(
                            eventRangeTypeMap = eventRangeTypeMap,
                            importantEventItems = updateEventItems
                        )
                    )
                }
            } else {
                // Normal switches only replace the tree and reset pageStatus; event rows and range
                // flags are not recomputed on this path.
                _uiState.update {
                    it.copy(
                        customNotificationUiGroups = updateGroupUiItems,
                        pageStatus = CustomNotificationPageStatus.Idle
                    )
                }
            }
        } }
    }

    /**
     * 遞迴搜尋目標item，取出目標itemType
     * 再取的所有子代branchPushTypes，並更新目標item狀態
     * 回到根節點後，再更新所有父代的狀態
     *
     * @param targetItem 目標currentItem
     * @param itemList 目標item的集合
     * @param targetEventBranchTypes 若要更新的branchPushTypes有存在於該值就要進行更新
     */
    private suspend fun updateItemsWithParent(
        targetItem: CustomNotificationSwitchItem,
        itemList: List<CustomNotificationUiItem>,
        targetEventBranchTypes: List<BranchPushType>?
    ): List<CustomNotificationUiItem> {
        // Descends until it meets a switch equal to targetItem, flips that switch's selected
        // leaves with one request, and recomputes every switch on the way back. Leaves outside the
        // target come back as they are. Each switch equal to targetItem sends its own request.
        return itemList.map { item ->
            if (item is CustomNotificationSwitchItem) {
                // Example: a target that is on, with leaf A on and leaf B off, gives isNeedPush
                // false. On success both leaves go off and the switch turns off, keeping its
                // isShowSubItem. On failure the leaves keep their flags and the switch stays on.
                val newSubItems = if (item == targetItem) {
                    // 目標Switch 執行斬首式更新
                    val isNeedPush = !targetItem.isEnable
                    // Only the descendant leaf types that also appear in targetEventBranchTypes
                    // are sent and changed; null selects every descendant leaf type.
                    val allBranchPushTypes = item.getAllBranchPushTypeByItem(targetEventBranchTypes)
                    // All selected types go out in one batched call and get one shared result. On
                    // success each gets isNeedPush; on a failed or false result none changes.
                    val branchPushMap = getUpdateBranchPushTypeMap(allBranchPushTypes, isNeedPush)
                    // Only leaves under this switch are touched. A type in the map that also sits
                    // elsewhere in the tree keeps its old flag there.
                    updateChildItems(item.items, branchPushMap)
                } else {
                    updateItemsWithParent(targetItem, item.items, targetEventBranchTypes)
                }

                // A parent is on when any child is on. A parent that turns on is also expanded;
                // one that turns off keeps its expanded flag.
                val isAllEnable = newSubItems.any { it.isEnable }
                item.copy(
                    isEnable = isAllEnable,
                    isShowSubItem = if (isAllEnable) true else item.isShowSubItem,
                    subItems = newSubItems
                )
            } else {
                item
            }
        }
    }

    /**
     * 取得所有可以被更新的子類型branchPushTypes，自己也在內
     */
    private fun CustomNotificationUiItem.getAllBranchPushTypeByItem(
        targetEventBranchTypes: List<BranchPushType>?
    ): List<BranchPushType> {
        // Filtering happens at each level, which gives the same list as filtering once at the end.
        // Example: a switch over leaves A, B and C with targetEventBranchTypes [B, D] returns [B].
        // An empty target list returns nothing.
        val entireBranchPushTypes = when (this) {
            is CustomNotificationSwitchItem -> {
                items.flatMap { it.getAllBranchPushTypeByItem(targetEventBranchTypes) }
            }

            is CustomNotificationLeafSwitchItem -> {
                listOf(branchPushType)
            }

            else -> emptyList()
        }

        targetEventBranchTypes ?: return entireBranchPushTypes

        return entireBranchPushTypes.filter { branchPushType ->
            targetEventBranchTypes.contains(branchPushType)
        }
    }

    /**
     * 搜尋所有子代items，並且更新對應的狀態
     * 當有更改的時候就必須更新父代
     *
     * @param itemList 目標item列表
     * @param updateMap 更新的映射，如果有存在，則取代，如果沒有則用舊款的狀態即可
     */
    private fun updateChildItems(
        itemList: List<CustomNotificationUiItem>,
        updateMap: Map<BranchPushType, Boolean>
    ): List<CustomNotificationUiItem> {
        // Applies an already confirmed map without any request: listed leaves take the mapped
        // value and all others keep theirs. Nested switches recompute isEnable but, unlike
        // updateItemsWithParent, leave isShowSubItem alone.
        return itemList.map { item ->
            when (item) {
                is CustomNotificationSwitchItem -> {
                    val updateItems = updateChildItems(item.items, updateMap = updateMap)
                    val isAllEnable = updateItems.any { it.isEnable }
                    item.copy(
                        isEnable = isAllEnable,
                        subItems = updateItems
                    )
                }

                is CustomNotificationLeafSwitchItem -> {
                    val isNeedPush =
                        updateMap[item.branchPushType] ?: item.isEnable
                    item.copy(isEnable = isNeedPush)
                }

                else -> item
            }
        }
    }

    /**
     * 操作最底層的類型開關item
     */
    internal fun onChangeLeafSwitchItem(item: CustomNotificationLeafSwitchItem) {
        // Unlike the normal switch path, this always recomputes the event rows and range flags,
        // whatever the leaf's type.
        viewModelScope.launch { updateMutex.withLock {
            val currentGroupUiItems = _uiState.value.customNotificationUiGroups
            val updateUiGroupItems = currentGroupUiItems.map { group ->
                group.copy(
                    notificationItems = updateItemsWithLeaf(item, group.notificationItems)
                )
            }
            val eventStatusMap = getEventTypeStatusMap(updateUiGroupItems.flatMap { it.notificationItems })
            val eventRangeTypeMap = getEventRangeTypeMap(
                rangeTypeMap = _uiState.value.eventState.eventRangeTypeMap,
                updateBranchPushTypeMap = eventStatusMap
            )
            // A row is on when any of its branch types is on in the new tree; types absent from
            // the tree count as off.
            val updateEventItems = _uiState.value.eventState.importantEventItems.map { eventItem ->
                eventItem.copy(isEnable = eventItem.eventType.branchPushTypeItemList.any {
                    eventStatusMap[it.branchPushType] ?: false
                })
            }
            _uiState.update {
                it.copy(
                    customNotificationUiGroups = updateUiGroupItems,
                    pageStatus = CustomNotificationPageStatus.Idle,
                    eventState = it.eventState.copy(
                        eventRangeTypeMap = eventRangeTypeMap,
                        importantEventItems = updateEventItems
                    )
                )
            }
        } }
    }

    /**
     * 用最底層的itemType去遞迴搜索，目標節點再更新完狀態後，再去更新所有父代的狀態
     *
     * @param targetLeafItem 目標item
     * @param itemList 目標item的集合
     */
    private suspend fun updateItemsWithLeaf(
        targetLeafItem: CustomNotificationLeafSwitchItem,
        itemList: List<CustomNotificationUiItem>
    ): List<CustomNotificationUiItem> {
        // Walks the whole tree, and each leaf equal to targetLeafItem sends its own single-type
        // request. Parents recompute isEnable on the way back but keep isShowSubItem, so a parent
        // switched on this way is not expanded here.
        return itemList.map { item ->
            when (item) {
                is CustomNotificationSwitchItem -> {
                    val newItems = updateItemsWithLeaf(targetLeafItem, item.items)
                    val isAllEnable = newItems.any { it.isEnable }
                    item.copy(
                        isEnable = isAllEnable,
                        subItems = newItems
                    )
                }

                is CustomNotificationLeafSwitchItem -> {
                    if (item == targetLeafItem) {
                        // The new flag is the opposite of the leaf's value in the current tree. On
                        // failure, updateTargetLeafItem returns the leaf unchanged.
                        val isNeedPush = !item.isEnable
                        updateTargetLeafItem(targetLeafItem = item, newStatus = isNeedPush)
                    } else {
                        item
                    }
                }

                else -> item
            }
        }
    }

    /**
     * 操作重點事件的開關
     */
    internal fun onChangeEventLeafItem(eventItem: CustomNotificationUiEventItem) {
        // Sends the row's branch types together, with the opposite of the row's flag. Unlike a
        // switch toggle, the result is then applied to every leaf of those types anywhere in the
        // tree, in every group.
        viewModelScope.launch { updateMutex.withLock {
            val newIsNeedPush = !eventItem.isEnable
            val branchPushTypes = eventItem.eventType.branchPushTypeItemList.map {
                it.branchPushType
            }

            // On failure the map is empty, so the tree and the tapped row stay as they were.
            val branchPushTypeMap = updateMultipleBranchPushSetting(branchPushTypes, newIsNeedPush)
                .getOrNull()
                ?.let { success ->
                    if (success) {
                        branchPushTypes.associateWith { newIsNeedPush }
                    } else {
                        branchPushTypes.associateWith { !newIsNeedPush }
                    }
                } ?: emptyMap()

            val currentGroups = uiState.value.customNotificationUiGroups
            val newGroups = currentGroups.map { group ->
                group.copy(
                    notificationItems = updateItemWithEventLeaf(
                        updateBranchPushMap = branchPushTypeMap,
                        itemList = group.notificationItems
                    )
                )
            }

            // Range flags follow the new tree here, even though the other event rows are left as
            // stored.
            val eventStatusMap = getEventTypeStatusMap(newGroups.flatMap { it.notificationItems })
            val eventRangeTypeMap = getEventRangeTypeMap(
                rangeTypeMap = _uiState.value.eventState.eventRangeTypeMap,
                updateBranchPushTypeMap = eventStatusMap
            )

            // Only the tapped event row is set, to the state the update call returned. Other rows keep their stored
            // value rather than being recomputed from eventStatusMap, unlike the other handlers.
            val updatedEventItems = _uiState.value.eventState.importantEventItems.map { item ->
                if (item == eventItem) {
                    // Every value in the map is the same flag, so the first stands for all. With
                    // an empty map the row keeps its flag.
                    item.copy(isEnable = branchPushTypeMap.values.firstOrNull() ?: item.isEnable)
                } else {
                    item
                }
            }

            _uiState.update {
                it.copy(
                    customNotificationUiGroups = newGroups,
                    pageStatus = CustomNotificationPageStatus.Idle,
                    eventState = it.eventState.copy(
                        eventRangeTypeMap = eventRangeTypeMap,
                        importantEventItems = updatedEventItems
                    )
                )
            }
        } }
    }

    /**
     * 目標item更新狀態
     *
     * @param updateBranchPushMap 更新的分支推播類型
     * @param itemList 要更新的item清單
     */
    internal fun updateItemWithEventLeaf(
        updateBranchPushMap: Map<BranchPushType, Boolean>,
        itemList: List<CustomNotificationUiItem>
    ): List<CustomNotificationUiItem> {
        // Works like updateChildItems, except that a switch which turns on is also expanded. No
        // request is sent, so the map must already hold confirmed values. An empty map returns the
        // tree with only the parent flags recomputed.
        return itemList.map { item ->
            when (item) {
                is CustomNotificationSwitchItem -> {
                    val newItems = updateItemWithEventLeaf(updateBranchPushMap, item.items)
                    val isAllEnable = newItems.any { it.isEnable }
                    item.copy(
                        isEnable = isAllEnable,
                        isShowSubItem = if (isAllEnable) true else item.isShowSubItem,
                        subItems = newItems
                    )
                }

                is CustomNotificationLeafSwitchItem -> {
                    val isEnable = updateBranchPushMap[item.branchPushType] ?: item.isEnable
                    item.copy(isEnable = isEnable)
                }

                else -> item
            }
        }
    }

    /**
     * Sends one request for this leaf's single type and returns the leaf with the confirmed flag.
     */
    private suspend fun updateTargetLeafItem(
        targetLeafItem: CustomNotificationLeafSwitchItem,
        newStatus: Boolean
    ): CustomNotificationLeafSwitchItem {
        val allBranchPushTypes = listOf(targetLeafItem.branchPushType)
        val branchPushMap = getUpdateBranchPushTypeMap(allBranchPushTypes, newStatus)

        // The map is empty when the update fails, and the leaf then keeps its current state.
        return targetLeafItem.copy(isEnable = branchPushMap[targetLeafItem.branchPushType] ?: targetLeafItem.isEnable)
    }

    /**
     * Example: types [A, B] with newStatus false give {A=false, B=false} after a successful call.
     * A type listed twice appears once as a key.
     */
    private suspend fun getUpdateBranchPushTypeMap(
        branchPushTypes: List<BranchPushType>,
        newStatus: Boolean
    ): Map<BranchPushType, Boolean> {
        // A failed Result and a false value are treated the same, so the map is then empty and
        // every type keeps its current state.
        val isSuccess =
            updateMultipleBranchPushSetting(branchPushTypes, newStatus).getOrNull() ?: false
        if (!isSuccess) return emptyMap()

        return branchPushTypes.associateWith { newStatus }
    }

    /**
     * Runs the batched update on the dispatcher from dispatcherProvider.compute(). A failed Result
     * passes through unchanged and any success becomes true, so the Boolean only signals success.
     */
    private suspend fun updateMultipleBranchPushSetting(
        branchPushTypes: List<BranchPushType>,
        isNeedPush: Boolean
    ): Result<Boolean> {
        return withContext(dispatcherProvider.compute()) {
            updateMultipleBranchPushSettingsUseCase(
                UpdateMultipleBranchPushSettingsUseCase.Request(
                    branchPushSettings = branchPushTypes.map {
                        // Every listed type gets the same flag in a single request.
                        UpdateMultipleBranchPushSettingsUseCase.Request.BranchPushSetting(
                            branchPushType = it,
                            isNeedPush = isNeedPush
                        )
                    }
                )
            ).map { true }
        }
    }

    /**
     * EntireRange is the only EntireEvent item. EntireCustomGroup, EntireFocusStock and
     * EntireInventoryStock are ScopeEvent, and every other type is Normal.
     */
    internal fun getSwitchItemCategory(itemType: CustomNotificationItemType): SwitchItemCategory {
        return if (
            itemType == CustomNotificationItemType.ImportantEvent.EntireRange
        ) {
            SwitchItemCategory.EntireEvent
        } else if (
            itemType == CustomNotificationItemType.ImportantEvent.CustomGroupStock.EntireCustomGroup ||
            itemType == CustomNotificationItemType.ImportantEvent.FocusStock.EntireFocusStock ||
            itemType == CustomNotificationItemType.ImportantEvent.InventoryStock.EntireInventoryStock
        ) {
            SwitchItemCategory.ScopeEvent
        } else {
            SwitchItemCategory.Normal
        }
    }

    /**
     * 取得事件範圍對應的分支推播類型
     */
    private fun getRelatedBranchPushTypes(eventRangeType: CustomNotificationEventRangeType): List<BranchPushType> {
        // This when is used as an expression with no else branch, so it must list every
        // CustomNotificationEventRangeType value. A new value stops compilation until it is mapped
        // here.
        return when (eventRangeType) {
            // The three lists name the same ten event kinds in the same order, each with the
            // variant for its range.
            CustomNotificationEventRangeType.Inventory -> {
                listOf(
                    BranchPushType.StockEvent.LargeTransaction.InventoryStock,
                    BranchPushType.StockEvent.DisposalAndNoticeEvent.InventoryStock,
                    BranchPushType.StockEvent.MediaClarification.InventoryStock,
                    BranchPushType.StockEvent.MonthRevenueAnnouncement.InventoryStock,
                    BranchPushType.StockEvent.CashCapitalIncrease.InventoryStock,
                    BranchPushType.StockEvent.ExecutivePersonnelChange.InventoryStock,
                    BranchPushType.StockEvent.FinancialReportAnnouncement.InventoryStock,
                    BranchPushType.StockEvent.ImportantDecisionAnnouncement.InventoryStock,
                    BranchPushType.StockEvent.SelfProfitAnnouncement.InventoryStock,
                    BranchPushType.StockEvent.TradeChangeAnnouncement.InventoryStock,
                )
            }

            CustomNotificationEventRangeType.CustomGroup -> {
                listOf(
                    BranchPushType.StockEvent.LargeTransaction.CustomGroupStock,
                    BranchPushType.StockEvent.DisposalAndNoticeEvent.CustomGroupStock,
                    BranchPushType.StockEvent.MediaClarification.CustomGroupStock,
                    BranchPushType.StockEvent.MonthRevenueAnnouncement.CustomGroupStock,
                    BranchPushType.StockEvent.CashCapitalIncrease.CustomGroupStock,
                    BranchPushType.StockEvent.ExecutivePersonnelChange.CustomGroupStock,
                    BranchPushType.StockEvent.FinancialReportAnnouncement.CustomGroupStock,
                    BranchPushType.StockEvent.ImportantDecisionAnnouncement.CustomGroupStock,
                    BranchPushType.StockEvent.SelfProfitAnnouncement.CustomGroupStock,
                    BranchPushType.StockEvent.TradeChangeAnnouncement.CustomGroupStock,
                )
            }

            CustomNotificationEventRangeType.FocusStock -> {
                listOf(
                    BranchPushType.StockEvent.LargeTransaction.FocusStock,
                    BranchPushType.StockEvent.DisposalAndNoticeEvent.FocusStock,
                    BranchPushType.StockEvent.MediaClarification.FocusStock,
                    BranchPushType.StockEvent.MonthRevenueAnnouncement.FocusStock,
                    BranchPushType.StockEvent.CashCapitalIncrease.FocusStock,
                    BranchPushType.StockEvent.ExecutivePersonnelChange.FocusStock,
                    BranchPushType.StockEvent.FinancialReportAnnouncement.FocusStock,
                    BranchPushType.StockEvent.ImportantDecisionAnnouncement.FocusStock,
                    BranchPushType.StockEvent.SelfProfitAnnouncement.FocusStock,
                    BranchPushType.StockEvent.TradeChangeAnnouncement.FocusStock,
                )
            }
        }
    }

    /**
     * 區分開關種類
     */
    sealed class SwitchItemCategory {

        /**
         * 一般類別
         */
        data object Normal : SwitchItemCategory()

        /**
         * 群組類別
         */
        data object ScopeEvent : SwitchItemCategory()

        /**
         * 全部重點事件
         */
        data object EntireEvent : SwitchItemCategory()
    }
}
