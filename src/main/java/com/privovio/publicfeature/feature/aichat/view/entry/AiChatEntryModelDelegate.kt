/*
 * Defines how a view watches the AI chat entry and drives it: it collects state and one-shot
 * events from the two flows and calls the two setters. AiChatEntryModel implements it. The scope
 * is exposed so that the holder can reach the scope that runs the model's work.
 */
package com.privovio.publicfeature.feature.aichat.view.entry

import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryType
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryUiEvent
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryUiRequest
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryUiState
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface AiChatEntryModelDelegate {

    /**
     * AiChatEntryModel launches every state update and event emission on this scope.
     */
    val aiChatEntryCoroutineScope: CloseableCoroutineScope

    /** UI 狀態流，提供入口的進入點類型與圖示類型 */
    val aiChatEntryUiState: StateFlow<AiChatEntryUiState>

    /** UI 一次性事件流，例如觸發開啟底部彈窗 */
    val aiChatEntryUiEvent: SharedFlow<AiChatEntryUiEvent>

    /** 更新 AI 助理進入點的類型 */
    fun setEntryType(entryType: AiChatEntryType)

    /** 處理來自 View 層的行為請求 */
    fun setUiRequest(request: AiChatEntryUiRequest)
}
