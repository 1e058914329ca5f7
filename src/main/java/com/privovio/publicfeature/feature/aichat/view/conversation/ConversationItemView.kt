/*
 * Renders one exchange of the AI chat: the user's input on top and the assistant's reply below it,
 * in a padded column. ConversationItemView unpacks an AiChatConversationItem and hands its fields
 * to UserInputStateView and to the private MessageContentView, which picks a dedicated view by the
 * runtime subtype of the message. Every interaction and logging event leaves through the single
 * onAiChatUiAction callback, so these views keep no state of their own. A side effect reports a
 * reply that failed for lack of permission, gated by the item's log state so the event is sent
 * only while it has not been recorded. The previews at the end draw sample items under the VIP
 * permission.
 */
package com.privovio.publicfeature.feature.aichat.view.conversation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItem
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItemLogState
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentContentBlock
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentRichText
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.message.agent.AgentMessageView
import com.privovio.publicfeature.feature.aichat.view.message.clickablestock.ClickableStocksMessageView
import com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.HoldingsSuggestionsMessageView
import com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.HoldingsSuggestionsTrendAlertDetailMessageView
import com.privovio.publicfeature.feature.aichat.view.message.puretext.PureTextMessageView
import com.privovio.publicfeature.feature.aichat.view.message.similarstock.SimilarStockMessageView
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.daily.GroupStockDailySummaryMessageView
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint.GroupStockFocalPointMessageView
import com.privovio.publicfeature.feature.aichat.view.message.summary.customgroup.CustomGroupOverviewMessageView
import com.privovio.publicfeature.feature.aichat.view.message.summary.inventory.InventoryBrokerStockOverviewMessageView
import com.privovio.publicfeature.feature.aichat.view.message.summary.stockfluctuation.TwStockFluctuationSummaryMessageView
import com.privovio.publicfeature.feature.aichat.view.user.UserInputStateView
import com.privovio.publicfeature.feature.aichat.view.user.data.UserInputState
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Draws a single conversation item. The caller supplies the permission type, which is not read
 * from the item, and the callback that receives every UI and log action raised by this item or its
 * children. The given modifier applies to the outer column only; both children get their own
 * full-width modifier.
 */
@Composable
internal fun ConversationItemView(
    conversationItem: AiChatConversationItem,
    permissionType: AiChatPermissionType,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Report the limit message view once, unless it has already been logged
    LaunchedEffect(conversationItem.messageWorkingState) {
        // The effect is keyed on messageWorkingState, so it reruns only when that state changes,
        // not on every recomposition. It also restarts when the composable leaves and re-enters
        // composition, and the hasLogInsufficientPermission check stops a second report in that
        // case while the error state is unchanged.
        if (conversationItem.messageWorkingState == MessageWorkingState.Error.InsufficientPermission &&
            conversationItem.logState.hasLogInsufficientPermission.not()
        ) {
            // The whole item is passed, so the handler receives its id and log state with the
            // event. This view never sets the logged flag itself; whether it flips depends on how
            // the action is handled.
            onAiChatUiAction(
                AiChatUiAction.LogEventAction.TriggerLimitMessageViewed(
                    conversationItem = conversationItem
                )
            )
        }
    }
    // Top padding of 24dp separates this item from the one above, and spacedBy puts 16dp between
    // the user input and the reply.
    Column(
        modifier = modifier.padding(top = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Receives the same working state as the reply below, so both halves are driven by one
        // value.
        UserInputStateView(
            state = conversationItem.userInput,
            messageWorkingState = conversationItem.messageWorkingState,
            onAiChatUiAction = onAiChatUiAction,
            modifier = Modifier.fillMaxWidth()
        )
        // The item's fields are unpacked rather than passing the item, so the per-type views see
        // only the values they are given; logState is forwarded for the views that take it.
        MessageContentView(
            conversationId = conversationItem.id,
            logState = conversationItem.logState,
            message = conversationItem.message,
            messageState = conversationItem.messageWorkingState,
            messageIcon = conversationItem.aiChatIcon,
            extraTopicList = conversationItem.extraTopicList,
            permissionType = permissionType,
            shouldShowMessageIcon = conversationItem.shouldShowMessageIcon,
            shouldShowExtraTopics = conversationItem.shouldShowExtraTopics,
            onAiChatUiAction = onAiChatUiAction,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Chooses the view for the reply by the runtime type of message and forwards the shared display
 * inputs unchanged. The same modifier reaches whichever view is chosen, and conversationId goes to
 * every branch.
 */
@Composable
private fun MessageContentView(
    conversationId: String,
    logState: AiChatConversationItemLogState,
    message: AiChatMessage,
    messageState: MessageWorkingState,
    messageIcon: AiChatMessageIcon,
    extraTopicList: List<AiChatExtraTopic>,
    permissionType: AiChatPermissionType,
    shouldShowMessageIcon: Boolean,
    shouldShowExtraTopics: Boolean,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each branch draws exactly one view. AiChatMessage.None emits nothing, so the column holds
    // only the user input and spacedBy adds no gap below it.
    when (message) {
        is AiChatMessage.None -> Unit
        is AiChatMessage.PureTextMessage -> {
            // Plain text reply; it gets the icon, extra topics and both visibility flags, but not
            // logState.
            PureTextMessageView(
                conversationId = conversationId,
                pureTextMessage = message,
                messageState = messageState,
                messageIcon = messageIcon,
                extraTopicList = extraTopicList,
                permissionType = permissionType,
                shouldShowMessageIcon = shouldShowMessageIcon,
                shouldShowExtraTopics = shouldShowExtraTopics,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        is AiChatMessage.ClickableStockMessage -> {
            // Forwarded with the same parameter set as the plain text branch, only under its own
            // message parameter name.
            ClickableStocksMessageView(
                conversationId = conversationId,
                clickableStockMessage = message,
                messageState = messageState,
                messageIcon = messageIcon,
                extraTopicList = extraTopicList,
                permissionType = permissionType,
                shouldShowMessageIcon = shouldShowMessageIcon,
                shouldShowExtraTopics = shouldShowExtraTopics,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        is AiChatMessage.TwStockFluctuationSummaryMessage -> {
            // Fluctuation summary; the message goes in as summaryMessage, the name the daily
            // summary branch also uses.
            TwStockFluctuationSummaryMessageView(
                conversationId = conversationId,
                summaryMessage = message,
                messageState = messageState,
                messageIcon = messageIcon,
                extraTopicList = extraTopicList,
                permissionType = permissionType,
                shouldShowMessageIcon = shouldShowMessageIcon,
                shouldShowExtraTopics = shouldShowExtraTopics,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        is AiChatMessage.SimilarStockMessage -> {
            // Same shared set as the plain text branch, again without logState.
            SimilarStockMessageView(
                conversationId = conversationId,
                similarStockMessage = message,
                messageState = messageState,
                messageIcon = messageIcon,
                extraTopicList = extraTopicList,
                permissionType = permissionType,
                shouldShowMessageIcon = shouldShowMessageIcon,
                shouldShowExtraTopics = shouldShowExtraTopics,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        is AiChatMessage.AgentMessage -> {
            // Agent reply, forwarded under the parameter name message with the same shared set.
            AgentMessageView(
                conversationId = conversationId,
                message = message,
                messageState = messageState,
                messageIcon = messageIcon,
                extraTopicList = extraTopicList,
                permissionType = permissionType,
                shouldShowMessageIcon = shouldShowMessageIcon,
                shouldShowExtraTopics = shouldShowExtraTopics,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        is AiChatMessage.GroupStockDailySummaryMessage -> {
            // Daily summary with the shared set and no logState, like the branches above it.
            GroupStockDailySummaryMessageView(
                conversationId = conversationId,
                summaryMessage = message,
                messageState = messageState,
                messageIcon = messageIcon,
                extraTopicList = extraTopicList,
                permissionType = permissionType,
                shouldShowMessageIcon = shouldShowMessageIcon,
                shouldShowExtraTopics = shouldShowExtraTopics,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        is AiChatMessage.GroupStockFocalPointMessage -> {
            // From here on, most views also receive logState, which the branches above do not get;
            // the focal point view is the first of these.
            GroupStockFocalPointMessageView(
                conversationId = conversationId,
                logState = logState,
                focalPointMessage = message,
                messageState = messageState,
                messageIcon = messageIcon,
                extraTopicList = extraTopicList,
                permissionType = permissionType,
                shouldShowMessageIcon = shouldShowMessageIcon,
                shouldShowExtraTopics = shouldShowExtraTopics,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        is AiChatMessage.HoldingsSuggestionsMessage -> {
            // The two holdings views take neither extraTopicList nor shouldShowExtraTopics, so
            // extra topics on the item are never passed on for these message types, whatever the
            // flag says.
            HoldingsSuggestionsMessageView(
                conversationId = conversationId,
                logState = logState,
                holdingsMessage = message,
                messageState = messageState,
                messageIcon = messageIcon,
                permissionType = permissionType,
                shouldShowMessageIcon = shouldShowMessageIcon,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        is AiChatMessage.HoldingsSuggestionsTrendAlertDetailMessage -> {
            // Same reduced set as the holdings view above: logState, but no extra topics.
            HoldingsSuggestionsTrendAlertDetailMessageView(
                conversationId = conversationId,
                logState = logState,
                detailMessage = message,
                messageState = messageState,
                messageIcon = messageIcon,
                permissionType = permissionType,
                shouldShowMessageIcon = shouldShowMessageIcon,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        is AiChatMessage.InventoryBrokerStockOverviewMessage -> {
            // Inventory overview takes the full set, logState and extra topics included.
            InventoryBrokerStockOverviewMessageView(
                conversationId = conversationId,
                logState = logState,
                overviewMessage = message,
                messageState = messageState,
                messageIcon = messageIcon,
                extraTopicList = extraTopicList,
                permissionType = permissionType,
                shouldShowMessageIcon = shouldShowMessageIcon,
                shouldShowExtraTopics = shouldShowExtraTopics,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier,
            )
        }

        is AiChatMessage.CustomGroupOverviewMessage -> {
            // Custom group overview takes the same full set as the inventory branch.
            CustomGroupOverviewMessageView(
                conversationId = conversationId,
                logState = logState,
                overviewMessage = message,
                messageState = messageState,
                messageIcon = messageIcon,
                extraTopicList = extraTopicList,
                permissionType = permissionType,
                shouldShowMessageIcon = shouldShowMessageIcon,
                shouldShowExtraTopics = shouldShowExtraTopics,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier,
            )
        }

    }
}

/**
 * Preview of a completed plain text reply under VIP permission. Because the state is Completed,
 * the LaunchedEffect condition is false and the no-op callback is never asked to log.
 */
@Preview(name = "對話泡泡 - PureTextMessage")
@Composable
private fun ConversationItemViewPureTextPreview() {
    // Each preview wraps the item in PublicFeatureTheme, so it renders under that theme.
    PublicFeatureTheme {
        // Only userInput, message and messageWorkingState are set; every other item field takes
        // AiChatConversationItem's defaults.
        ConversationItemView(
            conversationItem = AiChatConversationItem(
                userInput = UserInputState.Question(AiChatQuestion.AgentGenerated(displayQuestion = "台積電今天表現如何？")),
                message = AiChatMessage.PureTextMessage(text = "台積電今天上漲 2.5%。"),
                messageWorkingState = MessageWorkingState.Completed
            ),
            permissionType = AiChatPermissionType.Vip,
            onAiChatUiAction = {},
            modifier = Modifier
        )
    }
}

/**
 * Preview of the fluctuation summary branch under VIP permission.
 */
@Preview(name = "對話泡泡 - 台股個股異動彙整")
@Composable
private fun ConversationItemViewTwStockFluctuationPreview() {
    // The summary message is built with no arguments, so the view draws whatever its default
    // values hold.
    PublicFeatureTheme {
        ConversationItemView(
            conversationItem = AiChatConversationItem(
                userInput = UserInputState.Question(AiChatQuestion.AgentGenerated(displayQuestion = "台積電今天表現如何？")),
                message = AiChatMessage.TwStockFluctuationSummaryMessage(),
                messageWorkingState = MessageWorkingState.Completed
            ),
            permissionType = AiChatPermissionType.Vip,
            onAiChatUiAction = {},
            modifier = Modifier
        )
    }
}

/**
 * Preview of the similar stock branch, again using a message built with no arguments.
 */
@Preview(name = "對話泡泡 - 相似股票")
@Composable
private fun ConversationItemViewSimilarStocksPreview() {
    PublicFeatureTheme {
        ConversationItemView(
            conversationItem = AiChatConversationItem(
                userInput = UserInputState.Question(AiChatQuestion.AgentGenerated(displayQuestion = "台積電今天表現如何？")),
                message = AiChatMessage.SimilarStockMessage(),
                messageWorkingState = MessageWorkingState.Completed
            ),
            permissionType = AiChatPermissionType.Vip,
            onAiChatUiAction = {},
            modifier = Modifier
        )
    }
}

/**
 * Preview of the agent branch under VIP permission.
 */
@Preview(name = "對話泡泡 - Agent")
@Composable
private fun ConversationItemViewAgentMessagePreview() {
    // The agent reply holds one paragraph block with a null title and plain rich text, the
    // smallest content the preview needs to show the agent view.
    PublicFeatureTheme {
        ConversationItemView(
            conversationItem = AiChatConversationItem(
                userInput = UserInputState.Question(AiChatQuestion.AgentGenerated(displayQuestion = "台積電今天表現如何？")),
                message = AiChatMessage.AgentMessage(
                    contentBlocks = listOf(AgentContentBlock.ParagraphBlock(title = null, content = AgentRichText.plain("台積電今天上漲 2.5%。")))
                ),
                messageWorkingState = MessageWorkingState.Completed
            ),
            permissionType = AiChatPermissionType.Vip,
            onAiChatUiAction = {},
            modifier = Modifier
        )
    }
}
