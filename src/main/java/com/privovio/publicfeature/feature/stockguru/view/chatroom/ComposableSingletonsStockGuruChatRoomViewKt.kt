/*
 * Holds four composable lambdas, each rendering StockGuruChatRoomView full-size on a ColorFF333333
 * background with the same fixed inputs: typing finished, zero typing length, chat room id 0L,
 * isTalking true, no bottom bar, no user interaction and empty callbacks. They differ only in
 * their three ConversationStructure arguments, that is, in which of history, today and auto-scroll
 * receives conversationItems and which are marked Complete and Loaded. Because they are vals on an
 * object, each lambda is built once and the same instance is shared by every caller.
 */
package com.privovio.publicfeature.feature.stockguru.view.chatroom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.bottombar.StockGuruBottomBarType
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationStructure
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.DisplayStatus
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

/**
 * Every entry is internal, so only code in this module can read these lambdas.
 */
object ComposableSingletonsStockGuruChatRoomViewKt {
    /**
     * All three conversation structures use their defaults here, so no list holds
     * conversationItems and none is marked Complete or Loaded.
     */
    internal val lambdaMinus360287316: @Composable () -> Unit = {
        StockGuruChatRoomView(
            conversationHistoryListStructure = ConversationStructure(),
            conversationTodayListStructure = ConversationStructure(),
            conversationAutoScrollListStructure = ConversationStructure(),
            mainTopics = mainTopicList,
            typingStatus = TypingStatus.FINISH,
            typingContentLength = 0,
            deletedMessageChatRoomId = 0L,
            isTalking = true,
            {},
            stockGuruBottomBarType = StockGuruBottomBarType.None,
            isUserInteract = false,
            fireAction = {},
            modifier = Modifier.fillMaxSize().background(ColorFF333333)
        )
    }

    /**
     * Only the auto-scroll structure receives conversationItems, while history and today are
     * Complete and Loaded but keep their default items.
     */
    internal val lambdaMinus116552350: @Composable () -> Unit = {
        StockGuruChatRoomView(
            conversationHistoryListStructure = ConversationStructure(displayStatus = DisplayStatus.Complete, workingState = WorkingState.Loaded),
            conversationTodayListStructure = ConversationStructure(displayStatus = DisplayStatus.Complete, workingState = WorkingState.Loaded),
            conversationAutoScrollListStructure = ConversationStructure(conversationItems, DisplayStatus.Complete, workingState = WorkingState.Loaded),
            mainTopics = mainTopicList,
            typingStatus = TypingStatus.FINISH,
            typingContentLength = 0,
            deletedMessageChatRoomId = 0L,
            isTalking = true,
            {},
            stockGuruBottomBarType = StockGuruBottomBarType.None,
            isUserInteract = false,
            fireAction = {},
            modifier = Modifier.fillMaxSize().background(ColorFF333333)
        )
    }

    /**
     * History receives conversationItems as Complete and Loaded, while today and auto-scroll keep
     * every default.
     */
    internal val lambda1386387689: @Composable () -> Unit = {
        StockGuruChatRoomView(
            conversationHistoryListStructure = ConversationStructure(conversationItems, DisplayStatus.Complete, workingState = WorkingState.Loaded),
            conversationTodayListStructure = ConversationStructure(),
            conversationAutoScrollListStructure = ConversationStructure(),
            mainTopics = mainTopicList,
            typingStatus = TypingStatus.FINISH,
            typingContentLength = 0,
            deletedMessageChatRoomId = 0L,
            isTalking = true,
            {},
            stockGuruBottomBarType = StockGuruBottomBarType.None,
            isUserInteract = false,
            fireAction = {},
            modifier = Modifier.fillMaxSize().background(ColorFF333333)
        )
    }

    /**
     * Today receives conversationItems, history is Complete and Loaded with default items, and
     * auto-scroll keeps every default.
     */
    internal val lambda1968337027: @Composable () -> Unit = {
        StockGuruChatRoomView(
            conversationHistoryListStructure = ConversationStructure(displayStatus = DisplayStatus.Complete, workingState = WorkingState.Loaded),
            conversationTodayListStructure = ConversationStructure(conversationItems, DisplayStatus.Complete, workingState = WorkingState.Loaded),
            conversationAutoScrollListStructure = ConversationStructure(),
            mainTopics = mainTopicList,
            typingStatus = TypingStatus.FINISH,
            typingContentLength = 0,
            deletedMessageChatRoomId = 0L,
            isTalking = true,
            {},
            stockGuruBottomBarType = StockGuruBottomBarType.None,
            isUserInteract = false,
            fireAction = {},
            modifier = Modifier.fillMaxSize().background(ColorFF333333)
        )
    }
}
