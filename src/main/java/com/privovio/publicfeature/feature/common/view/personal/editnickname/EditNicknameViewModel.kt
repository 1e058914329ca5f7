/*
 * Holds the state of a nickname edit screen. It loads the stored name as a baseline, caps edits at
 * 20 characters and, on Done, fetches the user record again and saves a copy of it with only the
 * name changed. Requests enter through setUiRequest; lasting state leaves through uiState and
 * one-time outcomes (back, updated, failed) through uiEvent. initialNickname is shared by loading,
 * saving and every Done check. Until LoadInitialNickname finishes, the baseline is empty, so any
 * non-blank text enables Done.
 */
package com.privovio.publicfeature.feature.common.view.personal.editnickname

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.domain.usecase.user.UpdateUserInformationUseCase
import com.privovio.publicfeature.feature.common.view.personal.editnickname.data.EditNicknameUiEvent
import com.privovio.publicfeature.feature.common.view.personal.editnickname.data.EditNicknameUiRequest
import com.privovio.publicfeature.feature.common.view.personal.editnickname.data.EditNicknameUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 編輯暱名頁面 ViewModel
 *
 * - 初始暱名：呼叫 [GetUserInformationUseCase] 取得，作為「與原值相同則不可儲存」比較基準
 * - 暱名上限 [MAX_NICKNAME_LENGTH] 個字元
 */
class EditNicknameViewModel(
    private val getUserInformationUseCase: GetUserInformationUseCase,
    private val updateUserInformationUseCase: UpdateUserInformationUseCase,
) : ViewModel() {

    /**
     * Every change goes through update, which replaces the whole state object, so nickname,
     * isDoneEnabled and isSubmitting change together.
     */
    private val _uiState: MutableStateFlow<EditNicknameUiState> = MutableStateFlow(EditNicknameUiState())
    val uiState: StateFlow<EditNicknameUiState> = _uiState.asStateFlow()

    /**
     * Carries outcomes the screen acts on once, kept apart from the lasting state in uiState.
     */
    private val _uiEvent: MutableSharedFlow<EditNicknameUiEvent> = eventSharedFlow<EditNicknameUiEvent>()
    val uiEvent: SharedFlow<EditNicknameUiEvent> = _uiEvent.asSharedFlow()

    /** 原始暱名，用於比較是否修改 */
    private var initialNickname = ""

    /**
     * ClickClear reuses updateNickname with an empty string, so the blank text also turns Done
     * off.
     */
    fun setUiRequest(request: EditNicknameUiRequest) {
        when (request) {
            EditNicknameUiRequest.LoadInitialNickname -> loadInitialNickname()
            is EditNicknameUiRequest.UpdateNickname -> updateNickname(request.text)
            EditNicknameUiRequest.ClickClear -> updateNickname("")
            EditNicknameUiRequest.ClickDone -> submitNickname()
            // emit suspends, so it needs a coroutine even for this single event.
            EditNicknameUiRequest.ClickBack -> viewModelScope.launch {
                _uiEvent.emit(EditNicknameUiEvent.NavigateBack)
            }
        }
    }

    private fun loadInitialNickname() {
        viewModelScope.launch {
            // A failed fetch gives null here, so the baseline and the field both become empty and
            // Done stays off because blank text never passes.
            val userInfo = getUserInformationUseCase().getOrNull()
            val name = userInfo?.name.orEmpty()
            initialNickname = name
            _uiState.update {
                it.copy(
                    nickname = name,
                    isDoneEnabled = computeDoneEnabled(name, false)
                )
            }
        }
    }

    private fun updateNickname(text: String) {
        // take keeps at most the first 20 characters: a 25-character paste keeps its first 20, and
        // shorter text passes unchanged.
        val trimmedText = text.take(MAX_NICKNAME_LENGTH)
        // With baseline "Amy", typing "Amy " enables Done, because the check compares exact text
        // and does not trim spaces.
        _uiState.update {
            it.copy(
                nickname = trimmedText,
                isDoneEnabled = computeDoneEnabled(trimmedText, it.isSubmitting)
            )
        }
    }

    private fun submitNickname() {
        if (!_uiState.value.isDoneEnabled) return
        // Read before the fetch, so the nickname that passed the check above is what gets sent.
        val newNickname = _uiState.value.nickname
        viewModelScope.launch {
            // 送出中：將按鈕標為不可用，避免使用者於 API 回應前重複點擊送出。
            _uiState.update { it.copy(isDoneEnabled = false, isSubmitting = true) }

            // The full record is fetched so that its other fields are sent back unchanged and only
            // name is replaced.
            val current = getUserInformationUseCase().getOrNull()
            if (current == null) {
                // Without a record nothing is sent, and Done is recomputed from the current text
                // so the user can try again.
                _uiState.update {
                    it.copy(isDoneEnabled = computeDoneEnabled(it.nickname, false), isSubmitting = false)
                }
                _uiEvent.emit(EditNicknameUiEvent.ShowUpdateFail)
                return@launch
            }

            val result = updateUserInformationUseCase(current.copy(name = newNickname))
            // isSubmitting is cleared before either branch, so both branches compute Done with
            // false.
            _uiState.update { it.copy(isSubmitting = false) }

            if (result.isSuccess) {
                // The saved name becomes the new baseline, so the same text cannot be submitted
                // again. Done is enabled only if the current text differs from it.
                initialNickname = newNickname
                _uiState.update {
                    it.copy(isDoneEnabled = computeDoneEnabled(it.nickname, false))
                }
                _uiEvent.emit(EditNicknameUiEvent.NicknameUpdated)
            } else {
                // The baseline stays unchanged, so the same text can be submitted again.
                _uiState.update {
                    it.copy(isDoneEnabled = computeDoneEnabled(it.nickname, false))
                }
                _uiEvent.emit(EditNicknameUiEvent.ShowUpdateFail)
            }
        }
    }

    // 暱稱與原始暱稱不相同且不為空 → 可以儲存；送出中一律不可儲存，避免重複送出。
    private fun computeDoneEnabled(text: String, isSubmitting: Boolean): Boolean =
        !isSubmitting && text.isNotBlank() && text != initialNickname

    /**
     * MAX_NICKNAME_LENGTH is public, so the screen can read the same limit that updateNickname
     * applies.
     */
    companion object {
        /** 暱名最多字元數 */
        const val MAX_NICKNAME_LENGTH = 20
    }
}
