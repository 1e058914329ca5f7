package com.privovio.chat.model.variable

import android.os.Parcelable
import com.privovio.chat.base.model.variable.Content
import kotlinx.parcelize.Parcelize
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A row of the chat room: a message, the divider before the first unread message, or the divider
 * starting a day.
 */
sealed class ChatMessage {

    /**
     * A message to show. Messages order by time, then id.
     */
    sealed class ShowMessage : ChatMessage(), Parcelable, Comparable<ShowMessage> {
        abstract val id: Long
        abstract val roomId: Long
        abstract val chatUser: ChatUser
        abstract val type: String
        abstract val content: Content
        /** The message this one replies to, when known. */
        abstract val replyMessage: ShowMessage?
        /** The link previews of the message's urls, null until loaded. */
        abstract val ogCollection: List<OGData>?
        abstract val timestamp: Long

        private val highlight = AtomicBoolean(false)

        /**
         * True once after [setIsNeedHighlight]: reading it uses the highlight up.
         */
        val isNeedHighlight: Boolean
            get() = highlight.compareAndSet(true, false)

        /** Marks the message to be highlighted the next time it is shown. */
        fun setIsNeedHighlight() {
            highlight.set(true)
        }

        /** This message with the given previews, user or replied message, of the same kind. */
        abstract fun copySelf(
            ogDataList: List<OGData>? = ogCollection,
            chatUser: ChatUser = this.chatUser,
            replyMessage: ShowMessage? = this.replyMessage
        ): ShowMessage

        override fun compareTo(other: ShowMessage): Int =
            compareValuesBy(this, other, ShowMessage::timestamp, ShowMessage::id)

        @Parcelize
        data class UnRead(
            override val id: Long,
            override val roomId: Long,
            override val chatUser: ChatUser,
            override val type: String,
            override val content: Content,
            override val replyMessage: ShowMessage?,
            override val ogCollection: List<OGData>?,
            override val timestamp: Long
        ) : ShowMessage() {
            fun mapToRead(): Read = Read(id, roomId, chatUser, type, content, replyMessage, ogCollection, timestamp)

            override fun copySelf(ogDataList: List<OGData>?, chatUser: ChatUser, replyMessage: ShowMessage?): ShowMessage =
                copy(ogCollection = ogDataList, chatUser = chatUser, replyMessage = replyMessage)
        }

        @Parcelize
        data class Read(
            override val id: Long,
            override val roomId: Long,
            override val chatUser: ChatUser,
            override val type: String,
            override val content: Content,
            override val replyMessage: ShowMessage?,
            override val ogCollection: List<OGData>?,
            override val timestamp: Long
        ) : ShowMessage() {
            override fun copySelf(ogDataList: List<OGData>?, chatUser: ChatUser, replyMessage: ShowMessage?): ShowMessage =
                copy(ogCollection = ogDataList, chatUser = chatUser, replyMessage = replyMessage)
        }
    }

    /** The line above the first message not read yet. */
    object UnReadDivider : ChatMessage()

    /** The line starting the messages of a day, showing [dayText]. */
    data class MessageDayDivider(val dayText: String) : ChatMessage()
}
