package com.privovio.publicfeature.feature.aichat.view.entry.data

/**
 * AI 小編 Entry UI event
 */
sealed class AiChatEntryUiEvent {

    /**
     * 打開聊天框
     *
     * @property entryType [AiChatEntryType]
     * @property iconType [AiChatEntryIconType]
     */
    data class OpenAiChatBottomSheetDialog(
        val entryType: AiChatEntryType,
        val iconType: AiChatEntryIconType
    ) : AiChatEntryUiEvent()
}
