/*
 * Backs a screen where the user adds a set of commodity ids to, or removes them from, each of
 * their custom groups, with every change saved at once and the net effect summed up when the
 * screen is left. setUiRequest routes each request to a private handler, and most handlers launch
 * a coroutine in viewModelScope. Lasting state lives in uiState, and one-off notices go out
 * through uiEvent. LoadCustomGroups has to come first, because toggling, creating and the final
 * summary all read commodityIds and customGroups from state. Creating a group reloads the list and
 * saves the ids into the last group returned.
 */
package com.privovio.publicfeature.feature.search.view.savetocustomgroup

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.customgroup.create.CreateCustomGroupUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.get.GetCustomGroupFlowUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.update.UpdateCustomGroupCommodityUseCase
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.data.SearchSaveToCustomGroupItem
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.data.SearchSaveToCustomGroupResult
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.data.SearchSaveToCustomGroupUiEvent
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.data.SearchSaveToCustomGroupUiRequest
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.data.SearchSaveToCustomGroupUiState
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.data.SearchSaveToCustomGroupUiState.DialogState
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.data.SearchSaveToCustomGroupUiState.ToggleStatus
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save.data.ScrollToItemAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The four use cases are passed in, so nothing here builds or caches its own data source.
 */
class SearchSaveToCustomGroupViewModel(
    private val getCustomGroupFlowUseCase: GetCustomGroupFlowUseCase,
    private val updateCustomGroupCommodityUseCase: UpdateCustomGroupCommodityUseCase,
    private val createCustomGroupUseCase: CreateCustomGroupUseCase,
    private val getUserInformationUseCase: GetUserInformationUseCase,
) : ViewModel() {

    /**
     * Holds the group list, the commodity ids being saved, load, toggle and dialog status, and the
     * guest flag. Each change goes through update with copy, so coroutines that overlap replace
     * the whole state in one step.
     */
    private val _uiState = MutableStateFlow(SearchSaveToCustomGroupUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Created with no replay and no extra buffer, so emit suspends until current collectors take
     * the event, and an event emitted with no collector is lost.
     */
    private val _uiEvent = MutableSharedFlow<SearchSaveToCustomGroupUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    /**
     * Text of the create-group dialog. Showing and dismissing the dialog clear it, and createGroup
     * reads it.
     */
    val createTextFieldState = TextFieldState()

    /**
     * Fetches the guest flag early so that showCreateDialog can apply the guest limit. Until that
     * call returns, isGuest keeps the default of the state class.
     */
    init {
        getUserInformation()
    }

    /**
     * The only public entry point. The UI sends requests here instead of calling the handlers
     * directly.
     */
    fun setUiRequest(request: SearchSaveToCustomGroupUiRequest) {
        when (request) {
            is SearchSaveToCustomGroupUiRequest.LoadCustomGroups -> {
                loadCustomGroups(request.stocks)
            }

            is SearchSaveToCustomGroupUiRequest.ToggleAndSave -> {
                toggleAndSave(request.customGroup)
            }

            SearchSaveToCustomGroupUiRequest.CalculateResult -> {
                leaveAndCalculateResult()
            }

            SearchSaveToCustomGroupUiRequest.ShowCreateDialog -> {
                showCreateDialog()
            }

            SearchSaveToCustomGroupUiRequest.DismissCreateDialog -> {
                dismissCreateDialog()
            }

            SearchSaveToCustomGroupUiRequest.CreateGroup -> {
                createGroup()
            }

            SearchSaveToCustomGroupUiRequest.DismissNameHintDialog -> {
                dismissNameHintDialog()
            }
        }
    }

    /**
     * A group starts checked when it already holds every one of the ids. With ids [A, B], group
     * [A, B, C] is checked and group [A] is not. containsAll on an empty id list returns true, so
     * every group is then checked. originalIsChecked takes the same value and is the baseline that
     * calculateResult compares against.
     */
    private fun loadCustomGroups(
        commodityIds: List<String>,
        autoScrollToLast: Boolean = false,
        autoCheckLast: Boolean = false,
    ) = viewModelScope.launch {
        _uiState.update {
            it.copy(
                commodityIds = commodityIds,
                workingState = WorkingState.Loading,
            )
        }
        // firstOrNull takes one snapshot of the flow and does not keep observing it. A null result
        // sets Error and stops, leaving the earlier customGroups in place.
        val customGroups =
            getCustomGroupFlowUseCase().firstOrNull() ?: run {
                _uiState.update {
                    it.copy(
                        workingState = WorkingState.Error(
                            throwable = Throwable("load custom group fail"),
                        ),
                    )
                }
                return@launch
            }
        val uiCustomGroups = customGroups.map {
            SearchSaveToCustomGroupItem(
                groupId = it.groupId,
                groupName = it.groupName,
                commodityIds = it.commodityIds,
                isChecked = if (autoCheckLast && it == customGroups.last()) {
                    true
                } else {
                    it.commodityIds.containsAll(commodityIds)
                },
                originalIsChecked = if (autoCheckLast && it == customGroups.last()) {
                    true
                } else {
                    it.commodityIds.containsAll(commodityIds)
                },
            )
        }
        // ScrollToLast shows a group that was just created. Otherwise the list scrolls to the
        // first picked group.
        _uiState.update {
            it.copy(
                customGroups = uiCustomGroups,
                workingState = WorkingState.Loaded,
                scrollAction = if (autoScrollToLast) {
                    ScrollToItemAction.ScrollToLast
                } else {
                    ScrollToItemAction.ScrollToFirstPicked
                }
            )
        }

        // 如果要自動儲存到最後一個群組
        if (!autoCheckLast) return@launch
        // Merges the ids into the last group. Group [A] with ids [A, B] becomes [A, B], because
        // distinct keeps the first occurrence and drops the repeated A.
        val newGroup = uiCustomGroups.last()
        val newCommodityIds = newGroup.commodityIds.plus(commodityIds).distinct()
        val request = UpdateCustomGroupCommodityUseCase.Request(
            groupId = newGroup.groupId,
            commodityIds = newCommodityIds,
        )
        val result = updateCustomGroupCommodityUseCase(request)
        if (result.isSuccess) {
            // Only commodityIds changes here, since the load above already marked this group
            // checked.
            _uiState.update { uiState ->
                val customGroup = uiState.customGroups.map {
                    if (it.groupId == newGroup.groupId) {
                        it.copy(
                            commodityIds = newCommodityIds,
                        )
                    } else {
                        it
                    }
                }
                uiState.copy(
                    customGroups = customGroup,
                )
            }
            _uiEvent.emit(SearchSaveToCustomGroupUiEvent.SaveSuccess)
        }
        // A failed save only emits SaveFailed. The list state stays as the load set it.
        if (result.exceptionOrNull() != null) {
            _uiEvent.emit(SearchSaveToCustomGroupUiEvent.SaveFailed)
        }
    }

    /**
     * A toggle that arrives while another is still Processing is dropped, not queued, so only one
     * group write runs at a time.
     */
    private fun toggleAndSave(customGroup: SearchSaveToCustomGroupItem) = viewModelScope.launch {
        if (_uiState.value.toggleStatus == ToggleStatus.Processing) return@launch
        _uiState.update {
            it.copy(
                toggleStatus = ToggleStatus.Processing,
            )
        }

        // The direction comes from the isChecked of the item the UI passed in. Unchecked group [A,
        // C] with ids [A, B] becomes [A, C, B]. Checked group [A, B, C] becomes [C].
        val willBeAdded = !customGroup.isChecked
        val commodityIds = _uiState.value.commodityIds
        val newCommodityIds = if (willBeAdded) {
            customGroup.commodityIds.plus(commodityIds).distinct()
        } else {
            customGroup.commodityIds.filterNot { it in commodityIds.toSet() }
        }
        val request = UpdateCustomGroupCommodityUseCase.Request(
            groupId = customGroup.groupId,
            commodityIds = newCommodityIds,
        )
        val result = updateCustomGroupCommodityUseCase(request)
        if (result.isSuccess) {
            // On success the item takes the new ids and the flipped isChecked value.
            // originalIsChecked is left alone so that calculateResult can see the change.
            _uiState.update { uiState ->
                val customGroups = uiState.customGroups.map {
                    if (it.groupId == customGroup.groupId) {
                        it.copy(
                            commodityIds = newCommodityIds,
                            isChecked = willBeAdded,
                        )
                    } else {
                        it
                    }
                }
                uiState.copy(
                    customGroups = customGroups,
                )
            }
            // Only adding raises SaveSuccess. A successful removal emits no event.
            if (willBeAdded) {
                _uiEvent.emit(SearchSaveToCustomGroupUiEvent.SaveSuccess)
            }
        }
        // On failure the item is not touched, so the checkbox keeps its earlier value.
        if (result.exceptionOrNull() != null) {
            _uiEvent.emit(SearchSaveToCustomGroupUiEvent.SaveFailed)
        }

        // Reset on success and on failure alike, which lets toggles and leaving go ahead again.
        _uiState.update {
            it.copy(
                toggleStatus = ToggleStatus.Complete,
            )
        }
    }

    /**
     * Leaving is ignored while a toggle is in flight. The UI has to send CalculateResult again
     * afterwards.
     */
    private fun leaveAndCalculateResult() = viewModelScope.launch {
        if (_uiState.value.toggleStatus == ToggleStatus.Processing) return@launch

        val result = calculateResult()
        _uiEvent.emit(SearchSaveToCustomGroupUiEvent.Complete(result))
    }

    /**
     * If the call fails, the user counts as a guest, so the stricter group limit applies.
     */
    private fun getUserInformation() = viewModelScope.launch {
        val result = getUserInformationUseCase()
        if (result.isSuccess) {
            val response = result.getOrThrow()
            _uiState.update {
                it.copy(
                    isGuest = response.isGuest,
                )
            }
        }
        if (result.exceptionOrNull() != null) {
            _uiState.update {
                it.copy(
                    isGuest = true,
                )
            }
        }
    }

    /**
     * The limit counts the loaded groups: a guest who already has 5 gets GuestLimitReached and no
     * dialog. Users who are not guests have no limit here.
     */
    private fun showCreateDialog() = viewModelScope.launch {
        val uiState = _uiState.value
        // 訪客群組不能超過 5 個
        if (uiState.isGuest && uiState.customGroups.size >= 5) {
            _uiEvent.emit(SearchSaveToCustomGroupUiEvent.GuestLimitReached)
            return@launch
        }
        // Clears text left over from an earlier attempt before the dialog opens.
        createTextFieldState.setTextAndPlaceCursorAtEnd("")
        _uiState.update {
            it.copy(
                dialogState = DialogState.Create,
            )
        }
    }

    private fun dismissCreateDialog() {
        createTextFieldState.setTextAndPlaceCursorAtEnd("")
        _uiState.update {
            it.copy(
                dialogState = DialogState.None,
            )
        }
    }

    /**
     * Closes whatever dialog is showing, which in practice is the NameEmptyHint set by
     * createGroup.
     */
    private fun dismissNameHintDialog() {
        _uiState.update {
            it.copy(
                dialogState = DialogState.None,
            )
        }
    }

    /**
     * A name that is empty or only whitespace closes the create dialog and clears its text. The
     * state is then set to NameEmptyHint, which replaces the None that dismissCreateDialog just
     * wrote.
     */
    private fun createGroup() = viewModelScope.launch {
        val groupName = createTextFieldState.text.toString()
        if (groupName.isBlank()) {
            dismissCreateDialog()

            _uiState.update {
                it.copy(
                    dialogState = DialogState.NameEmptyHint,
                )
            }
            return@launch
        }

        // The ids are read before the suspending create call so that the reload saves the same
        // set.
        val commodityIds = _uiState.value.commodityIds

        // The name was already read into groupName, so clearing the field here does not affect the
        // request.
        dismissCreateDialog()

        val request = CreateCustomGroupUseCase.Request(groupName = groupName)
        val createGroupResult = createCustomGroupUseCase(request = request)
        if (createGroupResult.isSuccess) {
            _uiEvent.emit(SearchSaveToCustomGroupUiEvent.CreateGroupSuccess)
        }
        if (createGroupResult.exceptionOrNull() != null) {
            _uiEvent.emit(SearchSaveToCustomGroupUiEvent.SaveFailed)
        }

        // The list reloads whether or not the create succeeded. Only on success does the reload
        // scroll to the last group and save the ids into it. loadCustomGroups launches its own
        // coroutine, which this one does not wait for.
        val success = createGroupResult.isSuccess
        loadCustomGroups(
            commodityIds = commodityIds,
            autoScrollToLast = success,
            autoCheckLast = success,
        )
    }

    /**
     * Counts groups whose isChecked differs from originalIsChecked. One group added gives
     * AddedToSingleGroup with its name, two added gives AddedToMultipleGroups, and one added with
     * one removed gives Mixed.
     */
    private fun calculateResult(): SearchSaveToCustomGroupResult {
        val uiState = _uiState.value
        val addedGroups = uiState.customGroups.filter { it.isChecked && !it.originalIsChecked }
        val removedGroups = uiState.customGroups.filter { !it.isChecked && it.originalIsChecked }
        val addCount = addedGroups.size
        val removeCount = removedGroups.size

        // Every case that mixes additions with removals falls through to Mixed.
        return when {
            addCount == 0 && removeCount == 0 -> {
                SearchSaveToCustomGroupResult.NoChange
            }

            addCount == 1 && removeCount == 0 -> {
                SearchSaveToCustomGroupResult.AddedToSingleGroup(
                    groupName = addedGroups.first().groupName,
                )
            }

            addCount > 1 && removeCount == 0 -> {
                SearchSaveToCustomGroupResult.AddedToMultipleGroups
            }

            addCount == 0 && removeCount == 1 -> {
                SearchSaveToCustomGroupResult.RemovedFromSingleGroup(
                    groupName = removedGroups.first().groupName,
                )
            }

            addCount == 0 && removeCount > 1 -> {
                SearchSaveToCustomGroupResult.RemovedFromMultipleGroups
            }

            else -> SearchSaveToCustomGroupResult.Mixed
        }
    }
}
