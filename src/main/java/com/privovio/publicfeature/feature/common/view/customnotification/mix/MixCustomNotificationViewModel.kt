/*
 * Backs a notification settings screen. It loads the ETFChoice notification groups and the saved
 * push setting of every branch push type they use, and turns them into a tree of parent switches
 * over leaf switches. When the user taps a parent, a leaf or an event tag, the matching push types
 * are saved remotely first, and the tree takes the new values only if that save succeeds. Parent
 * states are always recomputed from their children. The switch handlers run one at a time under
 * updateMutex, while a separate flow decides whether to show the system notification permission
 * dialog.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.mix

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.customnotification.group.CustomNotificationGroup
import com.privovio.publicfeature.domain.model.customnotification.item.ChildCustomNotificationItem
import com.privovio.publicfeature.domain.model.customnotification.item.CustomNotificationItem
import com.privovio.publicfeature.domain.model.customnotification.item.ParentCustomNotificationItem
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.usecase.customnotification.CheckMixCustomNotificationPermissionUseCase
import com.privovio.publicfeature.domain.usecase.customnotification.GetCustomNotificationByAppUseCase
import com.privovio.publicfeature.domain.usecase.customnotification.MarkMixCustomNotificationPermissionCheckedUseCase
import com.privovio.publicfeature.domain.usecase.customnotification.data.CustomNotificationType
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.GetBranchPushSettingUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.UpdateMultipleBranchPushSettingsUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationPageStatus
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationUiAction
import com.privovio.publicfeature.feature.common.view.customnotification.data.event.CustomNotificationUiEventItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.group.CustomNotificationGroupUiType
import com.privovio.publicfeature.feature.common.view.customnotification.data.group.CustomNotificationUiGroup
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationItemType
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationLeafSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationUiItem
import com.privovio.publicfeature.feature.common.view.customnotification.mix.data.MixCustomNotificationUiState
import com.privovio.publicfeature.feature.common.view.customnotification.mix.data.NotificationPermissionState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Holds the screen's state in one StateFlow that every handler changes through copy-based updates.
 * Remote work goes through the injected use cases, and updateMultipleBranchPushSetting runs it on
 * the dispatcher taken from dispatcherProvider.
 */
class MixCustomNotificationViewModel(
    private val getBranchPushSettingUseCase: GetBranchPushSettingUseCase,
    private val updateMultipleBranchPushSettingsUseCase: UpdateMultipleBranchPushSettingsUseCase,
    private val getCustomNotificationByAppUseCase: GetCustomNotificationByAppUseCase,
    private val checkMixCustomNotificationPermissionUseCase: CheckMixCustomNotificationPermissionUseCase,
    private val markMixCustomNotificationPermissionCheckedUseCase: MarkMixCustomNotificationPermissionCheckedUseCase,
    private val getUserInformationUseCase: GetUserInformationUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    /**
     * The one writable source of screen state. Each write uses update with copy, so coroutines
     * that change different fields at the same time keep each other's changes.
     */
    private val _uiState: MutableStateFlow<MixCustomNotificationUiState> =
        MutableStateFlow(MixCustomNotificationUiState())
    /**
     * Only the three switch handlers take this lock. Each one then reads the groups only after the
     * previous handler has written its result.
     */
    private val updateMutex = Mutex()

    val uiState: StateFlow<MixCustomNotificationUiState> = _uiState.asStateFlow()

    /**
     * Both calls start their own coroutines and return at once, so the permission check and the
     * data load run side by side and write different fields.
     */
    fun init(context: Context) {
        checkNotificationPermission(context)
        initData()
    }

    private fun initData() {
        viewModelScope.launch {
            // A failed lookup gives null, which counts as non-VIP.
            val userInformation =
                getUserInformationUseCase.invoke(true).getOrNull()
            val isVip = userInformation?.authorization is AppAuthorization.Vip1
            _uiState.update {
                it.copy(isVip = isVip)
            }
            // Started only after isVip is written, because initStockCustomNotification reads isVip
            // from state when it builds the leaf states.
            initStockCustomNotification()
        }
    }

    /**
     * Each action runs in its own coroutine. Any action not listed below is ignored.
     */
    fun updateUiAction(action: CustomNotificationUiAction) {
        viewModelScope.launch {
            // OnUpdate is set before the handler runs, so any state change the handler makes comes
            // after it. A permission confirm only closes the dialog and leaves pageStatus as it was.
            when (action) {
                is CustomNotificationUiAction.ChangeNormalSwitchItem -> {
                    _uiState.update { it.copy(pageStatus = CustomNotificationPageStatus.OnUpdate) }
                    // A null filter collects every leaf push type under the tapped parent, however
                    // deep it sits.
                    onChangeNormalSwitchItem(
                        item = action.item,
                        targetEventBranchTypes = getAllBranchPushTypeByItem(action.item, null)
                    )
                }
                is CustomNotificationUiAction.ChangeLeafSwitchItem -> {
                    _uiState.update { it.copy(pageStatus = CustomNotificationPageStatus.OnUpdate) }
                    onChangeLeafSwitchItem(action.item)
                }
                is CustomNotificationUiAction.ClickImportantEventTag -> {
                    _uiState.update { it.copy(pageStatus = CustomNotificationPageStatus.OnUpdate) }
                    onChangeEventLeafItem(action.eventItem)
                }
                is CustomNotificationUiAction.ClickNotificationPermissionConfirm -> dismissNotificationPermissionDialog()
                else -> Unit
            }
        }
    }

    /**
     * Builds the initial tree: it fetches the groups, fetches the settings for every push type in
     * them, maps both into UI groups and marks the page Loaded.
     */
    private fun initStockCustomNotification() {
        viewModelScope.launch {
            val customNotificationGroups: List<CustomNotificationGroup> =
                getCustomNotificationByAppUseCase.invoke(
                    request = CustomNotificationType.ETFChoice
                )
            // Two groups that use the same push type would list it twice, and distinct keeps one
            // copy, so the settings request asks for each type once.
            val entireBranchPushTypes: List<BranchPushType> = customNotificationGroups.flatMap {
                getEntireBranchPushTypes(it.customNotificationItems)
            }.distinct()

            // If the request fails, the map is empty, and every leaf starts switched off through
            // the default in getInitCustomNotificationItems.
            val branchPushSettingMap: Map<BranchPushType, GetBranchPushSettingUseCase.Response.BranchPushSetting> =
                getBranchPushSettingUseCase.invoke(
                    GetBranchPushSettingUseCase.Request(entireBranchPushTypes)
                ).getOrNull()
                    ?.branchPushSettingMap
                    .orEmpty()

            val hasVipPermission: Boolean = _uiState.value.isVip
            val customNotificationUiGroups: List<CustomNotificationUiGroup> =
                getInitCustomNotificationGroups(
                    customNotificationGroups = customNotificationGroups,
                    pushSettingMap = branchPushSettingMap,
                    hasVipPermission = hasVipPermission
                )
            _uiState.update { uiState ->
                uiState.copy(
                    customNotificationUiGroups = customNotificationUiGroups,
                    workingState = WorkingState.Loaded
                )
            }
        }
    }

    /**
     * Walks parents recursively and collects the push type of each child item. Items of any other
     * kind add nothing.
     */
    private fun getEntireBranchPushTypes(
        notificationItems: List<CustomNotificationItem>
    ): List<BranchPushType> {
        return notificationItems.flatMap { item ->
            when (item) {
                is ParentCustomNotificationItem -> getEntireBranchPushTypes(item.items)
                is ChildCustomNotificationItem -> listOf(item.branchPushType)
                else -> emptyList()
            }
        }
    }

    private fun getInitCustomNotificationGroups(
        customNotificationGroups: List<CustomNotificationGroup>,
        pushSettingMap: Map<BranchPushType, GetBranchPushSettingUseCase.Response.BranchPushSetting>,
        hasVipPermission: Boolean
    ): List<CustomNotificationUiGroup> {
        // Groups whose items all map to nothing are left out of the screen.
        return customNotificationGroups.mapNotNull { group ->
            val uiItems = getInitCustomNotificationItems(
                customNotificationItems = group.customNotificationItems,
                pushSettingMap = pushSettingMap,
                hasVipPermission = hasVipPermission
            )
            if (uiItems.isEmpty()) {
                null
            } else {
                CustomNotificationUiGroup(
                    groupType = CustomNotificationGroupUiType.toUiGroupType(group.groupType),
                    notificationItems = uiItems
                )
            }
        }
    }

    /**
     * isParentVipTag holds only the isVipOnly flag of the direct parent: a nested parent passes
     * its own flag down, not its ancestors' flags.
     */
    private fun getInitCustomNotificationItems(
        customNotificationItems: List<CustomNotificationItem>,
        pushSettingMap: Map<BranchPushType, GetBranchPushSettingUseCase.Response.BranchPushSetting>,
        hasVipPermission: Boolean,
        isParentVipTag: Boolean = false
    ): List<CustomNotificationUiItem> {
        return customNotificationItems.mapNotNull { item ->
            when (item) {
                is ParentCustomNotificationItem -> {
                    val uiItem = CustomNotificationSwitchItem(
                        itemType = CustomNotificationItemType.toUiType(item.type),
                        isEnable = false,
                        isShowSubItem = false,
                        subItems = getInitCustomNotificationItems(
                            item.items,
                            pushSettingMap,
                            hasVipPermission,
                            item.isVipOnly
                        ),
                        isVipOnly = item.isVipOnly
                    )
                    // A parent counts as on when at least one of its built children is on, so a
                    // parent with no children starts off.
                    val activeChildNotification = uiItem.items.any { it.isEnable }
                    // Parents of the two EntireRange types never start expanded. Any other parent
                    // starts expanded only when a child is on.
                    val isShowSubItem =
                        CustomNotificationItemType.toUiType(item.type) !is CustomNotificationItemType.InventoryStockDividendDeposit.EntireRange
                                && CustomNotificationItemType.toUiType(item.type) !is CustomNotificationItemType.ActiveEtfHoldingChange.EntireRange
                                && activeChildNotification
                    uiItem.copy(
                        isEnable = activeChildNotification,
                        isShowSubItem = isShowSubItem
                    )
                }
                is ChildCustomNotificationItem -> {
                    // For example, a child under a VIP-only parent starts off for a non-VIP user
                    // even when its saved setting has isNeedPush true.
                    val isEnable = if (isParentVipTag && !hasVipPermission) {
                        false
                    } else {
                        // A push type that is missing from the settings map starts off.
                        pushSettingMap[item.branchPushType]?.isNeedPush ?: false
                    }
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
     * Toggles a whole parent. The remote save covers every leaf push type beneath it, and the
     * whole group list is then rebuilt with the saved values.
     */
    private fun onChangeNormalSwitchItem(
        item: CustomNotificationSwitchItem,
        targetEventBranchTypes: List<BranchPushType>
    ) {
        viewModelScope.launch { updateMutex.withLock {
            // Groups are read once, before the remote updates run, and the switch handlers run one
            // at a time under updateMutex. The rebuilt list then replaces the whole list in state.
            val oldUiGroup: List<CustomNotificationUiGroup> = _uiState.value.customNotificationUiGroups
            // Every group is walked, but only the switch equal to the tapped item triggers a
            // remote save.
            val newUiGroup = oldUiGroup.map { group ->
                group.copy(
                    notificationItems = updateItemsWithParent(
                        targetItem = item,
                        itemList = group.notificationItems,
                        targetEventBranchTypes = targetEventBranchTypes
                    )
                )
            }
            _uiState.update {
                it.copy(
                    customNotificationUiGroups = newUiGroup,
                    pageStatus = CustomNotificationPageStatus.Idle
                )
            }
        } }
    }

    /**
     * Finds the tapped switch by walking the tree and rebuilds each switch on the path. Every
     * switch it visits takes its isEnable from its new children.
     */
    private suspend fun updateItemsWithParent(
        targetItem: CustomNotificationSwitchItem,
        itemList: List<CustomNotificationUiItem>,
        targetEventBranchTypes: List<BranchPushType>
    ): List<CustomNotificationUiItem> {
        return itemList.map { item ->
            if (item !is CustomNotificationSwitchItem) {
                // Leaves at this level are only matched by onChangeLeafSwitchItem, so here they
                // pass through unchanged.
                return@map item
            }
            // Matching uses equality, so the tapped item must still equal the one in state. If
            // none matches, nothing is saved, and the tree is only recomputed.
            val newItems: List<CustomNotificationUiItem> = if (item == targetItem) {
                // For example, a parent that shows on because one of its two leaves is on sends
                // false for both leaves. If the save succeeds, both leaves go off and the parent
                // follows.
                val newStatus = !targetItem.isEnable
                val entireBranchPushTypes = getAllBranchPushTypeByItem(item, targetEventBranchTypes)
                val branchPushUpdateMap =
                    getUpdateBranchPushTypeMap(entireBranchPushTypes, newStatus)
                updateChildItems(
                    itemList = item.items,
                    updateMap = branchPushUpdateMap
                )
            } else {
                // A switch that is not the target is searched through its children. Its own state
                // is then derived again from what comes back.
                updateItemsWithParent(
                    targetItem = targetItem,
                    itemList = item.items,
                    targetEventBranchTypes = targetEventBranchTypes
                )
            }
            val isItemEnable = newItems.any { it.isEnable }
            // EntireRange parents stay collapsed. Other parents expand when any child is on, and
            // turning a parent off leaves its expansion as it was.
            val isShowSubItem = when {
                item.itemType is CustomNotificationItemType.InventoryStockDividendDeposit.EntireRange -> false
                item.itemType is CustomNotificationItemType.ActiveEtfHoldingChange.EntireRange -> false
                isItemEnable -> true
                else -> item.isShowSubItem
            }
            item.copy(
                isEnable = isItemEnable,
                isShowSubItem = isShowSubItem,
                subItems = newItems
            )
        }
    }

    /**
     * Collects leaf push types under an item, depth first. A non-null list keeps only types found
     * in it: for example, leaves A, B and C with the filter [A, C] give [A, C].
     */
    private fun getAllBranchPushTypeByItem(
        item: CustomNotificationUiItem,
        targetEventBranchTypes: List<BranchPushType>?
    ): List<BranchPushType> {
        val branchPushTypes = when (item) {
            is CustomNotificationSwitchItem -> {
                item.items.flatMap {
                    getAllBranchPushTypeByItem(it, targetEventBranchTypes)
                }
            }
            is CustomNotificationLeafSwitchItem -> listOf(item.branchPushType)
            else -> emptyList()
        }
        if (targetEventBranchTypes == null) {
            return branchPushTypes
        }
        return branchPushTypes.filter { branchPushType ->
            branchPushType in targetEventBranchTypes
        }
    }

    /**
     * Applies a saved-value map to a subtree. Nested switches recompute isEnable from their
     * children, but keep their isShowSubItem.
     */
    private fun updateChildItems(
        itemList: List<CustomNotificationUiItem>,
        updateMap: Map<BranchPushType, Boolean>
    ): List<CustomNotificationUiItem> {
        return itemList.map { item ->
            when (item) {
                is CustomNotificationSwitchItem -> {
                    val newItems = updateChildItems(item.items, updateMap)
                    val isItemEnable = newItems.any { it.isEnable }
                    item.copy(
                        isEnable = isItemEnable,
                        subItems = newItems
                    )
                }
                is CustomNotificationLeafSwitchItem -> {
                    // A leaf whose type is not in the map keeps its state, so an empty map from a
                    // failed save changes nothing.
                    val newStatus = updateMap[item.branchPushType] ?: item.isEnable
                    item.copy(isEnable = newStatus)
                }
                else -> item
            }
        }
    }

    /**
     * Toggles a single leaf. The remote save happens while the tree is rebuilt, and the result is
     * written together with pageStatus Idle.
     */
    private fun onChangeLeafSwitchItem(item: CustomNotificationLeafSwitchItem) {
        viewModelScope.launch { updateMutex.withLock {
            val oldUiGroup: List<CustomNotificationUiGroup> = _uiState.value.customNotificationUiGroups
            val newUiGroup = oldUiGroup.map { group ->
                group.copy(
                    notificationItems = updateItemsWithLeaf(
                        targetLeafItem = item,
                        itemList = group.notificationItems
                    )
                )
            }
            _uiState.update {
                it.copy(
                    customNotificationUiGroups = newUiGroup,
                    pageStatus = CustomNotificationPageStatus.Idle
                )
            }
        } }
    }

    private fun onChangeEventLeafItem(eventItem: CustomNotificationUiEventItem) {
        viewModelScope.launch { updateMutex.withLock {
            // Every push type of the tapped event takes its new state; a failed update changes
            // none of them.
            val updateMap = getUpdateBranchPushTypeMap(
                eventItem.eventType.branchPushTypeItemList.map { it.branchPushType },
                !eventItem.isEnable
            )
            _uiState.update {
                it.copy(
                    customNotificationUiGroups = it.customNotificationUiGroups.map { group ->
                        group.copy(notificationItems = updateItemWithEventLeaf(updateMap, group.notificationItems))
                    },
                    pageStatus = CustomNotificationPageStatus.Idle
                )
            }
        } }
    }

    /**
     * Rebuilds every switch on the way down to the tapped leaf. Top-level leaves are matched here
     * as well.
     */
    private suspend fun updateItemsWithLeaf(
        targetLeafItem: CustomNotificationLeafSwitchItem,
        itemList: List<CustomNotificationUiItem>
    ): List<CustomNotificationUiItem> {
        return itemList.map { item ->
            when (item) {
                is CustomNotificationSwitchItem -> {
                    val newItems = updateItemsWithLeaf(targetLeafItem, item.items)
                    val isItemEnable = newItems.any { it.isEnable }
                    // A parent expands once any child is on, and a parent that is already expanded
                    // stays expanded.
                    val isShowSubItem = isItemEnable || item.isShowSubItem
                    item.copy(
                        isEnable = isItemEnable,
                        isShowSubItem = isShowSubItem,
                        subItems = newItems
                    )
                }
                is CustomNotificationLeafSwitchItem -> {
                    // Matching uses equality. Each leaf equal to the target, in any group, makes
                    // its own remote save.
                    if (item == targetLeafItem) {
                        updateTargetLeafItem(
                            targetItem = item,
                            newStatus = !item.isEnable
                        )
                    } else {
                        item
                    }
                }
                else -> item
            }
        }
    }

    /**
     * Applies an event tag's saved values to every leaf whose push type is in the map, wherever
     * that leaf sits, and then derives each parent from its children.
     */
    private fun updateItemWithEventLeaf(
        updateBranchPushMap: Map<BranchPushType, Boolean>,
        itemList: List<CustomNotificationUiItem>
    ): List<CustomNotificationUiItem> {
        return itemList.map { item ->
            when (item) {
                is CustomNotificationSwitchItem -> {
                    val newItems = updateItemWithEventLeaf(updateBranchPushMap, item.items)
                    val isItemEnable = newItems.any { it.isEnable }
                    // Same expansion rule as for a leaf tap: expand when on, and otherwise keep
                    // the current value.
                    val isShowSubItem = if (isItemEnable) true else item.isShowSubItem
                    item.copy(
                        isEnable = isItemEnable,
                        isShowSubItem = isShowSubItem,
                        subItems = newItems
                    )
                }
                is CustomNotificationLeafSwitchItem -> {
                    val newStatus = updateBranchPushMap[item.branchPushType] ?: item.isEnable
                    item.copy(isEnable = newStatus)
                }
                else -> item
            }
        }
    }

    /**
     * Saves one push type and returns the leaf with the value that was actually stored.
     */
    private suspend fun updateTargetLeafItem(
        targetItem: CustomNotificationLeafSwitchItem,
        newStatus: Boolean
    ): CustomNotificationLeafSwitchItem {
        val updateMap = getUpdateBranchPushTypeMap(
            listOf(targetItem.branchPushType),
            newStatus
        )
        // The update map is empty when the update fails, and the leaf then keeps its current state.
        return targetItem.copy(
            isEnable = updateMap[targetItem.branchPushType] ?: targetItem.isEnable
        )
    }

    /**
     * Saves the given types remotely and returns the state each one should now show. For example,
     * [A, B] with true gives {A=true, B=true} on success and an empty map on failure.
     */
    private suspend fun getUpdateBranchPushTypeMap(
        branchPushTypes: List<BranchPushType>,
        newStatus: Boolean
    ): Map<BranchPushType, Boolean> {
        // A failed Result gives null, which is treated as false here.
        val isSuccess = updateMultipleBranchPushSetting(
            branchPushTypes = branchPushTypes,
            isNeedPush = newStatus
        ).getOrNull() ?: false
        // When the remote update fails, the map is empty and every type keeps its current state,
        // so the UI shows no change that was never saved.
        if (!isSuccess) return emptyMap()
        return branchPushTypes.associateWith { newStatus }
    }

    /**
     * Sends one request that covers all the listed types and turns any successful use case result
     * into true. A failure is passed through as a failed Result.
     */
    private suspend fun updateMultipleBranchPushSetting(
        branchPushTypes: List<BranchPushType>,
        isNeedPush: Boolean
    ): Result<Boolean> {
        // Runs the use case on the compute dispatcher, and the caller waits for it, since the
        // result is awaited straight away.
        return withContext(dispatcherProvider.compute()) {
            val result = async {
                updateMultipleBranchPushSettingsUseCase(
                    UpdateMultipleBranchPushSettingsUseCase.Request(
                        branchPushSettings = branchPushTypes.map {
                            // Every listed type gets the same isNeedPush value.
                            UpdateMultipleBranchPushSettingsUseCase.Request.BranchPushSetting(
                                branchPushType = it,
                                isNeedPush = isNeedPush
                            )
                        }
                    )
                )
            }
            result.await().map { true }
        }
    }

    /**
     * Combines the system permission with the stored checked flag, then replaces the whole
     * permission state in the screen state.
     */
    fun checkNotificationPermission(context: Context) {
        viewModelScope.launch {
            val isMixContentNotify =
                checkMixCustomNotificationPermissionUseCase.invoke().getOrDefault(false)
            val hasSystemPermission = hasSystemNotificationPermission(context)
            // For example, with no system permission and no stored flag the dialog shows. Once
            // either the permission is granted or the flag is stored, it does not.
            val shouldShowDialogByPolicy = !hasSystemPermission && !isMixContentNotify
            _uiState.update { state ->
                state.copy(
                    notificationPermissionState = NotificationPermissionState(
                        hasPermission = hasSystemPermission,
                        // 未開啟系統通知且尚未檢查過時才顯示
                        shouldShowPermissionDialog = shouldShowDialogByPolicy,
                        hasCheckedPermission = isMixContentNotify
                    )
                )
            }
        }
    }

    /**
     * 檢查系統是否已開啟推送權限（Android 13+ 需 runtime permission）。
     */
    private fun hasSystemNotificationPermission(context: Context): Boolean {
        // The runtime notification permission exists only on API 33 (TIRAMISU) and above, so that
        // is the only case where a grant is checked.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true // Android 12 以下無 runtime 權限
        }
    }

    /**
     * Handles the confirm action: it stores the checked flag and then hides the dialog, so later
     * checks see the flag and keep the dialog hidden.
     */
    private fun dismissNotificationPermissionDialog() {
        viewModelScope.launch {
            // The use case's result is not read, so the dialog closes once the call returns,
            // whatever it returned.
            markMixCustomNotificationPermissionCheckedUseCase.invoke()
            _uiState.update { state ->
                state.copy(
                    notificationPermissionState = state.notificationPermissionState.copy(
                        shouldShowPermissionDialog = false,
                        hasCheckedPermission = true
                    )
                )
            }
        }
    }
}
