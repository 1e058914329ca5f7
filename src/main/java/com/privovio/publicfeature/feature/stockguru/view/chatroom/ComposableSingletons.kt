/*
 * Holds four fixed composable lambdas that each render StockGuruChatRoomView. Their arguments
 * match except for the three ConversationStructure values passed first. Each lambda puts
 * conversationItems into a different one of those slots (first, second, third or none), and marks
 * that structure Complete and Loaded. The remaining arguments are the same constants in all four:
 * mainTopicList, TypingStatus.FINISH, 0, 0L, true, false, two empty callbacks,
 * StockGuruBottomBarType.None and a full-size modifier on a ColorFF333333 background. No state is
 * shared or changed between the lambdas, so they can be invoked in any order.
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

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
object ComposableSingletons {
    /**
     * Groups the lambdas that call StockGuruChatRoomView, so callers reach them as
     * ComposableSingletons.StockGuruChatRoomViewKt plus the backtick-quoted name.
     */
    object StockGuruChatRoomViewKt {
        /**
         * Only the first structure carries conversationItems. The other two come from the default
         * constructor, unlike the next two lambdas, where the empty slots are still set to
         * Complete and Loaded.
         */
        internal val `lambda$1386387689`: @Composable () -> Unit = {
            StockGuruChatRoomView(
                ConversationStructure(
                    data = conversationItems,
                    displayStatus = DisplayStatus.Complete,
                    workingState = WorkingState.Loaded
                ),
                ConversationStructure(),
                ConversationStructure(),
                mainTopicList,
                TypingStatus.FINISH,
                0,
                0L,
                true,
                {},
                StockGuruBottomBarType.None,
                false,
                {},
                Modifier
                    .fillMaxSize()
                    .background(ColorFF333333)
            )
        }

        /**
         * Here conversationItems moves to the second structure. The first is empty but Complete
         * and Loaded, and the third keeps its defaults.
         */
        @Suppress("MagicNumber")
        internal val `lambda$1968337027`: @Composable () -> Unit = {
            StockGuruChatRoomView(
                ConversationStructure(
                    displayStatus = DisplayStatus.Complete,
                    workingState = WorkingState.Loaded
                ),
                ConversationStructure(
                    data = conversationItems,
                    displayStatus = DisplayStatus.Complete,
                    workingState = WorkingState.Loaded
                ),
                ConversationStructure(),
                mainTopicList,
                TypingStatus.FINISH,
                0,
                0L,
                true,
                {},
                StockGuruBottomBarType.None,
                false,
                {},
                Modifier
                    .fillMaxSize()
                    .background(ColorFF333333)
            )
        }

        /**
         * Data sits in the third structure, and the first two are empty yet explicitly Complete
         * and Loaded.
         */
        @Suppress("MagicNumber")
        internal val `lambda$-116552350`: @Composable () -> Unit = {
            StockGuruChatRoomView(
                ConversationStructure(
                    displayStatus = DisplayStatus.Complete,
                    workingState = WorkingState.Loaded
                ),
                ConversationStructure(
                    displayStatus = DisplayStatus.Complete,
                    workingState = WorkingState.Loaded
                ),
                ConversationStructure(
                    data = conversationItems,
                    displayStatus = DisplayStatus.Complete,
                    workingState = WorkingState.Loaded
                ),
                mainTopicList,
                TypingStatus.FINISH,
                0,
                0L,
                true,
                {},
                StockGuruBottomBarType.None,
                false,
                {},
                Modifier
                    .fillMaxSize()
                    .background(ColorFF333333)
            )
        }

        /**
         * All three structures come from the default constructor, so none has data or an
         * explicitly set display status or working state.
         */
        @Suppress("MagicNumber")
        internal val `lambda$-360287316`: @Composable () -> Unit = {
            StockGuruChatRoomView(
                ConversationStructure(),
                ConversationStructure(),
                ConversationStructure(),
                mainTopicList,
                TypingStatus.FINISH,
                0,
                0L,
                true,
                {},
                StockGuruBottomBarType.None,
                false,
                {},
                Modifier
                    .fillMaxSize()
                    .background(ColorFF333333)
            )
        }
    }
}
