/*
 * Holds the state for a screen that edits a user's custom groups. A single StateFlow of
 * EditCustomGroupUiState carries the list, the check marks, the open dialog and the loading state,
 * while a shared flow carries one-off outcome events. UI requests enter through setUiRequest and
 * are routed to private handlers. Toggling, moving and opening or closing dialogs rewrite the
 * state at once; rename, create, delete and reorder launch in viewModelScope, call a use case,
 * emit an event and usually reload the list. The two TextFieldState fields hold dialog input
 * outside the state flow, so handlers read their text at submit time and clear it when a dialog
 * closes.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.model.customgroup.CustomGroupConfig
import com.privovio.publicfeature.domain.usecase.customgroup.create.CreateCustomGroupUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.delete.DeleteCustomGroupUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.get.GetCustomGroupFlowUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.update.UpdateCustomGroupNameUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.update.UpdateCustomGroupOrderUseCase
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.customgroup.model.manager.PublicFeatureCustomGroupManager
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupItem
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupUiEvent
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupUiRequest
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupUiState
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupUiState.DialogState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * EditCustomGroupScreen 的 ViewModel。
 *
 * 負責管理編輯自訂社群頁面的所有狀態與業務邏輯，包括：
 * - 載入社群列表
 * - 全選 / 取消全選
 * - 重新命名、建立、刪除社群
 * - 拖曳排序社群
 * - 同步變更至遠端伺服器
 *
 * ## 事件分發
 * ViewModel 接收 [EditCustomGroupUiRequest] 請求，內部分發至對應的私有方法執行，
 * 並透過 [EditCustomGroupUiEvent] 回傳一次性事件給 UI 層。
 *
 * @param getCustomGroupFlowUseCase 取得自訂社群列表（Flow）的 UseCase
 * @param createCustomGroupUseCase 建立自訂社群的 UseCase
 * @param deleteCustomGroupUseCase 刪除自訂社群的 UseCase
 * @param updateCustomGroupNameUseCase 更新社群名稱的 UseCase
 * @param updateCustomGroupOrderUseCase 更新社群排序的 UseCase
 * @param getUserInformationUseCase 取得使用者資訊的 UseCase（判斷是否為訪客）
 * @param manager 自訂社群管理器
 */
class EditCustomGroupViewModel(
    private val getCustomGroupFlowUseCase: GetCustomGroupFlowUseCase,
    private val createCustomGroupUseCase: CreateCustomGroupUseCase,
    private val deleteCustomGroupUseCase: DeleteCustomGroupUseCase,
    private val updateCustomGroupNameUseCase: UpdateCustomGroupNameUseCase,
    private val updateCustomGroupOrderUseCase: UpdateCustomGroupOrderUseCase,
    private val getUserInformationUseCase: GetUserInformationUseCase,
    val manager: PublicFeatureCustomGroupManager
) : ViewModel() {

    /**
     * The limit is tested with >=, so a guest who already has exactly 5 groups is blocked: a size
     * of 5 emits the registration event, while a size of 4 still opens the create dialog.
     */
    companion object {
        /** 訪客可建立的最大社群數量，超過時會觸發註冊引導事件 */
        private const val GUEST_MAX_GROUP_COUNT = 5
    }

    /** 內部可變的 UI 狀態流 */
    private val _uiState: MutableStateFlow<EditCustomGroupUiState> =
        MutableStateFlow(EditCustomGroupUiState())

    /** 對外暴露的 UI 狀態流（唯讀） */
    val uiState = _uiState.asStateFlow()

    /** 內部 SharedFlow，用於發射一次性事件 */
    private val _uiEvent = eventSharedFlow<EditCustomGroupUiEvent>()

    /** 對外暴露的 UI 事件流 */
    val uiEvent = _uiEvent.asSharedFlow()

    /** 輸入框狀態：重新命名社群名稱 */
    val renameTextFieldState: TextFieldState = TextFieldState()

    /** 輸入框狀態：建立新社群名稱 */
    val createTextFieldState: TextFieldState = TextFieldState()

    init {
        // The lookup runs asynchronously, so until it finishes isGuest keeps the state's default
        // value, and a create request made that early is checked against that default.
        getUserInformation()
    }

    /**
     * 查詢使用者資訊，判斷是否為訪客。
     *
     * 結果會更新至 [EditCustomGroupUiState.isGuest]，影響建立社群時的限制邏輯；查詢失敗時視為訪客。
     */
    private fun getUserInformation() {
        // setUiRequest can run before this coroutine completes, because launch returns
        // immediately.
        viewModelScope.launch {
            getUserInformationUseCase.invoke()
                .onSuccess { information ->
                    _uiState.update { state ->
                        state.copy(isGuest = information.isGuest)
                    }
                }.onFailure {
                    // A failed lookup falls back to guest, so the stricter group limit applies
                    // rather than none.
                    _uiState.update { state ->
                        state.copy(isGuest = true)
                    }
                }
        }
    }

    /**
     * 統一的 UI 請求入口，分發各種使用者操作至對應的處理方法。
     *
     * @param request 使用者的操作請求
     */
    fun setUiRequest(request: EditCustomGroupUiRequest) {
        when (request) {
            EditCustomGroupUiRequest.LoadCustomGroups -> loadCustomGroups()
            is EditCustomGroupUiRequest.ToggleCheck -> toggleCheck(request.groupId)
            EditCustomGroupUiRequest.ToggleSelectAll -> toggleSelectAll()
            is EditCustomGroupUiRequest.ShowRenameDialog -> showRenameDialog(request.groupId)
            EditCustomGroupUiRequest.DismissRenameDialog -> dismissRenameDialog()
            EditCustomGroupUiRequest.RenameGroup -> renameGroup()
            EditCustomGroupUiRequest.ShowCreateDialog -> showCreateDialog()
            EditCustomGroupUiRequest.DismissCreateDialog -> dismissCreateDialog()
            EditCustomGroupUiRequest.CreateGroup -> createGroup()
            EditCustomGroupUiRequest.ShowDeleteConfirmDialog -> showDeleteConfirmDialog()
            EditCustomGroupUiRequest.DismissDeleteConfirmDialog -> dismissDeleteConfirmDialog()
            EditCustomGroupUiRequest.DeleteSelectedGroups -> deleteSelectedGroups()
            is EditCustomGroupUiRequest.MoveGroup -> {
                moveGroup(request.from, request.to)
            }

            EditCustomGroupUiRequest.SendUpdateGroupOrderSignal -> sendUpdateGroupOrderSignal()
            // This request closes the name-empty hint that createGroup opens; it goes through the
            // generic dismissDialog, which resets any dialog to None.
            EditCustomGroupUiRequest.DismissNameHintDialog -> dismissDialog()
        }
    }

    /**
     * 在 viewModelScope 中啟動載入社群列表的流程，內部呼叫 [fetchAndUpdateCustomGroups]。
     */
    private fun loadCustomGroups() {
        // Each call starts its own coroutine, so overlapping loads may finish in any order, and
        // whichever writes last decides the list.
        viewModelScope.launch {
            fetchAndUpdateCustomGroups()
        }
    }

    /**
     * 呼叫 [getCustomGroupFlowUseCase] 取得社群列表，並將結果更新至 UI 狀態。
     *
     * 成功時將社群列表對應為 [EditCustomGroupItem] 列表並取消全選，失敗時將狀態設為 [WorkingState.Error]。
     */
    private suspend fun fetchAndUpdateCustomGroups() {
        // Loading is written before the read, so the UI shows progress even when the read then
        // fails.
        _uiState.update { state ->
            state.copy(workingState = WorkingState.Loading)
        }

        // Only the first emission is taken and the flow is not kept collected. Later changes reach
        // the list only through another load, and null means the flow completed without emitting
        // anything.
        val customGroups = getCustomGroupFlowUseCase.invoke().firstOrNull()
        if (customGroups == null) {
            _uiState.update { state ->
                state.copy(workingState = WorkingState.Error(Throwable("load custom group fail")))
            }
            return
        }

        // Items are built fresh from id and name only, so check marks set before the load are not
        // carried over; isAllChecked is reset to false to match.
        val items = customGroups.map { group ->
            EditCustomGroupItem(groupId = group.groupId, groupName = group.groupName)
        }
        _uiState.update { state ->
            state.copy(
                customGroups = items,
                isAllChecked = false,
                workingState = WorkingState.Loaded
            )
        }
    }

    /**
     * 切換指定社群的勾選狀態。
     *
     * 同時重新計算 [EditCustomGroupUiState.isAllChecked]，判斷是否所有社群都已被勾選。
     *
     * @param groupId 目標社群的 ID
     */
    private fun toggleCheck(groupId: String) {
        // MutableStateFlow.update may rerun this lambda if another update races it, so the lambda
        // only derives new values from the given state. Example: with three groups and two
        // checked, toggling the third yields isAllChecked true.
        _uiState.update { state ->
            val updatedGroups = state.customGroups.map { item ->
                if (item.groupId == groupId) {
                    item.copy(isChecked = !item.isChecked)
                } else {
                    item
                }
            }
            // The isNotEmpty guard is needed because all on an empty list returns true, which
            // would otherwise mark an empty screen as all checked.
            state.copy(
                customGroups = updatedGroups,
                isAllChecked = updatedGroups.isNotEmpty() && updatedGroups.all { it.isChecked }
            )
        }
    }

    /**
     * 切換全選 / 取消全選狀態。
     *
     * 將所有社群的勾選狀態設為 [EditCustomGroupUiState.isAllChecked] 的相反值。
     */
    private fun toggleSelectAll() {
        _uiState.update { state ->
            val newAllChecked = !state.isAllChecked
            val updatedGroups = state.customGroups.map { item ->
                item.copy(isChecked = newAllChecked)
            }
            state.copy(
                customGroups = updatedGroups,
                isAllChecked = newAllChecked
            )
        }
    }

    /**
     * 開啟重新命名 Dialog，並預填目標社群的現有名稱。
     *
     * @param groupId 目標社群的 ID
     */
    private fun showRenameDialog(groupId: String) {
        // An id that is not in the current list does nothing, and no dialog opens.
        val target = _uiState.value.customGroups.firstOrNull { it.groupId == groupId }
        if (target != null) {
            // The field is filled before the dialog state changes, so the dialog's first frame
            // already shows the current name.
            renameTextFieldState.setTextAndPlaceCursorAtEnd(target.groupName)
            _uiState.update { state ->
                state.copy(dialogState = DialogState.Rename(target))
            }
        }
    }

    /**
     * 關閉重新命名 Dialog，並清空輸入框。
     */
    private fun dismissRenameDialog() {
        renameTextFieldState.setTextAndPlaceCursorAtEnd("")
        _uiState.update { state ->
            state.copy(dialogState = DialogState.None)
        }
    }

    /**
     * 執行重新命名操作。
     *
     * 流程：
     * 1. 從目前的 [DialogState.Rename] 取得原始名稱與 ID
     * 2. 若新名稱與原名稱相同或為空白，直接關閉 Dialog 不做異動
     * 3. 呼叫 [updateCustomGroupNameUseCase] 送出更新請求
     * 4. 成功時發射 [EditCustomGroupUiEvent.RenameGroupSuccess] 並重新載入社群列表
     * 5. 失敗時發射 [EditCustomGroupUiEvent.RenameGroupFailed]
     * 6. 最後關閉 Dialog 並清空輸入框
     */
    private fun renameGroup() {
        viewModelScope.launch {
            // The dialog state is read when the coroutine runs. If the rename dialog was already
            // closed, the cast fails and the coroutine returns without touching the field.
            val currentDialogState = _uiState.value.dialogState
            val renameState = (currentDialogState as? DialogState.Rename) ?: return@launch
            val groupId = renameState.target.groupId
            val originName = renameState.target.groupName
            val newName = renameTextFieldState.text.toString()
            // The comparison is exact and untrimmed, so "Name " differs from "Name" and is sent to
            // the server. Blank input is handled like an unchanged name: the dialog simply closes.
            if (newName == originName || newName.isBlank()) {
                dismissRenameDialog()
                return@launch
            }
            val request = UpdateCustomGroupNameUseCase.Request(
                groupId = groupId, groupName = newName
            )
            updateCustomGroupNameUseCase.invoke(request).onSuccess {
                _uiEvent.tryEmit(EditCustomGroupUiEvent.RenameGroupSuccess)
                // The reload runs in its own coroutine, so the dialog closes below without waiting
                // for the new list.
                loadCustomGroups()
            }.onFailure {
                _uiEvent.tryEmit(EditCustomGroupUiEvent.RenameGroupFailed)
            }
            // This line is reached after both success and failure, so the dialog always closes
            // once the server has answered.
            dismissRenameDialog()
        }
    }

    /**
     * 開啟建立社群 Dialog。
     *
     * 會先檢查是否為訪客且社群數量已達上限（[GUEST_MAX_GROUP_COUNT]），
     * 若達上限則發射 [EditCustomGroupUiEvent.TriggerGuestRegistration] 事件引導註冊。
     */
    private fun showCreateDialog() {
        // The count comes from the list currently held in state, so it reflects only groups that
        // have been loaded so far.
        val currentState = _uiState.value

        // 檢查訪客是否已達自訂群組上限，達上限則發射 Event 通知 UI 層觸發註冊引導
        val isGuestAndLimitReached =
            currentState.isGuest && currentState.customGroups.size >= GUEST_MAX_GROUP_COUNT
        if (isGuestAndLimitReached) {
            _uiEvent.tryEmit(EditCustomGroupUiEvent.TriggerGuestRegistration)
            return
        }

        // Clearing before opening keeps input from an earlier dialog from reappearing.
        createTextFieldState.setTextAndPlaceCursorAtEnd("")
        _uiState.update { state ->
            state.copy(dialogState = DialogState.Create)
        }
    }

    /**
     * 關閉建立社群 Dialog，並清空輸入框。
     */
    private fun dismissCreateDialog() {
        createTextFieldState.setTextAndPlaceCursorAtEnd("")
        _uiState.update { state ->
            state.copy(dialogState = DialogState.None)
        }
    }

    /**
     * 執行建立社群操作。
     *
     * 流程：
     * 1. 取得輸入框中的社群名稱
     * 2. 若名稱為空白，關閉 Dialog 並顯示名稱提示 Dialog
     * 3. 呼叫 [createCustomGroupUseCase] 送出建立請求
     * 4. 成功時從回應中取得新社群的 ID，發射建立成功事件並重新載入列表
     * 5. 失敗時發射 [EditCustomGroupUiEvent.CreateGroupFailed]
     * 6. 最後關閉 Dialog 並清空輸入框
     */
    private fun createGroup() {
        viewModelScope.launch {
            // The name is sent as typed, without trimming; only a blank name is rejected.
            val groupName = createTextFieldState.text.toString()
            if (groupName.isBlank()) {
                // The order matters: dismissCreateDialog sets the dialog to None, and the hint is
                // set afterwards. Swapping the two steps would leave no dialog shown.
                dismissCreateDialog()
                _uiState.update { state ->
                    state.copy(dialogState = DialogState.NameEmptyHint)
                }
                return@launch
            }
            val request = CreateCustomGroupUseCase.Request(
                groupName = groupName
            )
            createCustomGroupUseCase.invoke(request).onSuccess { response ->
                val newGroupId =
                    response.updateCustomGroups.lastOrNull { it.groupName == groupName }?.groupId
                if (newGroupId != null) {
                    _uiEvent.tryEmit(EditCustomGroupUiEvent.CreateGroupSuccess(newGroupId))
                }
                // This is awaited directly, unlike the reload after a rename, so the list is
                // already refreshed when the dialog closes.
                fetchAndUpdateCustomGroups()
            }.onFailure {
                _uiEvent.tryEmit(EditCustomGroupUiEvent.CreateGroupFailed)
            }
            dismissCreateDialog()
        }
    }

    /**
     * 開啟刪除確認 Dialog，使用目前勾選的社群 ID 列表。
     */
    private fun showDeleteConfirmDialog() {
        // The ids are captured when the dialog opens. Check marks changed afterwards do not alter
        // which groups deleteSelectedGroups removes.
        val selectedIds = _uiState.value.customGroups.filter { it.isChecked }.map { it.groupId }
        if (selectedIds.isNotEmpty()) {
            _uiState.update { state ->
                state.copy(dialogState = DialogState.DeleteConfirm(targetGroupIds = selectedIds))
            }
        }
    }

    /**
     * 關閉刪除確認 Dialog。
     */
    private fun dismissDeleteConfirmDialog() {
        _uiState.update { state ->
            state.copy(dialogState = DialogState.None)
        }
    }

    /**
     * 關閉目前的 Dialog（通用）。
     */
    private fun dismissDialog() {
        _uiState.update { state ->
            state.copy(dialogState = DialogState.None)
        }
    }

    /**
     * 在社群列表中將元素從 [from] 位置移動至 [to] 位置。
     *
     * 此方法會在前端立即更新 UI 狀態（樂觀更新），新順序需另外透過 [sendUpdateGroupOrderSignal]
     * 同步至遠端伺服器。
     *
     * @param from 原始索引
     * @param to 目標索引
     */
    private fun moveGroup(from: Int, to: Int) {
        _uiState.update { state ->
            val mutableList = state.customGroups.toMutableList()
            // Out-of-range indices leave the order unchanged. Example: with [A, B, C], moving 0 to
            // 2 removes A to give [B, C], then inserts A at index 2 to give [B, C, A].
            if (from in mutableList.indices && to in mutableList.indices) {
                val item = mutableList.removeAt(from)
                mutableList.add(to, item)
            }
            state.copy(customGroups = mutableList)
        }
    }

    /**
     * 將目前的社群排序順序送出至遠端伺服器。
     *
     * 從 [uiState] 中取出所有社群的 ID 列表，呼叫 [updateCustomGroupOrderUseCase] 送出。
     * 僅在失敗時發射 [EditCustomGroupUiEvent.UpdateGroupOrderFailed]，成功時不額外通知。
     */
    private fun sendUpdateGroupOrderSignal() {
        viewModelScope.launch {
            // The order sent is whatever the state holds when the coroutine runs, so this should
            // follow the last move of a drag. A failed send does not roll back the local order.
            val ids = _uiState.value.customGroups.map { it.groupId }
            val request = UpdateCustomGroupOrderUseCase.Request(groupIds = ids)
            updateCustomGroupOrderUseCase.invoke(request).onFailure {
                _uiEvent.tryEmit(EditCustomGroupUiEvent.UpdateGroupOrderFailed)
            }
        }
    }

    /**
     * 刪除所有勾選的社群。
     *
     * 流程：
     * 1. 從目前的 [DialogState.DeleteConfirm] 取得要刪除的 ID 列表
     * 2. 關閉刪除確認 Dialog，顯示 Loading 狀態
     * 3. 使用 [coroutineScope] 平行刪除所有勾選的社群
     * 4. 刪除完成後，檢查是否所有社群都已被刪除（列表為空）
     * 5. 若全部刪除，自動建立預設社群
     * 6. 重新載入社群列表並發射成功或失敗事件
     */
    private fun deleteSelectedGroups() {
        viewModelScope.launch {
            // The targets come from the confirm dialog's snapshot, not from the current check
            // marks. A missing or non-delete dialog yields an empty list and only closes the
            // dialog.
            val dialogState = _uiState.value.dialogState as? DialogState.DeleteConfirm
            val selectedIds: List<String> = dialogState?.targetGroupIds ?: listOf()
            if (selectedIds.isEmpty()) {
                dismissDeleteConfirmDialog()
                return@launch
            }
            dismissDeleteConfirmDialog()
            _uiState.update { state ->
                state.copy(workingState = WorkingState.Loading)
            }

            // All deletes run concurrently and the code waits for every one. Failures come back as
            // Result values and are counted, but an exception thrown by a use case would cancel
            // the remaining deletes and end this coroutine.
            val results = coroutineScope {
                selectedIds.map { groupId ->
                    async { deleteCustomGroupUseCase.invoke(DeleteCustomGroupUseCase.Request(groupId)) }
                }.awaitAll()
            }
            // A single failure is enough to report failure, even when the other deletes succeeded.
            val anyDeleteFailed = results.any { it.isFailure }

            // 檢查刪除完之後是否群組已經被刪光，有則需重建預設的社群
            val remainingGroups = getCustomGroupFlowUseCase.invoke().firstOrNull()
            // The remaining groups are read again from the use case. A null read is not treated as
            // an empty list, so a failed read does not trigger default group creation.
            if (remainingGroups != null && remainingGroups.isEmpty()) {
                // This is awaited before the reload, so the reloaded list can already contain the
                // default groups.
                createDefaultGroups()
            }

            // 刪除完成後重新載入社群列表
            loadCustomGroups()
            // The event is emitted while the reload launched just above may still be running, so
            // the state can still show Loading when the UI receives it.
            if (anyDeleteFailed) {
                _uiEvent.tryEmit(EditCustomGroupUiEvent.DeleteGroupFailed)
            } else {
                _uiEvent.tryEmit(EditCustomGroupUiEvent.DeleteGroupSuccess)
            }
        }
    }

    /**
     * 建立預設社群。
     *
     * 當使用者刪除所有社群後呼叫此方法，確保社群列表不為空。
     * 內部迭代 [CustomGroupConfig.DEFAULT_GROUP_NAMES]，逐一呼叫建立 UseCase。
     */
    private suspend fun createDefaultGroups() {
        // The groups are created one after another in the order of DEFAULT_GROUP_NAMES. Each
        // result is ignored, so a failed default creation is not reported and later names are
        // still attempted.
        CustomGroupConfig.DEFAULT_GROUP_NAMES.forEach { groupName ->
            val request = CreateCustomGroupUseCase.Request(groupName = groupName)
            createCustomGroupUseCase.invoke(request)
        }
    }
}
