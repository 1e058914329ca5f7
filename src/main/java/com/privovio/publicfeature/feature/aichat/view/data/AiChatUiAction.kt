/*
 * Defines the closed set of actions an AI chat screen can emit, as one sealed class split into
 * sealed families by screen area: room, title, history, messages, dialogs, teach bubble, keyboard,
 * extra topics, bottom bar and log events. Every family is sealed, so a `when` over AiChatUiAction
 * or over one family can be exhaustive with no else branch, and adding a subtype breaks such
 * exhaustive expressions until a branch is added. Actions with no payload are data objects, which
 * are singletons with a readable toString. Actions with a payload are data classes and compare
 * equal when their values match.
 */
package com.privovio.publicfeature.feature.aichat.view.data

import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItem
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTradeSuggestionGroup
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTradeSuggestionShowStatus
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTrendAlertGroup
import com.privovio.publicfeature.feature.aichat.model.message.stock.SimilarStock
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockDailySummary
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion

sealed class AiChatUiAction {

    sealed class RoomUiAction : AiChatUiAction() {
        data object ClickImportInventory : RoomUiAction()
        /**
         * Two CompleteRendering actions with the same conversationId are equal, because it is a
         * data class.
         */
        data class CompleteRendering(
            val conversationId: String
        ) : RoomUiAction()

        /**
         * 點離開時是否有在生成中的訊息存在
         */
        data object CheckIsLeavingInGeneratingStatus : RoomUiAction()
    }

    sealed class TitleUiAction : AiChatUiAction() {
        /**
         * Carries the requested visibility as a Boolean rather than asking for a toggle.
         */
        data class SwitchMaterialInfoNotice(val visible: Boolean) : TitleUiAction()
    }

    sealed class HistoryUiAction : AiChatUiAction() {
        data object PullHistoryMessages : HistoryUiAction()
    }

    sealed class MessageUiAction : AiChatUiAction() {
        /**
         * Names the message to retry only by its conversationId.
         */
        data class RetryMessage(val conversationId: String) : MessageUiAction()
        /**
         * Carries the whole nested ClickableStock object from AiChatMessage.ClickableStockMessage,
         * not just an id.
         */
        data class ClickedClickableStock(val clickableStock: AiChatMessage.ClickableStockMessage.ClickableStock) : MessageUiAction()
        data class ClickedSimilarStock(val similarStock: SimilarStock) : MessageUiAction()
        data class ClickedStockFocalPointSummary(val stockFocalPointSummary: StockFocalPointSummary) :
            MessageUiAction()

        data class ChangedStockFocalPointSummaryShowStatus(val conversationId: String) :
            MessageUiAction()

        data class ClickedStockDailySummary(val stockDailySummary: StockDailySummary) :
            MessageUiAction()

        data object LaunchInAppPurchase : MessageUiAction()
        data object LaunchInProductPurchase : MessageUiAction()
        /**
         * Unlike the other stock clicks, this one passes plain stockId and stockName strings
         * instead of a model object.
         */
        data class ClickedHoldingsSuggestionStock(
            val stockId: String,
            val stockName: String
        ) : MessageUiAction()

        data class ClickExtendQuestion(val question: AiChatQuestion) : MessageUiAction()

        /**
         * The Type from StockTrendAlertGroup picks which trend alert group inside the conversation
         * was clicked.
         */
        data class ClickedHoldingsSuggestionTrendAlert(
            val conversationId: String,
            val type: StockTrendAlertGroup.Type
        ) : MessageUiAction()

        /**
         * newStatus is the status to apply, not a toggle, and type picks the suggestion group
         * inside the conversation.
         */
        data class ChangeHoldingsSuggestionShowStatus(
            val conversationId: String,
            val type: StockTradeSuggestionGroup.Type,
            val newStatus: StockTradeSuggestionShowStatus
        ) : MessageUiAction()

    }

    sealed class DialogUiAction : AiChatUiAction() {
        /**
         * imageUrl is nullable, so this action can be sent without an image address, and receivers
         * must handle null.
         */
        data class ShowImagePreview(val imageUrl: String?) : DialogUiAction()
        data class ShowLawInformation(val isVisible: Boolean) : DialogUiAction()

        // 升級成功的 Dialog
        data object DismissUpgradeSuccessDialog : DialogUiAction()
    }

    sealed class TeachBubbleUiAction : AiChatUiAction() {
        data object CloseTeachBubble : TeachBubbleUiAction()
    }

    sealed class KeyboardUiAction : AiChatUiAction() {
        /**
         * Only a hasImage flag comes with the submit; the message text is not part of this action.
         */
        data class SubmitMessage(val hasImage: Boolean) : KeyboardUiAction()
        data object ClickImageEntry : KeyboardUiAction()
        data object ClickInputImage : KeyboardUiAction()
        data object RemoveInputImage : KeyboardUiAction()

        /**
         * 取消生成訊息
         */
        data object CancelGenerating : KeyboardUiAction()
    }

    sealed class ExtraTopicUiAction : AiChatUiAction() {
        /**
         * Names the conversation whose questions should be swapped, while ClickMoreQuestion below
         * carries the chosen question itself.
         */
        data class ClickChangeOtherQuestions(val conversationId: String) : ExtraTopicUiAction()
        data class ClickMoreQuestion(val question: AiChatQuestion) : ExtraTopicUiAction()
    }

    /**
     * All four actions have no payload, so a receiver tells them apart only by type.
     */
    sealed class BottomBarUiAction : AiChatUiAction() {
        data object ClickedHoldingsSuggestionsVipReady : BottomBarUiAction()
        data object ClickedHoldingsSuggestionsVipComplete : BottomBarUiAction()
        data object ClickedHoldingsSuggestionsCivilianFreeTrial : BottomBarUiAction()
        data object ClickedHoldingsSuggestionsCivilianComplete : BottomBarUiAction()
    }

    sealed class LogEventAction : AiChatUiAction() {
        data object ChatRoomViewed : LogEventAction()
        /**
         * Pairs the conversation with the AiChatPermissionType in effect when the suggestion was
         * seen.
         */
        data class InventoryHoldingsSuggestionViewed(
            val conversationId: String,
            val permissionType: AiChatPermissionType
        ) : LogEventAction()

        data class InventoryCivilianStockTrendAlertDetailViewed(val conversationId: String) :
            LogEventAction()

        data object InventoryCivilianStockTrendAlertDetailUpgradeClicked : LogEventAction()
        data object CivilianFreeTrialButtonShowed : LogEventAction()
        data class GroupStockFocalPointSummaryShowed(val conversationId: String) : LogEventAction()
        /**
         * Unlike the other log events, this one carries a whole AiChatConversationItem instead of
         * a conversationId string.
         */
        data class TriggerLimitMessageViewed(val conversationItem: AiChatConversationItem) :
            LogEventAction()
    }
}
