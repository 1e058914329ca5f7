package com.privovio.publicfeature.feature.aichat.view.entry.data

/**
 * AI 小編 Entry UI action
 */
sealed class AiChatEntryUiAction {

    /**
     * 打開聊天框
     */
    data object OpenAiChatBottomSheetDialog : AiChatEntryUiAction()
}
