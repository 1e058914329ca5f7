/*
 * Renders SimilarStockMessageView in six Compose previews, one per MessageWorkingState:
 * Processing.EvaluatingQuestion, Error.UnexpectedError, Error.QuestionNotSupported,
 * Error.InsufficientPermission, Streaming and Completed. All six wrap the view in
 * PublicFeatureTheme with its default theme type and read the same preview values for conversation
 * id, message, icon, topics, permission, flags and callback. Only two previews depart from those
 * values. The insufficient-permission preview swaps in the VIP icon and AiChatPermissionType.Vip,
 * and the streaming preview copies the message with streaming text and passes an empty topic list.
 * The nested imports of Completed, Error, Processing and Streaming let each state be written
 * without the MessageWorkingState prefix.
 */
package com.privovio.publicfeature.feature.aichat.view.message.similarstock
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState.Completed
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState.Error
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState.Processing
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState.Streaming
import com.privovio.publicfeature.feature.aichat.model.message.stock.SimilarStock
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.feature.aichat.view.extra.ExtraTopicsListView
import com.privovio.publicfeature.feature.aichat.view.icon.MessageIconView
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.message.common.CancelledMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.ExtendQuestionsView
import com.privovio.publicfeature.feature.aichat.view.message.common.InsufficientPermissionView
import com.privovio.publicfeature.feature.aichat.view.message.common.ProcessingMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.QuestionNotSupportedView
import com.privovio.publicfeature.feature.aichat.view.message.common.RetryMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.StreamingMessageView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Each preview pins one working state. The other inputs are shared so the states can be compared
 * side by side.
 */
@Preview
@Composable
private fun SimilarStockMessageViewProcessingPreview() {
    // PublicFeatureTheme is called without a themeType, so these previews use its default theme
    // type rather than the ChipK type used by the holdings-suggestion previews.
    PublicFeatureTheme {
        // Processing.EvaluatingQuestion is the only Processing sub-state previewed here. The full
        // message and topic list are still passed, so the view gets its complete inputs even while
        // processing.
        SimilarStockMessageView(
            conversationId = previewSimilarStockConversationId,
            similarStockMessage = previewSimilarStockMessage,
            messageState = Processing.EvaluatingQuestion,
            messageIcon = previewSimilarStockMessageIcon,
            extraTopicList = previewSimilarStockExtraTopics,
            permissionType = previewAiPermissionType,
            shouldShowMessageIcon = previewShouldShowMessageIcon,
            shouldShowExtraTopics = previewShouldShowExtraTopics,
            onAiChatUiAction = previewOnSimilarStockAction
        )
    }
}

/**
 * Preview of Error.UnexpectedError, with every shared input unchanged.
 */
@Preview
@Composable
private fun SimilarStockMessageViewUnexpectedErrorPreview() {
    PublicFeatureTheme {
        // Only messageState differs from the Processing preview above, so any change in the render
        // comes from the error state.
        SimilarStockMessageView(
            conversationId = previewSimilarStockConversationId,
            similarStockMessage = previewSimilarStockMessage,
            messageState = Error.UnexpectedError,
            messageIcon = previewSimilarStockMessageIcon,
            extraTopicList = previewSimilarStockExtraTopics,
            permissionType = previewAiPermissionType,
            shouldShowMessageIcon = previewShouldShowMessageIcon,
            shouldShowExtraTopics = previewShouldShowExtraTopics,
            onAiChatUiAction = previewOnSimilarStockAction
        )
    }
}

/**
 * Preview of Error.QuestionNotSupported, the second Error sub-state, again with the shared inputs.
 */
@Preview
@Composable
private fun SimilarStockMessageViewQuestionNotSupportedPreview() {
    PublicFeatureTheme {
        // As in the other error previews, the completed message and the topic list are still
        // passed, so the render shows what this state draws when full data is present.
        SimilarStockMessageView(
            conversationId = previewSimilarStockConversationId,
            similarStockMessage = previewSimilarStockMessage,
            messageState = Error.QuestionNotSupported,
            messageIcon = previewSimilarStockMessageIcon,
            extraTopicList = previewSimilarStockExtraTopics,
            permissionType = previewAiPermissionType,
            shouldShowMessageIcon = previewShouldShowMessageIcon,
            shouldShowExtraTopics = previewShouldShowExtraTopics,
            onAiChatUiAction = previewOnSimilarStockAction
        )
    }
}

/**
 * The VIP preview pairs the VIP icon with AiChatPermissionType.Vip, so the insufficient-permission
 * view renders for that tier.
 */
@Preview
@Composable
private fun SimilarStockMessageViewVipInsufficientPermissionPreview() {
    PublicFeatureTheme {
        // messageIcon and permissionType have to change together here. Swapping only the icon
        // would leave the shared permission type in place, and the insufficient-permission render
        // would then be for that tier instead of Vip.
        SimilarStockMessageView(
            conversationId = previewSimilarStockConversationId,
            similarStockMessage = previewSimilarStockMessage,
            messageState = Error.InsufficientPermission,
            messageIcon = previewSimilarStockVipMessageIcon,
            extraTopicList = previewSimilarStockExtraTopics,
            permissionType = AiChatPermissionType.Vip,
            shouldShowMessageIcon = previewShouldShowMessageIcon,
            shouldShowExtraTopics = previewShouldShowExtraTopics,
            onAiChatUiAction = previewOnSimilarStockAction
        )
    }
}

/**
 * The streaming preview overrides streamingText and passes no extra topics, so the topic section
 * stays hidden.
 */
@Preview
@Composable
private fun SimilarStockMessageViewStreamingPreview() {
    PublicFeatureTheme {
        // copy returns a new message with only streamingText replaced, so the shared
        // previewSimilarStockMessage keeps its own value for the other previews. The sample text
        // names stock 2330, the same stock used in the item preview.
        SimilarStockMessageView(
            conversationId = previewSimilarStockConversationId,
            similarStockMessage = previewSimilarStockMessage.copy(
                streamingText = "推薦你與 2330 台積電 結構最接近的幾檔標的："
            ),
            messageState = Streaming,
            messageIcon = previewSimilarStockMessageIcon,
            extraTopicList = emptyList(),
            permissionType = previewAiPermissionType,
            shouldShowMessageIcon = previewShouldShowMessageIcon,
            shouldShowExtraTopics = previewShouldShowExtraTopics,
            onAiChatUiAction = previewOnSimilarStockAction
        )
    }
}

/**
 * Only the Completed preview shows the hint, the extended questions and the extra topics together.
 */
@Preview
@Composable
private fun SimilarStockMessageViewCompletePreview() {
    PublicFeatureTheme {
        // Completed uses every shared value, including previewShouldShowExtraTopics and the shared
        // topic list, so this is the preview to check when any of those inputs change.
        SimilarStockMessageView(
            conversationId = previewSimilarStockConversationId,
            similarStockMessage = previewSimilarStockMessage,
            messageState = Completed,
            messageIcon = previewSimilarStockMessageIcon,
            extraTopicList = previewSimilarStockExtraTopics,
            permissionType = previewAiPermissionType,
            shouldShowMessageIcon = previewShouldShowMessageIcon,
            shouldShowExtraTopics = previewShouldShowExtraTopics,
            onAiChatUiAction = previewOnSimilarStockAction
        )
    }
}
