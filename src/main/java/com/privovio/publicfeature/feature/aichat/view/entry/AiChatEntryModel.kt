/*
 * Keeps the AI chat entry point's UI state in a StateFlow and sends one-shot "open dialog" events
 * on a SharedFlow, running all work on the injected closeable scope. On construction it loads the
 * icon type through the use case, mapping a success to a UI icon and a failure to the Default
 * icon. setEntryType records where the entry sits, and setUiRequest packs the current entry and
 * icon type into the open event. An open request handled before the icon load finishes carries the
 * icon type of the default-constructed state.
 */
package com.privovio.publicfeature.feature.aichat.view.entry

import com.privovio.publicfeature.domain.usecase.aichat.entry.GetAiChatEntryIconTypeUseCase
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryIconType
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryType
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryUiEvent
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryUiRequest
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryUiState
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Entry 模組的 Model 實作。
 *
 * 職責：
 * 1. 管理 Entry 的 UI 狀態 (圖示類型、進入點)。
 * 2. 執行商業邏輯 (開啟 BottomSheet)。
 * 3. 負責與 Domain Layer 互動 (UseCase)。
 */
class AiChatEntryModel(
    private val getAiChatEntryIconTypeUseCase: GetAiChatEntryIconTypeUseCase,
    override val aiChatEntryCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
) : AiChatEntryModelDelegate {

    /**
     * Starts from AiChatEntryUiState() defaults and changes only through update calls in this
     * class.
     */
    private val _uiState = MutableStateFlow(AiChatEntryUiState())
    private val _uiEvent = eventSharedFlow<AiChatEntryUiEvent>()

    /**
     * Each access returns a read-only view, so observers cannot write state.
     */
    override val aiChatEntryUiState: StateFlow<AiChatEntryUiState>
        get() = _uiState.asStateFlow()

    override val aiChatEntryUiEvent: SharedFlow<AiChatEntryUiEvent>
        get() = _uiEvent.asSharedFlow()

    /**
     * Keep this block below the _uiState declaration: initializers run in textual order, and the
     * launched work writes _uiState.
     */
    init {
        // 建立時即讀取圖示類型
        getIconType()
    }

    override fun setEntryType(entryType: AiChatEntryType) {
        // update retries atomically, so this write and the icon write in getIconType cannot
        // overwrite each other's field.
        aiChatEntryCoroutineScope.launch {
            _uiState.update { state ->
                state.copy(entryType = entryType)
            }
        }
    }

    override fun setUiRequest(request: AiChatEntryUiRequest) {
        aiChatEntryCoroutineScope.launch {
            when (request) {
                AiChatEntryUiRequest.OpenAiChatBottomSheetDialog -> {
                    // Entry and icon type are read when this coroutine runs, not when the request
                    // was made.
                    _uiEvent.emit(
                        AiChatEntryUiEvent.OpenAiChatBottomSheetDialog(
                            entryType = _uiState.value.entryType,
                            iconType = _uiState.value.iconType
                        )
                    )
                }
            }
        }
    }

    /**
     * 透過 UseCase 取得目前應使用的聊天顯示圖示 (IconType)，失敗時使用預設圖示。
     */
    private fun getIconType() {
        aiChatEntryCoroutineScope.launch {
            val result = getAiChatEntryIconTypeUseCase()

            // onSuccess returns the same Result, so successResult is just result and the failure
            // check below still sees any exception.
            val successResult = result
                .onSuccess { entity ->
                    _uiState.update { state ->
                        state.copy(iconType = with(AiChatEntryIconType) { entity.iconType.toUiModel() })
                    }
                }

            // Any failure sets the Default icon; the exception itself is dropped.
            successResult.exceptionOrNull()?.apply {
                _uiState.update { state ->
                    state.copy(iconType = AiChatEntryIconType.Default)
                }
            }
        }
    }
}
