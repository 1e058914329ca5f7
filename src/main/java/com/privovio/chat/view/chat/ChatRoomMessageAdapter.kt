/*
 * Feeds a RecyclerView chat list from a ChatMessage list submitted through ListAdapter, which
 * diffs each new list against the previous one with DiffItemCallback. For each row,
 * getItemViewType classifies the item by sender (compared against userId), content kind and, for
 * replies, the kind of the replied-to content, and returns the ordinal of an ItemType.
 * onCreateViewHolder turns that ordinal back into an ItemType and inflates the matching layout and
 * holder, sharing the collaborators handed to the constructor. onBindViewHolder then passes the
 * item to the holder only when the item's subtype is the one that holder expects. userId is the
 * one mutable state, and changing it through setChatroomUserId rebinds every row.
 */
package com.privovio.chat.view.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.stickers.model.StickerModel
import com.privovio.chat.view.chat.clickmessage.IClickMessage
import com.privovio.chat.view.chat.viewholder.ChatImageMeViewHolder
import com.privovio.chat.view.chat.viewholder.ChatImageOtherViewHolder
import com.privovio.chat.view.chat.viewholder.ChatImageReplyTextMeViewHolder
import com.privovio.chat.view.chat.viewholder.ChatImageReplyTextOtherViewHolder
import com.privovio.chat.view.chat.viewholder.ChatStickerMeViewHolder
import com.privovio.chat.view.chat.viewholder.ChatStickerOtherViewHolder
import com.privovio.chat.view.chat.viewholder.ChatStickerReplyTextMeViewHolder
import com.privovio.chat.view.chat.viewholder.ChatStickerReplyTextOtherViewHolder
import com.privovio.chat.view.chat.viewholder.ChatTextMeViewHolder
import com.privovio.chat.view.chat.viewholder.ChatTextOtherViewHolder
import com.privovio.chat.view.chat.viewholder.ChatTextReplyTextMeViewHolder
import com.privovio.chat.view.chat.viewholder.ChatTextReplyTextOtherViewHolder
import com.privovio.chat.view.chat.viewholder.InfoListener
import com.privovio.chat.view.chat.viewholder.TimeDividerViewHolder
import com.privovio.integration.R

import java.text.SimpleDateFormat

/**
 * Takes userId as a var so setChatroomUserId can change which messages count as the viewer's own.
 * Every other constructor value is handed unchanged to the holders built in onCreateViewHolder,
 * and diffCallback defaults to the DiffItemCallback below.
 */
class ChatRoomMessageAdapter(
    private var userId: Long,
    private val iClickMessage: IClickMessage,
    private val simpleTimeFormat: SimpleDateFormat,
    private val requestManager: RequestManager,
    private val infoListener: InfoListener,
    private val stickerModel: StickerModel,
    diffCallback: DiffUtil.ItemCallback<ChatMessage> = DiffItemCallback()
) : ListAdapter<ChatMessage, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * The ordinal of each constant is the int view type RecyclerView stores, so getItemViewType
     * and getType must both go through ordinal: TEXT_ME is 0, TEXT_OTHER 6, MESSAGE_TIME_DIVIDER
     * 12 and UNREAD_LINE 13. Reordering the constants changes these ints but keeps both sides in
     * step.
     */
    enum class ItemType {
        TEXT_ME,
        IMAGE_ME,
        STICKER_ME,
        TEXT_REPLY_TEXT_ME,
        IMAGE_REPLY_TEXT_ME,
        STICKER_REPLY_TEXT_ME,
        TEXT_OTHER,
        IMAGE_OTHER,
        STICKER_OTHER,
        TEXT_REPLY_TEXT_OTHER,
        IMAGE_REPLY_TEXT_OTHER,
        STICKER_REPLY_TEXT_OTHER,
        MESSAGE_TIME_DIVIDER,
        UNREAD_LINE;

        companion object {
            /**
             * Scans the constants for one whose ordinal equals value, so 4 gives
             * IMAGE_REPLY_TEXT_ME. Any int outside 0..13, such as 99 or -1, matches nothing and
             * falls back to TEXT_OTHER rather than throwing.
             */
            fun getType(value: Int): ItemType {
                values().forEach { type ->
                    if (type.ordinal == value) {
                        return type
                    }
                }
                return TEXT_OTHER
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // One inflater, taken from the parent's context, serves whichever message branch below
        // runs.
        val inflater = parent.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Every ItemType has a branch, so this when is exhaustive over the enum and needs no else;
        // a new constant must get its own holder here or the file will not compile.
        return when (ItemType.getType(viewType)) {
            ItemType.MESSAGE_TIME_DIVIDER -> {
                // 日期分割線
                TimeDividerViewHolder.create(parent = parent)
            }

            // The unread line builds its holder through that holder's own factory instead of the
            // inflater, like the time divider above.
            ItemType.UNREAD_LINE -> UnReadLineViewHolder.create(parent)

            // Each message branch inflates with attachToRoot false because RecyclerView attaches
            // the returned view itself. The holders differ in which collaborators they receive:
            // the image holders get no infoListener and ChatStickerMeViewHolder gets no
            // requestManager.
            ItemType.TEXT_ME -> {
                // 文字 我的訊息
                ChatTextMeViewHolder(
                    view = inflater.inflate(
                        R.layout.chat_layout_item_message_me_text,
                        parent,
                        false
                    ),
                    iClickMessage = iClickMessage,
                    simpleTimeFormat = simpleTimeFormat,
                    requestManager = requestManager,
                    infoListener = infoListener
                )
            }

            ItemType.TEXT_OTHER -> {
                // 文字 他人的訊息
                ChatTextOtherViewHolder(
                    view = inflater.inflate(
                        R.layout.chat_layout_item_message_other_text,
                        parent,
                        false
                    ),
                    iClickMessage = iClickMessage,
                    simpleTimeFormat = simpleTimeFormat,
                    requestManager = requestManager,
                    infoListener = infoListener
                )
            }

            ItemType.IMAGE_ME -> {
                // 圖片 我的訊息
                ChatImageMeViewHolder(
                    view = inflater.inflate(
                        R.layout.chat_layout_item_message_me_image,
                        parent,
                        false
                    ),
                    iClickMessage = iClickMessage,
                    simpleTimeFormat = simpleTimeFormat,
                    requestManager = requestManager
                )
            }

            ItemType.IMAGE_OTHER -> {
                // 圖片 他人的訊息
                ChatImageOtherViewHolder(
                    view = inflater.inflate(
                        R.layout.chat_layout_item_message_other_image,
                        parent,
                        false
                    ),
                    iClickMessage = iClickMessage,
                    simpleTimeFormat = simpleTimeFormat,
                    requestManager = requestManager
                )
            }

            ItemType.STICKER_ME -> {
                // 貼圖 我的訊息
                ChatStickerMeViewHolder(
                    view = inflater.inflate(
                        R.layout.chat_layout_item_message_me_sticker,
                        parent,
                        false
                    ),
                    iClickMessage = iClickMessage,
                    simpleTimeFormat = simpleTimeFormat,
                    stickerModel = stickerModel
                )
            }

            ItemType.STICKER_OTHER -> {
                // 貼圖 他人的訊息
                ChatStickerOtherViewHolder(
                    view = inflater.inflate(
                        R.layout.chat_layout_item_message_other_sticker,
                        parent,
                        false
                    ),
                    iClickMessage = iClickMessage,
                    simpleTimeFormat = simpleTimeFormat,
                    requestManager = requestManager,
                    stickerModel = stickerModel
                )
            }

            ItemType.TEXT_REPLY_TEXT_ME -> {
                // 回覆文字 我的訊息
                ChatTextReplyTextMeViewHolder(
                    view = inflater.inflate(
                        R.layout.chat_layout_item_message_me_text_reply_text,
                        parent,
                        false
                    ),
                    iClickMessage = iClickMessage,
                    simpleTimeFormat = simpleTimeFormat,
                    requestManager = requestManager,
                    infoListener = infoListener
                )
            }

            ItemType.TEXT_REPLY_TEXT_OTHER -> {
                // 回覆文字 他人的訊息
                ChatTextReplyTextOtherViewHolder(
                    view = inflater.inflate(
                        R.layout.chat_layout_item_message_other_text_reply_text,
                        parent,
                        false
                    ),
                    iClickMessage = iClickMessage,
                    simpleTimeFormat = simpleTimeFormat,
                    requestManager = requestManager,
                    infoListener = infoListener
                )
            }

            ItemType.IMAGE_REPLY_TEXT_ME -> {
                // 回覆圖片 我的訊息
                ChatImageReplyTextMeViewHolder(
                    view = inflater.inflate(
                        R.layout.chat_layout_item_message_me_image_reply_text,
                        parent,
                        false
                    ),
                    iClickMessage = iClickMessage,
                    simpleTimeFormat = simpleTimeFormat,
                    requestManager = requestManager,
                    infoListener = infoListener
                )
            }

            ItemType.IMAGE_REPLY_TEXT_OTHER -> {
                // 回覆圖片 他人的訊息
                ChatImageReplyTextOtherViewHolder(
                    view = inflater.inflate(
                        R.layout.chat_layout_item_message_other_image_reply_text,
                        parent,
                        false
                    ),
                    iClickMessage = iClickMessage,
                    simpleTimeFormat = simpleTimeFormat,
                    requestManager = requestManager,
                    infoListener = infoListener
                )
            }

            ItemType.STICKER_REPLY_TEXT_ME -> {
                // 回覆貼圖 我的訊息
                ChatStickerReplyTextMeViewHolder(
                    view = inflater.inflate(
                        R.layout.chat_layout_item_message_me_sticker_reply_text,
                        parent,
                        false
                    ),
                    iClickMessage = iClickMessage,
                    simpleTimeFormat = simpleTimeFormat,
                    requestManager = requestManager,
                    stickerModel = stickerModel,
                    infoListener = infoListener
                )
            }

            ItemType.STICKER_REPLY_TEXT_OTHER -> {
                // 回覆貼圖 他人的訊息
                ChatStickerReplyTextOtherViewHolder(
                    view = inflater.inflate(
                        R.layout.chat_layout_item_message_other_sticker_reply_text,
                        parent,
                        false
                    ),
                    iClickMessage = iClickMessage,
                    simpleTimeFormat = simpleTimeFormat,
                    requestManager = requestManager,
                    stickerModel = stickerModel,
                    infoListener = infoListener
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Classification runs in a fixed order: message or divider, then sender, then content
        // kind, then, for Content.Reply.Text only, the replied-to content. For example, a message
        // whose chatUser.userId equals userId, with Reply.Text content replying to an Image,
        // yields IMAGE_REPLY_TEXT_ME, and its ordinal 4 is returned.
        val item: ChatMessage = getItem(position)
        // This when over the item is used as a value, so it must cover every ChatMessage subtype;
        // a new subtype needs a branch here before .ordinal can be taken.
        return when (item) {
            is ChatMessage.ShowMessage -> {
                when {
                    // Only this equality decides the me/other side, so after setChatroomUserId the
                    // same message can switch to the opposite layout.
                    item.chatUser.userId == this.userId -> {
                        // where I am

                        when (item.content) {
                            is Content.Text -> { // 自己的文字訊息
                                ItemType.TEXT_ME
                            }

                            is Content.Image -> { // 自己的圖片訊息
                                ItemType.IMAGE_ME
                            }

                            is Content.Sticker -> { // 自己的貼圖訊息
                                ItemType.STICKER_ME
                            }

                            is Content.Reply.Text -> { // 回覆文字訊息
                                // A reply to a reply is treated like a reply to text. A null
                                // replyMessage, or any other content kind, falls through to else,
                                // so a reply whose target is missing still gets the plain
                                // text-reply layout.
                                when (item.replyMessage?.content) {
                                    is Content.Text,
                                    is Content.Reply.Text, -> {
                                        // 回覆文字
                                        ItemType.TEXT_REPLY_TEXT_ME
                                    }

                                    is Content.Image -> {
                                        // 回覆圖片訊息
                                        ItemType.IMAGE_REPLY_TEXT_ME
                                    }

                                    is Content.Sticker -> {
                                        // 回覆貼圖
                                        ItemType.STICKER_REPLY_TEXT_ME
                                    }

                                    else -> {
                                        ItemType.TEXT_REPLY_TEXT_ME
                                    }
                                }
                            }

                            else -> ItemType.TEXT_ME
                        }
                    }

                    else -> {
                        // other

                        when (item.content) {
                            is Content.Text -> { // 他人的文字訊息
                                ItemType.TEXT_OTHER
                            }

                            is Content.Image -> { // 他人的圖片訊息
                                ItemType.IMAGE_OTHER
                            }

                            is Content.Sticker -> { // 他人的貼圖訊息
                                ItemType.STICKER_OTHER
                            }

                            is Content.Reply.Text -> { // 回覆文字訊息
                                // Same mapping as for the viewer's own replies, using the _OTHER
                                // counterparts.
                                when (item.replyMessage?.content) {
                                    is Content.Text,
                                    is Content.Reply.Text, -> {
                                        // 回覆文字
                                        ItemType.TEXT_REPLY_TEXT_OTHER
                                    }

                                    is Content.Image -> {
                                        // 回覆圖片訊息
                                        ItemType.IMAGE_REPLY_TEXT_OTHER
                                    }

                                    is Content.Sticker -> {
                                        // 回覆貼圖
                                        ItemType.STICKER_REPLY_TEXT_OTHER
                                    }

                                    else -> {
                                        ItemType.TEXT_REPLY_TEXT_OTHER
                                    }
                                }
                            }

                            else -> ItemType.TEXT_OTHER
                        }
                    }
                }
            }

            is ChatMessage.UnReadDivider -> ItemType.UNREAD_LINE
            is ChatMessage.MessageDayDivider -> ItemType.MESSAGE_TIME_DIVIDER
        }.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder was created from this same position's view type, so the checks below normally
        // succeed. If the item's subtype does not match, nothing is bound and the holder keeps
        // whatever it showed before.
        val item = getItem(position)
        // UnReadLineViewHolder has no branch here, so unread-line rows are never passed an item.
        when (holder) {
            is ChatTextMeViewHolder -> {
                if (item is ChatMessage.ShowMessage) {
                    holder.onBind(item)
                }
            }

            is ChatTextOtherViewHolder -> {
                if (item is ChatMessage.ShowMessage) {
                    holder.onBind(item)
                }
            }

            is ChatStickerMeViewHolder -> {
                if (item is ChatMessage.ShowMessage) {
                    holder.onBind(item)
                }
            }

            is ChatStickerOtherViewHolder -> {
                if (item is ChatMessage.ShowMessage) {
                    holder.onBind(item)
                }
            }

            is ChatImageMeViewHolder -> {
                if (item is ChatMessage.ShowMessage) {
                    holder.onBind(item)
                }
            }

            is ChatImageOtherViewHolder -> {
                if (item is ChatMessage.ShowMessage) {
                    holder.onBind(item)
                }
            }

            is ChatTextReplyTextMeViewHolder -> {
                if (item is ChatMessage.ShowMessage) {
                    holder.onBind(item)
                }
            }

            is ChatTextReplyTextOtherViewHolder -> {
                if (item is ChatMessage.ShowMessage) {
                    holder.onBind(item)
                }
            }

            is ChatStickerReplyTextMeViewHolder -> {
                if (item is ChatMessage.ShowMessage) {
                    holder.onBind(item)
                }
            }

            is ChatStickerReplyTextOtherViewHolder -> {
                if (item is ChatMessage.ShowMessage) {
                    holder.onBind(item)
                }
            }

            is ChatImageReplyTextMeViewHolder -> {
                if (item is ChatMessage.ShowMessage) {
                    holder.onBind(item)
                }
            }

            is ChatImageReplyTextOtherViewHolder -> {
                if (item is ChatMessage.ShowMessage) {
                    holder.onBind(item)
                }
            }

            is TimeDividerViewHolder -> {
                if (item is ChatMessage.MessageDayDivider) {
                    holder.onBind(item)
                }
            }
        }
    }

    /**
     * Scans the current list front to back, or back to front when isAscending is false, and
     * returns the first ShowMessage, skipping divider rows. It returns null when the list is empty
     * or holds only dividers. For [day divider, A, unread line, B], the ascending scan gives A and
     * the descending scan gives B.
     */
    private fun findShowMessagePosition(isAscending: Boolean = true): ChatMessage.ShowMessage? {
        val indexEnd = if (isAscending) {
            0 until itemCount
        } else {
            // On an empty list itemCount - 1 is -1, so this range is empty and the loop below is
            // skipped.
            itemCount - 1 downTo 0
        }
        for (position in indexEnd) {
            val item = getItem(position)
            if (item is ChatMessage.ShowMessage) {
                return item
            }
        }
        return null
    }

    /**
     * Returns -1 when the list is empty, which is not a valid adapter position.
     */
    fun getLatestIndex() = itemCount - 1

    /**
     * Treats position 0 as the oldest end of the list, matching getLatestItem, which reads from
     * the last position.
     */
    fun getOldestItem(): ChatMessage.ShowMessage? = findShowMessagePosition()

    fun getLatestItem(): ChatMessage.ShowMessage? = findShowMessagePosition(
        isAscending = false
    )

    /**
     * Changing the viewer id can change the view type of every message row. DiffUtil would not
     * detect that because the list itself is unchanged, so the whole data set is invalidated and
     * view types are recomputed.
     */
    fun setChatroomUserId(userId: Long) {
        this.userId = userId
        notifyDataSetChanged()
    }

    /**
     * ListAdapter uses this to compare each submitted list with the previous one. ShowMessage rows
     * are matched by id and compared by content, while divider rows are matched by equality.
     */
    class DiffItemCallback : DiffUtil.ItemCallback<ChatMessage>() {
        override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
            // Matching by id keeps a changed ShowMessage as the same row, so it updates in place
            // instead of being removed and reinserted. A divider and a message never match here,
            // since the else compares them with equals.
            return if (oldItem is ChatMessage.ShowMessage && newItem is ChatMessage.ShowMessage) {
                oldItem.id == newItem.id
            } else {
                oldItem == newItem
            }
        }

        override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
            // When an otherwise equal message carries isNeedHighlight, setIsNeedHighlight is
            // called on newItem and false is returned. RecyclerView then rebinds that row even
            // though nothing else changed.
            if (oldItem is ChatMessage.ShowMessage && newItem is ChatMessage.ShowMessage) {
                if (oldItem == newItem) {
                    if (newItem.isNeedHighlight) {
                        newItem.setIsNeedHighlight()
                        return false
                    }
                }
                // Unequal messages report changed, and equal ones without the highlight flag
                // report unchanged.
                return oldItem == newItem
            }
            // Divider pairs, and a divider compared with a message, always report changed, so
            // divider rows are rebound on every diff in which they are matched.
            return false
        }

        override fun getChangePayload(oldItem: ChatMessage, newItem: ChatMessage): Any? {
            // Any non-null payload makes RecyclerView's default animator reuse the same holder for
            // a change instead of crossfading two holders. The value 0 is never read, because this
            // adapter has no payload overload and the default one forwards to the two-argument
            // onBindViewHolder.
            return 0
        }
    }
}
