/*
 * Immutable per-item log record: three Boolean flags start false, the permission-type set starts
 * empty and holds each type at most once, and updates come through copy().
 */
package com.privovio.publicfeature.feature.aichat.model.conversation

import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType

data class AiChatConversationItemLogState(
    val hasLogInsufficientPermission: Boolean = false,
    val hasLogGroupStockFocalPointSummaryShowed: Boolean = false,
    val loggedInventoryHoldingsSuggestionViewedTypes: Set<AiChatPermissionType> = emptySet(),
    val hasLogInventoryCivilianStockTrendAlertDetailViewed: Boolean = false,
)
