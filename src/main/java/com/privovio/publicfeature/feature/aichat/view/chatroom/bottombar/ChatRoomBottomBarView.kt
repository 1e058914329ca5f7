/*
 * Draws the chat room's bottom bar as one horizontal row holding two slots, each filled according
 * to a slot type read from the bottom bar state. The public composable hands the same text input
 * state, image path, conversation and history loading states and action callback to both slots.
 * Only the right slot gets Modifier.weight(1f), so it stretches over whatever width the left slot
 * leaves. The private slot composable maps each slot type to one component: nothing, the keyboard
 * input view, or one of three holdings-suggestion buttons whose clicks become distinct bottom-bar
 * UI actions.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom.bottombar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationState
import com.privovio.publicfeature.feature.aichat.model.message.HistoryMessageState
import com.privovio.publicfeature.feature.aichat.view.chatroom.bottombar.holdingssuggestions.HoldingsSuggestionsCivilianCompleteButton
import com.privovio.publicfeature.feature.aichat.view.chatroom.bottombar.holdingssuggestions.HoldingsSuggestionsVipCompleteButton
import com.privovio.publicfeature.feature.aichat.view.chatroom.bottombar.holdingssuggestions.HoldingsSuggestionsVipReadyButton
import com.privovio.publicfeature.feature.aichat.view.chatroom.data.AiChatBottomBarState
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.feature.aichat.view.user.UserInputKeyboardView
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 底部欄位。包含使用者輸入欄位、持股建議按鈕
 *
 * @param bottomBarState 底部欄位狀態
 * @param inputTextFieldState 使用者輸入內容狀態
 * @param inputImageFilePath 使用者輸入的圖片路徑
 * @param conversationWorkingState AI 對話過程狀態
 * @param historyLoadingState 歷史訊息載入狀態
 * @param onAiChatUiAction 事件變更回調
 * @param modifier 客製化調整。請不要使用 [Modifier.weight]，以免影響編排。
 */
@Composable
fun ChatRoomBottomBarView(
    bottomBarState: AiChatBottomBarState,
    inputTextFieldState: TextFieldState,
    inputImageFilePath: String?,
    conversationWorkingState: AiChatConversationState.ConversationWorkingState,
    historyLoadingState: HistoryMessageState.LoadingState,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes before the padding, so a caller-supplied background or size
    // covers the padded area too, as the preview shows. The 8.dp gap is placed only between
    // children that actually emit layout.
    Row(
        modifier = modifier
            .padding(
                horizontal = 12.dp,
                vertical = 16.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The left slot gets a plain Modifier, so it is measured at its own preferred width before
        // the weighted right slot shares out the remaining space.
        BottomBarSlotView(
            type = bottomBarState.leftSlotType,
            inputTextFieldState = inputTextFieldState,
            inputImageFilePath = inputImageFilePath,
            conversationWorkingState = conversationWorkingState,
            historyLoadingState = historyLoadingState,
            onAiChatUiAction = onAiChatUiAction,
            modifier = Modifier
        )
        // weight(1f) is only reachable inside the Row's scope. As the sole weighted child, the
        // right slot takes all width left after padding, spacing and the left slot.
        BottomBarSlotView(
            type = bottomBarState.rightSlotType,
            inputTextFieldState = inputTextFieldState,
            inputImageFilePath = inputImageFilePath,
            conversationWorkingState = conversationWorkingState,
            historyLoadingState = historyLoadingState,
            onAiChatUiAction = onAiChatUiAction,
            modifier = Modifier
                .weight(1f)
        )
    }
}

/**
 * 底部欄位將會有兩個 Slot。只需設定目前 Slot 要顯示的元件即可。
 */
@Composable
private fun BottomBarSlotView(
    type: AiChatBottomBarState.SlotType,
    inputTextFieldState: TextFieldState,
    inputImageFilePath: String?,
    conversationWorkingState: AiChatConversationState.ConversationWorkingState,
    historyLoadingState: HistoryMessageState.LoadingState,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The modifier received here is forwarded unchanged to whichever component is chosen. That is
    // how the right slot's weight reaches the keyboard view or a button.
    when (type) {
        // Emitting nothing leaves no child in the Row, so this slot takes no width and adds no
        // spacing.
        AiChatBottomBarState.SlotType.None -> {
            Unit
        }

        // This is the only branch that uses the text field, image path, conversation and history
        // states. The button branches ignore them.
        AiChatBottomBarState.SlotType.Keyboard -> {
            UserInputKeyboardView(
                textFieldState = inputTextFieldState,
                conversationWorkingState = conversationWorkingState,
                historyLoadingState = historyLoadingState,
                inputImageFilePath = inputImageFilePath,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }
        // A click sends the VIP-ready action upward. Handling it is left to whoever owns
        // onAiChatUiAction.
        AiChatBottomBarState.SlotType.HoldingsSuggestionsButton.VipReady -> {
            HoldingsSuggestionsVipReadyButton(
                onClick = {
                    onAiChatUiAction(AiChatUiAction.BottomBarUiAction.ClickedHoldingsSuggestionsVipReady)
                },
                modifier = modifier
            )
        }

        // A click sends the VIP-complete action, kept separate from the ready action so the
        // handler can tell the two button states apart.
        AiChatBottomBarState.SlotType.HoldingsSuggestionsButton.VipComplete -> {
            HoldingsSuggestionsVipCompleteButton(
                onClick = {
                    onAiChatUiAction(AiChatUiAction.BottomBarUiAction.ClickedHoldingsSuggestionsVipComplete)
                },
                modifier = modifier
            )
        }

        // A click sends the civilian-complete action, the third distinct holdings-suggestion
        // action.
        AiChatBottomBarState.SlotType.HoldingsSuggestionsButton.CivilianComplete -> {
            HoldingsSuggestionsCivilianCompleteButton(
                onClick = {
                    onAiChatUiAction(AiChatUiAction.BottomBarUiAction.ClickedHoldingsSuggestionsCivilianComplete)
                },
                modifier = modifier
            )
        }
    }
}

@Preview
@Composable
private fun ChatRoomBottomBarViewPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // The preview uses a default bottom bar state, idle conversation and history states, no
        // image and a no-op callback. The fill-width and dark background show the padded row's
        // extent.
        ChatRoomBottomBarView(
            bottomBarState = AiChatBottomBarState(),
            inputTextFieldState = TextFieldState(),
            inputImageFilePath = null,
            conversationWorkingState = AiChatConversationState.ConversationWorkingState.Idle,
            historyLoadingState = HistoryMessageState.LoadingState.Idle,
            onAiChatUiAction = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ColorFF252525)
        )
    }
}
