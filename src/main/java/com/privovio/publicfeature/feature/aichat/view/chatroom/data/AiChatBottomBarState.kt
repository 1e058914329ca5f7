package com.privovio.publicfeature.feature.aichat.view.chatroom.data

/**
 * Represents the state of the AI Chat room's bottom bar.
 *
 * @property leftSlotType Defines the visual style of the left functional slot.
 * @property rightSlotType Defines the visual style of the right functional slot.
 */
data class AiChatBottomBarState(
    val leftSlotType: SlotType = SlotType.None,
    val rightSlotType: SlotType = SlotType.Keyboard
) {
    /**
     * Defines the possible visual representations for a slot in the bottom bar.
     */
    sealed class SlotType {
        /**
         * The slot is empty.
         */
        data object None : SlotType()

        /**
         * States of the smart holdings suggestion button.
         */
        sealed class HoldingsSuggestionsButton : SlotType() {
            /**
             * Represents the "Civilian Complete" state for the smart holdings suggestion button.
             */
            data object CivilianComplete : HoldingsSuggestionsButton()

            /**
             * Represents the "VIP Ready" state for the smart holdings suggestion button.
             */
            data object VipReady : HoldingsSuggestionsButton()

            /**
             * Represents the "VIP Complete" state for the smart holdings suggestion button.
             */
            data object VipComplete : HoldingsSuggestionsButton()
        }

        /**
         * Represents the standard keyboard toggle button.
         */
        data object Keyboard : SlotType()
    }
}
