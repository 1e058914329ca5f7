package com.privovio.publicfeature.feature.aichat.view.chatroom.data

/**
 * Represents the state of a floating overlay view that appears above the bottom bar.
 */
sealed class AiChatRoomOverlayType {
    /**
     * No overlay should be displayed.
     */
    data object None : AiChatRoomOverlayType()

    /**
     * Display the upgrade success view.
     */
    data object UpgradeSuccess : AiChatRoomOverlayType()

    /**
     * Display the "Free Trial" floating button for Civilian users.
     */
    data object CivilianHoldingsSuggestionButton: AiChatRoomOverlayType()
}
