/*
 * Backs a screen of inventory stock notification switches. On creation it reads the user's
 * authorization to set the VIP flag, then loads the notification group tree, fetches the current
 * push setting for each branch push type in it, and publishes a tree of switch items with
 * workingState Loaded. Taps arrive through updateUiAction: a switch tap marks the page OnUpdate,
 * then rebuilds every group under a mutex, writing the affected leaves' new push settings to the
 * server one by one. All screen state lives in one StateFlow that is replaced through copy.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.inventorystock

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
import com.privovio.publicfeature.domain.usecase.usersetting.UpdateBranchPushSettingUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationPageStatus
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationUiAction
import com.privovio.publicfeature.feature.common.view.customnotification.data.group.CustomNotificationGroupUiType
import com.privovio.publicfeature.feature.common.view.customnotification.data.group.CustomNotificationUiGroup
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationItemType
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationLeafSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationUiItem
import com.privovio.publicfeature.feature.common.view.customnotification.inventorystock.data.InventoryStockCustomNotificationUiState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Loading starts in init, so building the view model triggers the network reads;
 * dispatcherProvider is used only to move push setting writes onto its compute dispatcher.
 */
class InventoryStockCustomNotificationViewModel(
    private val getBranchPushSettingUseCase: GetBranchPushSettingUseCase,
    private val updateBranchPushSettingUseCase: UpdateBranchPushSettingUseCase,
    private val getCustomNotificationByAppUseCase: GetCustomNotificationByAppUseCase,
    private val getUserInformationUseCase: GetUserInformationUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel() {

    /**
     * Single source of UI state; every change goes through update with copy, and the read-only
     * uiState below exposes it.
     */
    private val _uiState = MutableStateFlow(InventoryStockCustomNotificationUiState())
    /**
     * Serializes switch taps so each rebuild starts from the tree left by the previous one instead
     * of an older snapshot.
     */
    private val updateMutex = Mutex()
    val uiState: StateFlow<InventoryStockCustomNotificationUiState> = _uiState.asStateFlow()

    init {
        initData()
    }

    private fun initData() {
        // A failed user lookup gives null, so isVip falls back to false and loading still goes on;
        // only AppAuthorization.Vip1 counts as VIP.
        viewModelScope.launch {
            val response = getUserInformationUseCase(fetchFromServer = true).getOrNull()
            val isLifetime = response?.authorization is AppAuthorization.Vip1
            _uiState.update { it.copy(isVip = isLifetime) }

            // Runs after isVip is set, but it launches its own coroutine, so the groups arrive
            // later as a separate state update.
            initStockCustomNotification()
        }
    }

    fun updateUiAction(action: CustomNotificationUiAction) {
        // Only the three actions below are handled; every other action is ignored.
        viewModelScope.launch {
            when (action) {
                is CustomNotificationUiAction.ChangeNormalSwitchItem -> {
                    // OnUpdate is set before the work starts; onChangeNormalSwitchItem sets Idle
                    // again once all its writes have finished.
                    _uiState.update {
                        it.copy(
                            pageStatus = CustomNotificationPageStatus.OnUpdate
                        )
                    }
                    onChangeNormalSwitchItem(action.item)
                }

                is CustomNotificationUiAction.CloseNotificationAuthorityDialog -> {
                    _uiState.update {
                        it.copy(isShowAuthorityDialog = false)
                    }
                }

                is CustomNotificationUiAction.OpenNotificationAuthorityDialog -> {
                    _uiState.update {
                        it.copy(isShowAuthorityDialog = true)
                    }
                }

                else -> Unit
            }
        }
    }

    private fun initStockCustomNotification() {
        // A failed push setting read gives an empty map, so every leaf starts switched off, yet
        // the page still moves to Loaded.
        viewModelScope.launch {
            val customNotificationGroups = getCustomNotificationByAppUseCase(CustomNotificationType.ChipK.Inventory)
            // Several items can share a branch push type, so the flattened list is deduplicated
            // before the single batch request.
            val branchPushTypes = customNotificationGroups
                .flatMap { group -> getEntireBranchPushTypes(group.customNotificationItems) }
                .distinct()

            val response =
                getBranchPushSettingUseCase(GetBranchPushSettingUseCase.Request(branchPushTypes)).getOrNull()
            val pushSettingMap: Map<BranchPushType, GetBranchPushSettingUseCase.Response.BranchPushSetting> =
                response?.branchPushSettingMap.orEmpty()

            val initGroups = getInitCustomNotificationGroups(customNotificationGroups, pushSettingMap)

            _uiState.update {
                it.copy(
                    customNotificationUiGroups = initGroups,
                    workingState = WorkingState.Loaded
                )
            }
        }
    }

    /**
     * Walks the tree depth first and returns only leaf push types; parents add nothing of their
     * own. For example, parent(A, parent(B)), C gives A, B, C. Item types other than parent and
     * child are skipped.
     */
    private fun getEntireBranchPushTypes(notificationItems: List<CustomNotificationItem>): List<BranchPushType> {
        val result = mutableListOf<BranchPushType>()
        notificationItems.forEach { item ->
            when (item) {
                is ParentCustomNotificationItem -> {
                    result.addAll(getEntireBranchPushTypes(item.items))
                }

                is ChildCustomNotificationItem -> {
                    result.add(item.branchPushType)
                }
            }
        }
        return result
    }

    /**
     * Keeps the source group order, but drops any group whose items all map to nothing, so the
     * screen never shows an empty group.
     */
    private fun getInitCustomNotificationGroups(
        customNotificationGroups: List<CustomNotificationGroup>, pushSettingMap:
        Map<BranchPushType, GetBranchPushSettingUseCase.Response.BranchPushSetting>
    ): List<CustomNotificationUiGroup> {
        val result = mutableListOf<CustomNotificationUiGroup>()
        customNotificationGroups.forEach { group ->
            val initGroup = getInitCustomNotificationItems(group.customNotificationItems, pushSettingMap).let { customNotificationItems ->
                if (customNotificationItems.isEmpty()) {
                    null
                } else {
                    CustomNotificationUiGroup(
                        groupType = CustomNotificationGroupUiType.toUiGroupType(group.groupType),
                        notificationItems = customNotificationItems
                    )
                }
            }
            if (initGroup == null) return@forEach
            result.add(initGroup)
        }
        return result
    }

    /**
     * Builds the UI tree bottom up. A parent is on when at least one built child is on, so a
     * parent with no children starts off. Sub items start collapsed, and item types other than
     * parent and child are left out.
     */
    private fun getInitCustomNotificationItems(
        customNotificationItems: List<CustomNotificationItem>,
        pushSettingMap: Map<BranchPushType, GetBranchPushSettingUseCase.Response.BranchPushSetting>
    ): List<CustomNotificationUiItem> {
        val result = mutableListOf<CustomNotificationUiItem>()
        customNotificationItems.forEach { item ->
            val initItem = when (item) {
                is ParentCustomNotificationItem -> {
                    val childItems = getInitCustomNotificationItems(item.items, pushSettingMap)
                    val isParentEnable = childItems.any { childItem -> childItem.isEnable }
                    CustomNotificationSwitchItem(
                        itemType = CustomNotificationItemType.toUiType(item.type),
                        isEnable = isParentEnable,
                        isShowSubItem = false,
                        subItems = childItems,
                        isVipOnly = item.isVipOnly
                    )
                }

                is ChildCustomNotificationItem -> {
                    // A leaf whose type is missing from the map, because the read failed or the
                    // server returned no entry, starts off.
                    val setting = pushSettingMap[item.branchPushType]
                    val isEnable = setting?.isNeedPush ?: false
                    CustomNotificationLeafSwitchItem(
                        itemType = CustomNotificationItemType.toUiType(item.type),
                        isEnable = isEnable,
                        branchPushType = item.branchPushType
                    )
                }

                else -> {
                    return@forEach
                }
            }

            result.add(initItem)
        }

        return result
    }

    /**
     * Works on the groups read here and writes the rebuilt list back; overlapping taps run one at
     * a time under updateMutex. pageStatus goes back to Idle only after every leaf write under the
     * target has finished.
     */
    private fun onChangeNormalSwitchItem(targetItem: CustomNotificationSwitchItem) {
        viewModelScope.launch { updateMutex.withLock {
            // Read inside the lock, so a second tap waits and then works on the tree this tap
            // wrote.
            val uiState = _uiState.value
            val customNotificationUiGroups = uiState.customNotificationUiGroups
            // Every group is scanned, because the target is found by equality and not by its
            // position.
            val newUiGroups = customNotificationUiGroups.map { group ->
                val newItems = updateItemsWithParent(
                    targetItem = targetItem,
                    itemList = group.notificationItems
                )
                group.copy(notificationItems = newItems)
            }
            _uiState.update {
                it.copy(
                    customNotificationUiGroups = newUiGroups,
                    pageStatus = CustomNotificationPageStatus.Idle
                )
            }
        } }
    }

    /**
     * Rebuilds one level of the tree. newStatus is the value to write into leaves, and
     * isFindTargetItem is true only for the direct children of the target switch. Only leaves
     * whose immediate parent is the target are written; all other leaves are copied unchanged.
     */
    private suspend fun updateItemsWithParent(
        targetItem: CustomNotificationSwitchItem,
        itemList: List<CustomNotificationUiItem>,
        newStatus: Boolean = false,
        isFindTargetItem: Boolean = false
    ): List<CustomNotificationUiItem> {
        val result = mutableListOf<CustomNotificationUiItem>()
        itemList.forEach { item ->
            val newItem = when (item) {
                is CustomNotificationSwitchItem -> {
                    // Compared with ==, so any switch equal to the tapped item is toggled, even
                    // one in another group.
                    val isTargetItem = item == targetItem
                    val itemNewStatus = if (isTargetItem) {
                        // The target flips its current state. For example, a target that shows on
                        // because one of its two leaves is on makes both leaves be written off.
                        !item.isEnable
                    } else {
                        newStatus
                    }
                    // Recurses into item.items for the new children; isFindTargetItem is true here
                    // only when this switch is the target.
                    val newChildList = updateItemsWithParent(
                        targetItem = targetItem,
                        itemList = item.items,
                        newStatus = itemNewStatus,
                        isFindTargetItem = isTargetItem
                    )
                    // The switch state is derived again from its new children, not taken from
                    // itemNewStatus. If both off writes in the example above succeed, the parent
                    // turns off; if the write for the leaf that was on fails, that leaf stays on
                    // and the parent stays on too.
                    item.copy(
                        isEnable = newChildList.count { it.isEnable } > 0,
                        subItems = newChildList
                    )
                }

                is CustomNotificationLeafSwitchItem -> {
                    if (isFindTargetItem) {
                        // Suspends on a server write, so leaves under the target are updated one
                        // after another, in list order.
                        updateTargetLeafItem(item, newStatus)
                    } else {
                        item
                    }
                }

                else -> item
            }
            result.add(newItem)
        }
        return result
    }

    private suspend fun updateTargetLeafItem(targetItem: CustomNotificationLeafSwitchItem, newStatus: Boolean):
            CustomNotificationLeafSwitchItem {
        // A single-element list, so the returned map holds at most this one type.
        val branchPushTypes = listOf(targetItem.branchPushType)
        val updateResult = updateTargetBranchPushType(branchPushTypes, newStatus)
        // A failed update leaves the type out of the map; the leaf then keeps its current state.
        return targetItem.copy(isEnable = updateResult[targetItem.branchPushType] ?: targetItem.isEnable)
    }

    /**
     * 更新 BranchPushType，更新成功則為 newStatus，更新失敗則不列入
     */
    private suspend fun updateTargetBranchPushType(
        targetTypes: List<BranchPushType>, newStatus: Boolean
    ): Map<BranchPushType, Boolean> {
        // Writes run one at a time in list order, and a failure on one type does not stop the
        // rest.
        val result = mutableMapOf<BranchPushType, Boolean>()
        targetTypes.forEach { type ->
            if (updateBranchPushSetting(type, newStatus).getOrNull() == true) {
                result[type] = newStatus
            }
        }
        return result
    }

    /**
     * Returns a Result of Boolean; runCatching turns an exception from the use case into a failed
     * Result, so the write never throws to its caller.
     */
    private suspend fun updateBranchPushSetting(type: BranchPushType, isNeedPush: Boolean) = withContext(dispatcherProvider.compute()) {
        runCatching {
            val response = updateBranchPushSettingUseCase(
                UpdateBranchPushSettingUseCase.Request(type, isNeedPush)
            )
            response.isSuccess
        }
    }
}
