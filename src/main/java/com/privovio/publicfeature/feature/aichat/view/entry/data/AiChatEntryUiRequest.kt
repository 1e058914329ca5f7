package com.privovio.publicfeature.feature.aichat.view.entry.data

/**
 * AI 小編 Entry UI request
 */
sealed class AiChatEntryUiRequest {

    /**
     * 打開聊天框
     */
    data object OpenAiChatBottomSheetDialog : AiChatEntryUiRequest()
}
