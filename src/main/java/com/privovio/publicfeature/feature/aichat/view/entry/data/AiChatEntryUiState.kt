package com.privovio.publicfeature.feature.aichat.view.entry.data

/**
 * AI 小編 Entry UI state
 *
 * @property entryType [AiChatEntryType]
 * @property iconType [AiChatEntryIconType]
 */
data class AiChatEntryUiState(
    val entryType: AiChatEntryType = AiChatEntryType.None,
    val iconType: AiChatEntryIconType = AiChatEntryIconType.Default
)
