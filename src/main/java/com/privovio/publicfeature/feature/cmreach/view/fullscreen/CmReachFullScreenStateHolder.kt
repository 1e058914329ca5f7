/*
 * Holds the full-screen popup's UI state in one MutableStateFlow and exposes it read-only. show
 * and dismiss replace the whole state with a fresh instance, and markExposureSent and claim each
 * change one field through an atomic update. The view model reads uiState.value to decide whether
 * exposure was already reported, so that flag lasts only until the next show or dismiss.
 */
package com.privovio.publicfeature.feature.cmreach.view.fullscreen

import com.privovio.publicfeature.feature.cmreach.view.data.CmReachFullScreenContent
import com.privovio.publicfeature.feature.cmreach.view.data.CmReachFullScreenUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 全螢幕彈窗的 UI state 持有者。
 *
 * 集中 show / dismiss / 標記曝光 / 認領，對外只暴露唯讀的 [uiState]。
 */
internal class CmReachFullScreenStateHolder {

    /**
     * The single source of truth; every mutation goes through the methods below, so outside code
     * cannot write it.
     */
    private val _uiState = MutableStateFlow(CmReachFullScreenUiState())

    val uiState: StateFlow<CmReachFullScreenUiState> = _uiState.asStateFlow()

    /** 顯示新內容：清空曝光狀態，允許下一次對象的曝光重新上報一次。 */
    fun show(content: CmReachFullScreenContent) {
        // Fields other than content take the state's constructor defaults, so an earlier exposure
        // flag or claim does not carry over.
        _uiState.value = CmReachFullScreenUiState(content = content)
    }

    /** 關閉彈窗：清空整個 UI state，下一次允許重新觸發。 */
    fun dismiss() {
        _uiState.value = CmReachFullScreenUiState()
    }

    /** 標記當前對象已曝光上報過。 */
    fun markExposureSent() {
        _uiState.update { state ->
            state.copy(isExposureSent = true)
        }
    }

    /**
     * 以 [claimToken] 認領當前內容；只有在有內容且尚未被認領時才會寫入，
     * 已被認領或沒有內容時維持原狀。
     */
    fun claim(claimToken: String) {
        // update reruns the lambda if another writer changed the value in between, so the check
        // and the write act as one step.
        _uiState.update { state ->
            if (state.content == null) return@update state
            // First claim wins: claim("a") then claim("b") leaves claimedBy as "a".
            if (state.claimedBy != null) state else state.copy(claimedBy = claimToken)
        }
    }
}
