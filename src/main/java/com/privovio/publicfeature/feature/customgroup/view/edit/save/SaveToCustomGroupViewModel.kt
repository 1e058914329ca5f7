/*
 * Runs a dialog that adds a given set of commodity IDs to the user's custom groups, or removes
 * them, and reports what changed. The UI sends requests through setUiRequest, which routes each
 * one to a private handler; screen data lives in a single state flow, and one-off outcomes go out
 * as events. In Immediate mode each toggle is written through the update use case at once. In
 * Deferred and DeferredEdit modes a toggle only flips isChecked in memory, and complete writes all
 * changes afterwards. When the user finishes, calculateResult compares the final checks with the
 * checks at load time, or with previousSelectedGroupIds, to choose a result; creating a group
 * reloads the list and keeps checks that are not yet saved.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.save

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.customgroup.create.CreateCustomGroupUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.get.GetCustomGroupFlowUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.update.UpdateCustomGroupCommodityUseCase
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.customgroup.model.manager.PublicFeatureCustomGroupManager
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupItem
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupMode
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupResult
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupUiEvent
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupUiRequest
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupUiState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save.data.ScrollToItemAction
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 加入自選清單 ViewModel
 *
 * @property getCustomGroupFlowUseCase 取得自選清單
 * @property updateCustomGroupCommodityUseCase 新增/移除標的至自選清單
 * @property createCustomGroupUseCase 新增自選清單
 * @property getUserInformationUseCase 取得使用者資訊
 * @property manager 自選清單管理器
 */
class SaveToCustomGroupViewModel(
    private val getCustomGroupFlowUseCase: GetCustomGroupFlowUseCase,
    private val updateCustomGroupCommodityUseCase: UpdateCustomGroupCommodityUseCase,
    private val createCustomGroupUseCase: CreateCustomGroupUseCase,
    private val getUserInformationUseCase: GetUserInformationUseCase,
    val manager: PublicFeatureCustomGroupManager,
) : ViewModel() {

    /**
     * Single source of screen state; every handler changes it through update with copy, so
     * commodityIds and mode set by a load are what later toggles and complete read.
     */
    private val _uiState: MutableStateFlow<SaveToCustomGroupUiState> = MutableStateFlow(SaveToCustomGroupUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Events are sent with tryEmit, which never suspends; whether an event survives when nobody is
     * collecting depends on how eventSharedFlow sets up the flow.
     */
    private val _uiEvent = eventSharedFlow<SaveToCustomGroupUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    /**
     * Fetches the guest flag as soon as the view model is built; until the call returns, isGuest
     * keeps the default from SaveToCustomGroupUiState.
     */
    init {
        getUserInformation()
    }

    /**
     * Text of the create-group dialog; it is cleared on show and on dismiss, and createGroup reads
     * it as the new group name.
     */
    val createTextFieldState: TextFieldState = TextFieldState()

    /**
     * Every request is handled on the caller's thread up to its first launch; only loading,
     * immediate toggles, completion and creation do suspending work.
     */
    fun setUiRequest(request: SaveToCustomGroupUiRequest) {
        when (request) {
            is SaveToCustomGroupUiRequest.LoadCustomGroups -> loadCustomGroups(
                commodityIds = request.stocks,
                mode = request.mode
            )

            is SaveToCustomGroupUiRequest.ToggleGroup -> toggleGroup(groupId = request.groupId)
            SaveToCustomGroupUiRequest.Complete -> complete()
            SaveToCustomGroupUiRequest.ShowCreateDialog -> showCreateDialog()
            SaveToCustomGroupUiRequest.DismissCreateDialog -> dismissCreateDialog()
            SaveToCustomGroupUiRequest.CreateGroup -> createGroup()
            // Only closes the name-empty hint; the text field was already cleared when that hint
            // was shown.
            SaveToCustomGroupUiRequest.DismissNameHintDialog -> dismissDialog()
        }
    }

    /**
     * 載入自選清單
     *
     * @param commodityIds 要加入的標的ID清單
     * @param mode Dialog顯示模式
     * @param scrollToLastAfterLoad 載入完成後是否需要滾動至群組列表的最後
     * @param autoCheckLastGroup 是否要自動將最後一個群組自動打勾（For 新增群組後的勾選邏輯）
     * @param keptChecks 重新載入時沿用的勾選狀態（群組 ID 對應是否勾選），未列出的群組依模式決定
     */
    private fun loadCustomGroups(
        commodityIds: List<String>,
        mode: SaveToCustomGroupMode,
        scrollToLastAfterLoad: Boolean = false,
        autoCheckLastGroup: Boolean = false,
        keptChecks: Map<String, Boolean> = emptyMap(),
    ) {
        viewModelScope.launch {
            // Commodity IDs and mode are stored before the fetch, so they are set even if loading
            // fails.
            _uiState.update {
                it.copy(
                    commodityIds = commodityIds,
                    workingState = WorkingState.Loading,
                    mode = mode
                )
            }

            // Takes only the first emission of the group flow. If the flow completes without a
            // value, the state shows an error, keeps the old list, and the load stops.
            val customGroups = getCustomGroupFlowUseCase.invoke().firstOrNull() ?: run {
                _uiState.update { uiState ->
                    uiState.copy(
                        workingState = WorkingState.Error(
                            throwable = Throwable("load custom group fail")
                        )
                    )
                }
                return@launch
            }

            // isChecked and originalIsChecked start out equal, so later comparisons measure only
            // what the user changed after this load.
            val customGroupItems = customGroups.map { customGroup ->
                val isChecked = if (autoCheckLastGroup && customGroup == customGroups.last()) {
                    true
                } else {
                    when (mode) {
                        is SaveToCustomGroupMode.Deferred -> {
                            // A kept check wins over the preselection; for example, keptChecks
                            // {g1: false} leaves g1 unchecked even when preSelectedGroupId is g1.
                            keptChecks[customGroup.groupId] ?: (customGroup.groupId == mode.preSelectedGroupId)
                        }

                        is SaveToCustomGroupMode.DeferredEdit -> {
                            // Groups with no kept check are checked only when they were in the
                            // previous selection.
                            keptChecks[customGroup.groupId] ?: mode.previousSelectedGroupIds.contains(customGroup.groupId)
                        }

                        SaveToCustomGroupMode.Immediate -> {
                            // A group counts as checked only when it already holds every
                            // commodity: IDs [A, B] against group [A] gives unchecked. With an
                            // empty ID list, all returns true and every group is checked.
                            commodityIds.all { customGroup.commodityIds.contains(it) }
                        }
                    }
                }

                SaveToCustomGroupItem(
                    groupId = customGroup.groupId,
                    groupName = customGroup.groupName,
                    commodityIds = customGroup.commodityIds,
                    isChecked = isChecked,
                    originalIsChecked = isChecked
                )
            }

            // After a group is created the list scrolls to the end, where the code expects the new
            // group; otherwise it scrolls to the first checked item.
            _uiState.update { uiState ->
                uiState.copy(
                    customGroups = customGroupItems,
                    workingState = WorkingState.Loaded,
                    scrollAction = if (scrollToLastAfterLoad) {
                        ScrollToItemAction.ScrollToLast
                    } else {
                        ScrollToItemAction.ScrollToFirstPicked
                    },
                )
            }

            // 自動勾選最後一個群組
            if (autoCheckLastGroup && mode == SaveToCustomGroupMode.Immediate) {
                // Only Immediate mode writes the auto-checked group at once. The deferred modes
                // just leave it checked and save it in complete.
                val targetGroup = customGroupItems.last()
                // Merges without duplicates: group [A, B] plus [B, C] gives [A, B, C].
                val updatedCommodityIds = (targetGroup.commodityIds + commodityIds).distinct()

                val result = updateCustomGroupCommodityUseCase.invoke(
                    request = UpdateCustomGroupCommodityUseCase.Request(
                        groupId = targetGroup.groupId,
                        commodityIds = updatedCommodityIds
                    )
                )

                // Only commodityIds change here. isChecked and originalIsChecked were both set
                // true at load, so calculateResult does not count this group as an addition.
                if (result.isSuccess) {
                    _uiState.update { uiState ->
                        uiState.copy(
                            customGroups = uiState.customGroups.map {
                                if (it.groupId == targetGroup.groupId) {
                                    it.copy(commodityIds = updatedCommodityIds)
                                } else {
                                    it
                                }
                            }
                        )
                    }
                }

                // On failure the group still shows as checked from the load step; only a
                // SaveFailed event is sent.
                if (result.isFailure) {
                    _uiEvent.tryEmit(SaveToCustomGroupUiEvent.SaveFailed)
                }
            }
        }
    }

    /**
     * Reads a snapshot of the state. In Immediate mode an unknown groupId returns without doing
     * anything.
     */
    private fun toggleGroup(groupId: String) {
        val currentState = _uiState.value
        when (currentState.mode) {
            SaveToCustomGroupMode.Immediate -> {
                val group = currentState.customGroups.find { it.groupId == groupId } ?: return
                toggleAndSaveImmediately(customGroup = group)
            }

            is SaveToCustomGroupMode.Deferred, is SaveToCustomGroupMode.DeferredEdit -> {
                // Deferred modes only flip the check in memory; nothing is written until complete.
                _uiState.update { uiState ->
                    val updatedGroups = uiState.customGroups.map { customGroup ->
                        if (customGroup.groupId == groupId) {
                            customGroup.copy(isChecked = !customGroup.isChecked)
                        } else {
                            customGroup
                        }
                    }
                    uiState.copy(customGroups = updatedGroups)
                }
            }
        }
    }

    private fun toggleAndSaveImmediately(customGroup: SaveToCustomGroupItem) {
        viewModelScope.launch {
            // A toggle that arrives while another save is still Processing is dropped, so one
            // immediate write runs at a time.
            if (_uiState.value.toggleStatus == SaveToCustomGroupUiState.ToggleStatus.Processing) return@launch
            _uiState.update {
                it.copy(toggleStatus = SaveToCustomGroupUiState.ToggleStatus.Processing)
            }

            val groupId = customGroup.groupId
            // The check state comes from the item looked up before the launch, and it decides
            // whether this is an add or a remove.
            val isCurrentlyChecked = customGroup.isChecked
            val newCommodityIds = _uiState.value.commodityIds
            // With group [A, B] and commodities [B, C]: an unchecked group becomes [A, B, C], a
            // checked group becomes [A].
            val updatedCommodityIds = when {
                !isCurrentlyChecked -> {
                    // 現在未勾選，要變成勾選 -> 將 newCommodityIds 加入到該群組的 commodityIds 中
                    (customGroup.commodityIds + newCommodityIds).distinct()
                }

                else -> {
                    // 現在已勾選，要變成非勾選 -> 將 newCommodityIds 從該群組的 commodityIds 中移除
                    customGroup.commodityIds.filter { it !in newCommodityIds }
                }
            }

            val result = updateCustomGroupCommodityUseCase.invoke(
                request = UpdateCustomGroupCommodityUseCase.Request(
                    groupId = groupId,
                    commodityIds = updatedCommodityIds
                )
            )

            // Only a successful write flips isChecked; originalIsChecked stays as loaded, so the
            // final result is measured against the load state.
            if (result.isSuccess) {
                _uiState.update { uiState ->
                    val updatedGroups = uiState.customGroups.map {
                        if (it.groupId == groupId) {
                            it.copy(
                                commodityIds = updatedCommodityIds,
                                isChecked = !isCurrentlyChecked
                            )
                        } else {
                            it
                        }
                    }
                    uiState.copy(customGroups = updatedGroups)
                }
            }

            // On failure the item is left unchanged and SaveFailed is sent.
            if (result.isFailure) {
                _uiEvent.tryEmit(SaveToCustomGroupUiEvent.SaveFailed)
            }
            // Reset after both success and failure, which releases the guard used here and in
            // complete.
            _uiState.update {
                it.copy(toggleStatus = SaveToCustomGroupUiState.ToggleStatus.Complete)
            }
        }
    }

    private fun complete() {
        viewModelScope.launch {
            // While an immediate toggle is Processing, complete returns silently and sends no
            // Complete event.
            if (_uiState.value.toggleStatus == SaveToCustomGroupUiState.ToggleStatus.Processing) return@launch

            // The writes below use this snapshot, so any change made during them is not included.
            val currentState = _uiState.value
            when (val mode = currentState.mode) {
                is SaveToCustomGroupMode.Deferred -> {
                    _uiState.update {
                        it.copy(toggleStatus = SaveToCustomGroupUiState.ToggleStatus.Processing)
                    }

                    val newCommodityIds = currentState.commodityIds
                    var hasFailure = false
                    // 直接更新所有勾選的群組，將 commodityIds 加入到已有的標的中
                    currentState.customGroups
                        .filter { it.isChecked }
                        .forEach { customGroup ->
                            val updatedCommodityIds = (customGroup.commodityIds + newCommodityIds).distinct()
                            val result = updateCustomGroupCommodityUseCase.invoke(
                                request = UpdateCustomGroupCommodityUseCase.Request(
                                    groupId = customGroup.groupId,
                                    commodityIds = updatedCommodityIds
                                )
                            )
                            if (result.isFailure) {
                                hasFailure = true
                            }
                        }
                    if (hasFailure) {
                        _uiEvent.tryEmit(SaveToCustomGroupUiEvent.SaveFailed)
                    }
                    _uiState.update {
                        it.copy(toggleStatus = SaveToCustomGroupUiState.ToggleStatus.Complete)
                    }
                }

                is SaveToCustomGroupMode.DeferredEdit -> {
                    _uiState.update {
                        it.copy(toggleStatus = SaveToCustomGroupUiState.ToggleStatus.Processing)
                    }

                    val newCommodityIds = currentState.commodityIds
                    // Every checked group is written again, including ones that were already
                    // selected before.
                    val checkedGroups = currentState.customGroups.filter { it.isChecked }
                    // Removal applies only to groups that were selected before and are now
                    // unchecked; an unchecked group outside previousSelectedGroupIds is not
                    // touched.
                    val uncheckedGroups = currentState.customGroups.filter {
                        !it.isChecked && mode.previousSelectedGroupIds.contains(it.groupId)
                    }

                    var hasFailure = false

                    checkedGroups.forEach { customGroup ->
                        val updatedCommodityIds = (customGroup.commodityIds + newCommodityIds).distinct()
                        val result = updateCustomGroupCommodityUseCase.invoke(
                            request = UpdateCustomGroupCommodityUseCase.Request(
                                groupId = customGroup.groupId,
                                commodityIds = updatedCommodityIds
                            )
                        )

                        if (result.isFailure) {
                            hasFailure = true
                        }
                    }

                    uncheckedGroups.forEach { customGroup ->
                        val updatedCommodityIds = customGroup.commodityIds.filter {
                            it !in newCommodityIds
                        }

                        val result = updateCustomGroupCommodityUseCase.invoke(
                            request = UpdateCustomGroupCommodityUseCase.Request(
                                groupId = customGroup.groupId,
                                commodityIds = updatedCommodityIds
                            )
                        )

                        if (result.isFailure) {
                            hasFailure = true
                        }
                    }

                    if (hasFailure) {
                        _uiEvent.tryEmit(SaveToCustomGroupUiEvent.SaveFailed)
                    }
                    _uiState.update {
                        it.copy(toggleStatus = SaveToCustomGroupUiState.ToggleStatus.Complete)
                    }
                }

                // Immediate mode saved on each toggle, so only the result is built.
                SaveToCustomGroupMode.Immediate -> {}
            }

            // 計算結果並返回
            val result = calculateResult()
            // Complete is sent even after a SaveFailed. selectedGroupIds comes from the in-memory
            // checks, which the deferred writes above do not change.
            _uiEvent.tryEmit(
                SaveToCustomGroupUiEvent.Complete(
                    result = result,
                    selectedGroupIds = _uiState.value.customGroups.filter { it.isChecked }.map { it.groupId }
                )
            )
        }
    }

    /**
     * A failed lookup counts the user as a guest, so the guest group limit also applies when user
     * information cannot be loaded.
     */
    private fun getUserInformation() {
        viewModelScope.launch {
            getUserInformationUseCase.invoke()
                .onSuccess { userResponse ->
                    _uiState.update {
                        it.copy(isGuest = userResponse.isGuest)
                    }
                }
                .onFailure {
                    _uiState.update {
                        it.copy(isGuest = true)
                    }
                }
        }
    }

    private fun showCreateDialog() {
        val currentState = _uiState.value

        // 訪客檢查：已有5個自選清單時，提示已達上限
        if (currentState.isGuest && currentState.customGroups.size >= 5) {
            _uiEvent.tryEmit(SaveToCustomGroupUiEvent.GuestLimitReached)
            return
        }

        // Clears text left from an earlier attempt before the dialog opens.
        createTextFieldState.setTextAndPlaceCursorAtEnd("")
        _uiState.update {
            it.copy(
                dialogState = SaveToCustomGroupUiState.DialogState.Create
            )
        }
    }

    /**
     * Closes the create dialog and clears its text, so a cancelled name does not reappear.
     */
    private fun dismissCreateDialog() {
        createTextFieldState.setTextAndPlaceCursorAtEnd("")
        _uiState.update {
            it.copy(dialogState = SaveToCustomGroupUiState.DialogState.None)
        }
    }

    /**
     * Resets only the dialog state and leaves the text field as it is.
     */
    private fun dismissDialog() {
        _uiState.update {
            it.copy(dialogState = SaveToCustomGroupUiState.DialogState.None)
        }
    }

    private fun createGroup() {
        viewModelScope.launch {
            val groupName = createTextFieldState.text.toString()
            // A name of only spaces counts as blank. The create dialog is closed first because
            // dismissCreateDialog sets None, which would hide the hint if it ran after it.
            if (groupName.isBlank()) {
                dismissCreateDialog()
                // 群組名稱為空白時，顯示提示訊息
                _uiState.update {
                    it.copy(dialogState = SaveToCustomGroupUiState.DialogState.NameEmptyHint)
                }
                return@launch
            }

            // Captured before the reload, so checks made but not yet saved in the deferred modes
            // survive through keptChecks.
            val currentState = _uiState.value

            // 關閉新建的 Dialog，下面重新載入時會切換成 Loading 動畫
            dismissCreateDialog()

            // The name is passed exactly as typed, with no trimming.
            val createResult = createCustomGroupUseCase.invoke(
                request = CreateCustomGroupUseCase.Request(groupName = groupName)
            )
            // The reload below starts only after the create call finishes, so a new group can
            // appear at the end of the list.
            if (createResult.isSuccess) {
                _uiEvent.tryEmit(SaveToCustomGroupUiEvent.CreateGroupSuccess)
            }
            if (createResult.isFailure) {
                _uiEvent.tryEmit(SaveToCustomGroupUiEvent.SaveFailed)
            }

            // Reloads after both success and failure, keeping the checks not yet saved. Only a
            // successful creation scrolls to the end and auto-checks the last group.
            loadCustomGroups(
                commodityIds = currentState.commodityIds,
                mode = currentState.mode,
                scrollToLastAfterLoad = createResult.isSuccess,
                autoCheckLastGroup = createResult.isSuccess, // 新群組成功建立會自動勾選
                keptChecks = currentState.customGroups.associate { it.groupId to it.isChecked }
            )
        }
    }

    /**
     * 計算最終結果
     */
    private fun calculateResult(): SaveToCustomGroupResult {
        // Uses the state as it stands now, after any immediate toggles or deferred writes.
        val currentState = _uiState.value
        val commodityIds = currentState.commodityIds
        val customGroups = currentState.customGroups
        val mode = currentState.mode

        // Immediate 和 DeferredEdit 的差異在於 originalIsChecked
        // DeferredEdit 需要判斷「取消勾選」且在 previousSelectedGroupIds 中才算需要移除
        val newGroups = if (mode == SaveToCustomGroupMode.Immediate) {
            // In Immediate mode a group counts as new only if it is checked now and was not
            // checked at load.
            customGroups.filter { it.isChecked && !it.originalIsChecked }
        } else {
            // In both deferred modes every checked group counts as an addition. In DeferredEdit
            // this includes groups that were already selected before, so keeping a previous group
            // checked still produces an addition.
            customGroups.filter { it.isChecked }
        }

        // Deferred never removes, so its result can only be no change or an addition.
        val removedGroups = when (mode) {
            is SaveToCustomGroupMode.Deferred -> emptyList()
            is SaveToCustomGroupMode.DeferredEdit -> customGroups.filter {
                // Same rule as the removal writes in complete: unchecked now and in the previous
                // selection.
                !it.isChecked && mode.previousSelectedGroupIds.contains(it.groupId)
            }
            // In Immediate mode a removal means it was checked at load and is unchecked now.
            SaveToCustomGroupMode.Immediate -> customGroups.filter {
                !it.isChecked && it.originalIsChecked
            }
        }

        val hasAdditions = newGroups.isNotEmpty()
        val hasRemovals = removedGroups.isNotEmpty()

        // For example, one addition and no removals gives AddedToSingleGroup with that group's
        // name; two additions and one removal gives Mixed.
        return when {
            !hasAdditions && !hasRemovals -> SaveToCustomGroupResult.NoChange(commodityIds)
            hasAdditions && !hasRemovals -> {
                // Only a single group's name is reported; with two or more groups just the
                // commodity IDs are passed.
                if (newGroups.size == 1) {
                    SaveToCustomGroupResult.AddedToSingleGroup(
                        commodityIds = commodityIds,
                        groupName = newGroups.first().groupName
                    )
                } else {
                    SaveToCustomGroupResult.AddedToMultipleGroups(commodityIds = commodityIds)
                }
            }
            !hasAdditions && hasRemovals -> {
                if (removedGroups.size == 1) {
                    SaveToCustomGroupResult.RemovedFromSingleGroup(
                        commodityIds = commodityIds,
                        groupName = removedGroups.first().groupName
                    )
                } else {
                    SaveToCustomGroupResult.RemovedFromMultipleGroups(commodityIds = commodityIds)
                }
            }
            else -> SaveToCustomGroupResult.Mixed(commodityIds = commodityIds)
        }
    }
}
