/*
 * Compose previews that render the AI chat room in its idle and loading states, plus two of its
 * pieces on their own: the conversation list and the scroll-to-latest button. Each preview builds
 * fixed sample inputs and passes an empty onAction lambda, so user actions go nowhere. The idle
 * preview and the list preview both take their items from createPreviewConversationItemList, so
 * they show the same data. Every preview paints the ColorFF252525 backdrop used by the other chat
 * room previews.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.aichat.extension.DEFAULT_MIN_BOTTOM_GAP
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItem
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationState
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.HistoryMessageState
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.model.status.RenderStatus
import com.privovio.publicfeature.feature.aichat.view.chatroom.data.AiChatBottomBarState
import com.privovio.publicfeature.feature.aichat.view.chatroom.data.AiChatRoomOverlayType
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.user.data.UserInputState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * The idle room takes completed rendering, an empty text field, a null userId, Vip permission, no
 * overlay and a default bottom bar.
 */
@Preview(name = "Idle State - Mobile", showBackground = true)
@Composable
fun IdleViewMobile() {
    // The conversation list preview below uses the same helper, so changes to the sample data show
    // up in both previews.
    val conversationItems = createPreviewConversationItemList()

    AiChatRoomView(
        conversationItems = conversationItems,
        conversationState = AiChatConversationState.ConversationWorkingState.Idle,
        renderStatus = RenderStatus.Completed,
        textState = TextFieldState(),
        userId = null,
        permissionType = AiChatPermissionType.Vip,
        iconCategories = HistoryMessageState(),
        onAction = {},
        modifier = Modifier
            .fillMaxSize()
            .background(color = ColorFF252525),
        overlayType = AiChatRoomOverlayType.None,
        bottomBarState = AiChatBottomBarState(),
    )
}

@Preview(name = "Loading State - Mobile", showBackground = true)
@Composable
fun LoadingViewMobile() {
    // A single item pairs a question with an empty PureTextMessage and the NewMessageTask
    // processing state, which together with Loading and Rendering describes a reply that has not
    // produced any text yet.
    AiChatRoomView(
        conversationItems = listOf(
            AiChatConversationItem(
                id = "preview-id",
                userInputMessage = UserInputState.Question(
                    question = AiChatQuestion.AgentGenerated("請問今天股市如何？"),
                ),
                aiOutputMessage = AiChatMessage.PureTextMessage(),
                aiMessageIcon = AiChatMessageIcon.Bee,
                workingState = MessageWorkingState.Processing.NewMessageTask,
            )
        ),
        conversationState = AiChatConversationState.ConversationWorkingState.Loading,
        renderStatus = RenderStatus.Rendering,
        textState = TextFieldState(),
        userId = null,
        permissionType = AiChatPermissionType.Vip,
        iconCategories = HistoryMessageState(),
        onAction = {},
        modifier = Modifier
            .fillMaxSize()
            .background(color = ColorFF252525),
        overlayType = AiChatRoomOverlayType.None,
        bottomBarState = AiChatBottomBarState(),
    )
}

/**
 * The list is shown without the rest of the room and takes fillMaxWidth instead of fillMaxSize, so
 * its height comes from its content.
 */
@Preview(name = "Conversation List - Mobile", showBackground = true)
@Composable
fun ConversationListViewMobile() {
    // ConversationListView takes its scroll state from the caller, so the preview has to remember
    // one itself.
    val listState = rememberLazyListState()
    val conversationItems = createPreviewConversationItemList()

    // minBottomGap uses the shared default from the extension package rather than a value chosen
    // for this preview.
    ConversationListView(
        conversationItems = conversationItems,
        listState = listState,
        permissionType = AiChatPermissionType.Vip,
        onAction = {},
        minBottomGap = DEFAULT_MIN_BOTTOM_GAP,
        modifier = Modifier
            .fillMaxWidth()
            .background(color = ColorFF252525),
    )
}

@Preview(name = "Scroll to Latest Button - Mobile", showBackground = true)
@Composable
fun ScrollToLatestButtonMobile() {
    // The 100.dp box keeps the preview small and centres the button, with nothing else drawn
    // around it.
    Box(
        modifier = Modifier
            .size(100.dp)
            .background(color = ColorFF252525),
        contentAlignment = Alignment.Center,
    ) {
        // The state starts at index 1 rather than 0, so the button gets a list that is not at its
        // first item.
        val listState = rememberLazyListState(initialFirstVisibleItemIndex = 1)

        // Completed rendering and an Idle conversation are passed, so the button is shown with no
        // reply in progress.
        ScrollToLatestButton(
            listState = listState,
            renderStatus = RenderStatus.Completed,
            conversationWorkingState = AiChatConversationState.ConversationWorkingState.Idle,
            onAction = {},
        )
    }
}
