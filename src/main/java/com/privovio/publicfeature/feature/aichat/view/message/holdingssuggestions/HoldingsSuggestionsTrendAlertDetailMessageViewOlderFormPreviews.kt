/*
 * Renders the trend-alert detail message view in two Compose previews, one per permission tier,
 * from one shared sample message. previewTargetGroup holds two stocks and is also the first of
 * four groups in previewTrendAlertGroupList, and previewDetailMessage wraps both. These top-level
 * properties are initialized in the order they are declared, so each must stay below the values it
 * reads. Moving previewDetailMessage above the group values would make it read them before they
 * are set. Both previews pass the Completed state, the Wink icon and a no-op callback, so only the
 * permission type changes the output.
 */
package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItemLogState
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTrendAlertGroup
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.feature.aichat.view.icon.MessageIconView
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.message.common.CancelledMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.InsufficientPermissionView
import com.privovio.publicfeature.feature.aichat.view.message.common.ProcessingMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.QuestionNotSupportedView
import com.privovio.publicfeature.feature.aichat.view.message.common.RetryMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.StreamingMessageView
import com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.trendalert.TrendAlertTableView
import com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.trendalert.detail.TrendAlertDetailContentView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * This preview renders the completed layout for a Vip user with an empty conversation id and a
 * default log state.
 */
@Preview
@Composable
private fun HoldingsSuggestionsTrendAlertDetailMessageViewVipPreview() {
    // The ChipK theme type is passed explicitly here, unlike the similar-stock and daily-summary
    // previews, which call PublicFeatureTheme with no argument and so get its default theme type.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // Modifiers apply from outer to inner, so the 16dp horizontal padding comes before the
        // white background and leaves that margin unpainted. Swapping padding and background would
        // paint the margin white as well. The empty onAiChatUiAction lambda drops every action, so
        // taps in interactive preview mode change nothing.
        HoldingsSuggestionsTrendAlertDetailMessageView(
            conversationId = "",
            logState = AiChatConversationItemLogState(),
            detailMessage = previewDetailMessage,
            messageState = MessageWorkingState.Completed,
            messageIcon = AiChatMessageIcon.Wink,
            permissionType = AiChatPermissionType.Vip,
            shouldShowMessageIcon = true,
            onAiChatUiAction = {},
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(color = ColorFFFFFFFF)
        )
    }
}

/**
 * This is the same data as the Vip preview, but for a Civilian user. Only the permission type
 * differs.
 */
@Preview
@Composable
private fun HoldingsSuggestionsTrendAlertDetailMessageViewCivilianPreview() {
    // The theme is the same as in the Vip preview, so any visual difference between the two
    // renders comes from the permission type alone.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // The target group is still flagged isVip = true while the user here is Civilian, so this
        // is the case where the group's tier and the user's tier disagree. The Vip preview above
        // is the case where they match. Keep this modifier chain identical to the Vip preview so
        // the two renders stay comparable.
        HoldingsSuggestionsTrendAlertDetailMessageView(
            conversationId = "",
            logState = AiChatConversationItemLogState(),
            detailMessage = previewDetailMessage,
            messageState = MessageWorkingState.Completed,
            messageIcon = AiChatMessageIcon.Wink,
            permissionType = AiChatPermissionType.Civilian,
            shouldShowMessageIcon = true,
            onAiChatUiAction = {},
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(color = ColorFFFFFFFF)
        )
    }
}

/**
 * Marked isVip and reused as the first entry of the group list, so the previews show the same
 * group in both the detail view and the table.
 */
private val previewTargetGroup = StockTrendAlertGroup(
    type = StockTrendAlertGroup.Type.StrongObservation,
    isVip = true,
    stockList = listOf(
        StockTrendAlertGroup.StockTrendAlert(
            stockId = "2330",
            stockName = "台積電",
            suggestion = "近期上漲動能強，適合短線操作。"
        ),
        StockTrendAlertGroup.StockTrendAlert(
            stockId = "2308",
            stockName = "台達電",
            suggestion = "短線動能強，資金流入。"
        ),
    )
)

/**
 * The last two groups have empty stock lists, so the table's handling of empty groups shows in the
 * previews.
 */
private val previewTrendAlertGroupList = listOf(
    previewTargetGroup,
    StockTrendAlertGroup(
        type = StockTrendAlertGroup.Type.MidLongTermStable,
        stockList = listOf(
            StockTrendAlertGroup.StockTrendAlert(
                stockId = "2317",
                stockName = "鴻海",
                suggestion = "中長線布局穩健。"
            )
        )
    ),
    StockTrendAlertGroup(
        type = StockTrendAlertGroup.Type.SidewaysConsolidation,
        stockList = emptyList()
    ),
    StockTrendAlertGroup(
        type = StockTrendAlertGroup.Type.WatchForWeakness,
        stockList = emptyList()
    )
)

/**
 * Declared internal so other previews in the module can reuse this message.
 */
internal val previewDetailMessage = AiChatMessage.HoldingsSuggestionsTrendAlertDetailMessage(
    targetGroup = previewTargetGroup,
    trendAlertGroupList = previewTrendAlertGroupList
)
