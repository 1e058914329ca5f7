/*
 * Reacts to a chat page's lifecycle by telling the chat model what to show and what was read. On
 * resume it asks the model to show the unread marker. On pause it records the shown message near
 * the middle of the screen and the newest shown message's timestamp. On destroy it unregisters
 * itself, and both model calls run in coroutines on the owner's lifecycleScope.
 */
package com.privovio.chat.model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.privovio.chat.model.variable.ChatMessage
import kotlinx.coroutines.launch

class ChatPageLifecycleEventObserver(
    private val view: ChatPageView,
    private val operatorModel: IChatRoomModel
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                //要去顯示 unRead 標示
                source.lifecycleScope.launch {
                    operatorModel.setIsNeedToShowUnRead(true)
                }
            }

            Lifecycle.Event.ON_PAUSE -> {
                //停留在哪一個訊息上

                val firstIndex =
                    view.layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastIndex =
                    view.layoutManager.findLastCompletelyVisibleItemPosition()
                // Example: first 4 and last 9 give 6. If both positions are -1, the result is -1,
                // the search loop runs zero times and nothing is recorded.
                val avgIndex = (firstIndex + lastIndex) / 2

                val currentMessage = view.currentMessages
                // Recording happens only when both searches find a ShowMessage, since the second
                // lookup is nested inside the first.
                findLastShowMessageByPosition(currentMessage, avgIndex)?.let { lastReadMessage ->

                    val lastReadId = lastReadMessage.id

                    //最後一則訊息的timestamp.
                    findLastShowMessageByPosition(currentMessage)?.let { lastMessage ->
                        val lastTimestamp = lastMessage.timestamp
                        source.lifecycleScope.launch {
                            operatorModel.recordLastReadInfo(lastReadId, lastTimestamp)
                        }
                    }
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                // Removing itself here means the observer gets no further events from this owner.
                source.lifecycle.removeObserver(this)
            }

            else -> {
            }
        }
    }

    /**
     * 從最後一個往回找顯示的訊息
     */
    private fun findLastShowMessageByPosition(
        chatMessages: List<ChatMessage>,
        startPosition: Int = chatMessages.lastIndex
    ): ChatMessage.ShowMessage? {
        // Clamping keeps a position past the end of the list from indexing out of bounds. An empty
        // list gives -1, so the method returns null.
        val endPosition = startPosition.coerceAtMost(chatMessages.lastIndex)
        for (index in endPosition downTo 0) {
            val chatMessage = chatMessages[index]
            // Entries that are not ShowMessage are skipped while walking backward toward index 0.
            if (chatMessage is ChatMessage.ShowMessage) {
                return chatMessage
            }
        }
        return null
    }
}
