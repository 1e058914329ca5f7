/*
 * Holds the immutable state of the inventory AI chat screen. It groups the chat room identity,
 * conversation, dialogs, message history, server-sent-event connection, overlay flags, the
 * holdings-suggestions entry and the working status. Every field has a default, so the no-argument
 * constructor gives the starting screen: disconnected, idle, Civilian permission and an empty chat
 * id. As a data class, it is changed by copy().
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.data

import com.privovio.publicfeature.domain.model.sse.SseConnectionState
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationState
import com.privovio.publicfeature.feature.aichat.model.message.HistoryMessageState
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.common.model.data.WorkingState

data class ChipKInventoryAiChatUiState(
    val chatRoomState: ChatRoomState = ChatRoomState(),
    val conversationState: AiChatConversationState = AiChatConversationState(),
    val dialogState: DialogState = DialogState(),
    val historyMessageState: HistoryMessageState = HistoryMessageState(),
    val sseConnectionState: SseConnectionState = SseConnectionState.Disconnected,
    val isUpgradeSuccessOverlayVisible: Boolean = false,
    val holdingsSuggestionsEntryState: HoldingsSuggestionsEntryState = HoldingsSuggestionsEntryState(),
    val isShowImportantInfoSwitch: Boolean = false,
    val hasInventories: Boolean = true,
    val workingState: WorkingState = WorkingState.Idle,
) {

    /**
     * The chat id starts empty, and the permission starts at Civilian until another value is
     * supplied.
     */
    data class ChatRoomState(
        val chatId: String = "",
        val permissionType: AiChatPermissionType = AiChatPermissionType.Civilian,
    )

    /**
     * Every dialog starts hidden, and imagePreviewUrl starts null.
     */
    data class DialogState(
        val isShowingLawInfoDialog: Boolean = false,
        val isShowLeaveWhileGeneratingDialog: Boolean = false,
        val imagePreviewUrl: String? = null,
    )
}
