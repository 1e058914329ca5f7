package com.privovio.publicfeature.datacenter.repository.aichat.local.data

/**
 * Data class that represents the AI chat settings kept locally
 */
data class RepoAiChatLocalSetting(
    val hasShownStockPageBubbleTutorial: Boolean = false,
    val hasShownKeyboardTeachBubble: Boolean = false,
    val hasShownHistoryPullUpTeachBubble: Boolean = false,
    val materialInfoReadTime: Long = 0L,
)
