/*
 * Passes each initialization streaming result and its message straight to handleStreamingResult,
 * the same handling used for new-question streaming.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup

import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatStreamingResult

/**
 * 初始化聊天室的 streaming handler
 *
 */
internal fun ChipKCustomGroupAiChatViewModel.initializeChatRoomStreamingHandler(
    result: AiChatStreamingResult,
    message: String
) {
    handleStreamingResult(result, message)
}
