/*
 * Immutable snapshot of the custom-group AI chat screen, where each default describes the screen
 * before any data loads and updates are made by copying with new values. Nested types group the
 * chat room identity and the dialog flags.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.data

import com.privovio.publicfeature.domain.model.sse.SseConnectionState
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationState
import com.privovio.publicfeature.feature.aichat.model.message.HistoryMessageState
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.common.model.data.WorkingState

/**
 * selectedItem is held apart from customGroupItems, so nothing here ensures it is in that list or
 * matches its isSelected flag.
 */
data class ChipKCustomGroupAiChatUiState(
    val customGroupItems: List<CustomGroupItem> = emptyList(),
    val selectedItem: CustomGroupItem? = null,
    val isDropDownMenuExpanded: Boolean = false,
    val chatRoomState: ChatRoomState = ChatRoomState(),
    val conversationState: AiChatConversationState = AiChatConversationState(),
    val dialogState: DialogState = DialogState(),
    val historyMessageState: HistoryMessageState = HistoryMessageState(),
    val sseConnectionState: SseConnectionState = SseConnectionState.Disconnected,
    val hasCustomGroups: Boolean = false,
    val isShowImportantInfoSwitch: Boolean = false,
    val workingState: WorkingState = WorkingState.Idle,
) {
    /**
     * chatId starts empty, and Civilian is the permission until another is set.
     */
    data class ChatRoomState(
        val chatId: String = "",
        val permissionType: AiChatPermissionType = AiChatPermissionType.Civilian
    )

    /**
     * The two dialog flags and the preview URL are independent, so more than one can be set at
     * once.
     */
    data class DialogState(
        val isShowingLawInfoDialog: Boolean = false,
        val isShowLeaveWhileGeneratingDialog: Boolean = false,
        val imagePreviewUrl: String? = null,
    )
}
