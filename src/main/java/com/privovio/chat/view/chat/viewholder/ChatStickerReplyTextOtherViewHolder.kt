/*
 * Binds a received message that replies with text, where the quoted message may be a sticker.
 * onBind clears the speaker name and fills the quoted header, loading a quoted sticker's bitmap in
 * a coroutine. It then linkifies the text; when links are found, it swaps them for LogUrlSpans,
 * shows the preview list and fills it from the message's ogCollection or from OGCache, also
 * passing the URLs to infoListener. A recycled holder cancels its earlier sticker load before
 * starting a new one.
 */
package com.privovio.chat.view.chat.viewholder

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.extension.isWebUrl
import com.privovio.chat.extension.vibrateForReplyFocus
import com.privovio.chat.model.LogUrlSpan
import com.privovio.chat.model.cache.OGCache
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.stickers.model.StickerModel
import com.privovio.chat.view.chat.OGAdapter
import com.privovio.chat.view.chat.clickmessage.IClickMessage
import com.privovio.integration.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 貼圖+回覆文字[對方]訊息
 */
class ChatStickerReplyTextOtherViewHolder(
    view: View,
    private val iClickMessage: IClickMessage,
    private val simpleTimeFormat: SimpleDateFormat,
    private val requestManager: RequestManager,
    private val stickerModel: StickerModel,
    private val infoListener: InfoListener
) : RecyclerView.ViewHolder(view) {

    /**
     * Only ogRecyclerView is held as non-null, and it is used below without null checks.
     */
    private val messageContainer: LinearLayout?
    private val messageTextView: TextView?
    private val messageTimeTextView: TextView?
    private val ogRecyclerView: RecyclerView
    private val speakerNameTextView: TextView?
    private val speakerHeadImageViewImageView: ImageView?
    private val replyProfileImageView: ImageView?
    private val replySpeakerNameTextView: TextView?
    private val replyContentImageView: ImageView?

    private val spannableFactory: Spannable.Factory
    private val ogAdapter: OGAdapter
    /**
     * MainScope runs on the main dispatcher, so the launched sticker load can set the bitmap on
     * the view directly.
     */
    private val mainScope = MainScope()

    /**
     * Lets a rebind cancel the previous sticker load so a late bitmap from an earlier message does
     * not land in this recycled view.
     */
    private var getStickerJob: Job? = null

    init {
        messageContainer = view.findViewById(R.id.chat_message_linearLayout)
        messageTextView = view.findViewById(R.id.chat_message_textView)
        messageTimeTextView = view.findViewById(R.id.chat_message_time_textView)
        ogRecyclerView = view.findViewById(R.id.og_recyclerView)
        speakerNameTextView = view.findViewById(R.id.speaker_name_textView)
        speakerHeadImageViewImageView = view.findViewById(R.id.speaker_head_imageView)
        replyProfileImageView = view.findViewById(R.id.chat_reply_profile_imageView)
        replySpeakerNameTextView = view.findViewById(R.id.chat_reply_speaker_name_textView)
        replyContentImageView = view.findViewById(R.id.chat_reply_content_imageView)

        spannableFactory = Spannable.Factory.getInstance()
        ogAdapter = OGAdapter(
            context = itemView.context,
            requestManager = requestManager,
            type = OGAdapter.Type.OTHER
        )
        ogRecyclerView.adapter = ogAdapter
        // With no item animator, each submitList replaces the preview cards without change
        // animations.
        ogRecyclerView.itemAnimator = null
        ogAdapter.setOnItemClick { _, data ->
            iClickMessage.onOgClick(data.sourceUrl)
        }
        // A long press on a preview card is reported with the message container as the view;
        // without a container it returns false, leaving the press unconsumed.
        ogAdapter.setOnLongClick { data ->
            messageContainer?.run {
                iClickMessage.onLongClick(view = this, showMessage = data)
            } ?: false
        }
    }

    fun onBind(showMessage: ChatMessage.ShowMessage) {
        // Only the speaker name is cleared here; the other views are overwritten further down.
        resetView()

        // Content other than Content.Reply.Text returns before the text, listeners, time or avatar
        // are set.
        val content = showMessage.content as? Content.Reply.Text ?: return
        dealWithReplyMessage(showMessage)

        val replyContent = content.content
        // setData only receives the message; the preview items themselves are submitted in
        // dealWithOGCollection, and only when links are found.
        ogAdapter.setData(showMessage)

        messageContainer?.setOnClickListener {
            iClickMessage.onClick(view = it, showMessage = showMessage)
        }

        messageContainer?.setOnLongClickListener {
            iClickMessage.onLongClick(
                view = it,
                showMessage = showMessage
            )
        }

        val contentText = replyContent.text

        // Linkify adds URLSpans for web URLs and email addresses to a new spannable copy of the
        // text, so contentText itself stays unspanned for the no-link branch.
        spannableFactory.newSpannable(contentText).apply {
            Linkify.addLinks(this, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
        }.run {
            val urlSpanArray = getSpans(0, length, URLSpan::class.java)
            // With no links, the movement method is removed so the TextView does not handle link
            // touches, and the preview list is hidden.
            if (urlSpanArray.isNullOrEmpty()) {
                ogRecyclerView.isVisible = false
                messageTextView?.movementMethod = null
                messageTextView?.text = contentText
            } else {
                ogRecyclerView.isVisible = true
                // With links, taps reach link handling only through the gesture check in
                // SingleTabMovementMethod.
                messageTextView?.movementMethod =
                    SingleTabMovementMethod.getInstance(itemView.context)
                messageTextView?.setText(replaceUrlSpan(this, *urlSpanArray), TextView.BufferType.SPANNABLE)
                dealWithOGCollection(data = showMessage, urlSpans = urlSpanArray)
            }
        }

        messageTextView?.setOnLongClickListener {
            iClickMessage.onLongClick(it, showMessage)
        }

        // The Calendar only turns the millisecond timestamp into a Date; the pattern and time zone
        // of the output come from simpleTimeFormat.
        messageTimeTextView?.text = Calendar.getInstance(Locale.TAIWAN).let { calendar ->
            calendar.timeInMillis = showMessage.timestamp
            simpleTimeFormat.format(calendar.time)
        }

        speakerNameTextView?.text = showMessage.chatUser.userName

        speakerHeadImageViewImageView?.run {
            requestManager
                .load(showMessage.chatUser.userImageUrl)
                .placeholder(R.drawable.chat_icon_account_circle)
                .circleCrop()
                .into(this)
        }

        dealWithHighlight(showMessage)
    }

    private fun dealWithReplyMessage(data: ChatMessage.ShowMessage) {
        // Cancelling first, then clearing the image, means the old job cannot set a bitmap after
        // the clear; both happen even when there is no reply message.
        getStickerJob?.cancel()
        replyContentImageView?.setImageDrawable(null)

        // When replyMessage is null, the header avatar and name keep whatever an earlier bind put
        // there.
        data.replyMessage?.run {
            replyProfileImageView?.run {
                requestManager
                    .load(chatUser.userImageUrl)
                    .placeholder(R.drawable.chat_icon_account_circle_gray)
                    .circleCrop()
                    .into(this)
            }

            replySpeakerNameTextView?.text = chatUser.userName

            // Only a quoted Content.Sticker loads an image; other quoted content leaves the image
            // empty.
            when(val replySticker = content) {
                is Content.Sticker -> {
                    // A failed getSticker yields null from getOrNull, and the image stays empty.
                    getStickerJob = mainScope.launch {
                        stickerModel
                            .getSticker(
                                folderId = replySticker.packageId,
                                stickerId = replySticker.stickerId
                            )
                            .getOrNull()
                            ?.let { bitmap ->
                                replyContentImageView?.setImageBitmap(bitmap)
                            }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * 處理 OG Collection
     */
    private fun dealWithOGCollection(data: ChatMessage.ShowMessage, urlSpans: Array<URLSpan>) {
        // A message that already carries ogCollection is shown as is, with no MAX_OG_COUNT limit
        // and no infoListener request.
        data.ogCollection?.run {
            val itemToggle = map { element ->
                OGAdapter.Item(
                    sourceUrl = element.sourceUrl,
                    title = element.title,
                    description = element.description,
                    imageUrl = element.imageUrl
                )
            }
            ogAdapter.submitList(itemToggle)
        } ?: run {
            //順序排前面 5 個
            val toggleItem = urlSpans
                .asSequence()
                .filter { element ->
                    element.url.isWebUrl()
                }
                .take(MAX_OG_COUNT)
                .map { element ->
                    element.url
                }.toList()
                .map { url ->
                    OGCache.get(url = url)?.let { element ->
                        OGAdapter.Item(
                            sourceUrl = element.sourceUrl,
                            title = element.title,
                            description = element.description,
                            imageUrl = element.imageUrl
                        )
                    } ?: kotlin.run { OGAdapter.Item(sourceUrl = url) }
                }
            ogAdapter.submitList(toggleItem)
            // The same up-to-five URLs are sent to infoListener with the message id, including
            // URLs already cached.
            urlSpans
                .asSequence()
                .filter { element ->
                    element.url.isWebUrl()
                }
                .take(MAX_OG_COUNT)
                .map { element ->
                    element.url
                }.toList()
                .run {
                    infoListener.getOGData(
                        urls = this,
                        messageId = data.id
                    )
                }
        }
    }

    /**
     * Changes the given spannable in place and returns that same object; the map result is
     * discarded, so it runs only for its side effects.
     */
    private fun replaceUrlSpan(
        spannable: Spannable,
        vararg urlSpans: URLSpan
    ): Spannable {
        urlSpans.map { urlSpan ->
            val url = urlSpan.url
            // The LogUrlSpan covers exactly the start and end of the URLSpan it replaces, for
            // example characters 4 to 15 for a link there.
            val logUrlSpan = LogUrlSpan(url)
            spannable.setSpan(
                logUrlSpan,
                spannable.getSpanStart(urlSpan),
                spannable.getSpanEnd(urlSpan),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Removing the Linkify span leaves LogUrlSpan as the only span over that range.
            spannable.removeSpan(urlSpan)
            urlSpan
        }
        return spannable
    }

    private fun resetView() {
        speakerNameTextView?.text = ""
    }

    private fun dealWithHighlight(data: ChatMessage.ShowMessage) {
        if (data.isNeedHighlight) {
            messageContainer?.vibrateForReplyFocus()
        }
    }

    private class SingleTabMovementMethod(context: Context) : LinkMovementMethod() {

        companion object {
            @Volatile
            private var singleTapMethod: SingleTabMovementMethod? = null

            fun getInstance(context: Context): SingleTabMovementMethod {
                // Returns the stored instance when one is set, otherwise a new one built with the
                // given context.
                return singleTapMethod ?: SingleTabMovementMethod(context)
            }
        }

        private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
            // Returning true on tap-up makes the detector report the finished single tap as
            // handled.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }
        }
        private val gestureDetector: GestureDetectorCompat =
            GestureDetectorCompat(context, gestureListener)

        // 基于GestureDetector的手势事件检测
        override fun onTouchEvent(
            widget: TextView,
            buffer: Spannable,
            event: MotionEvent?
        ): Boolean {
            // Only events the detector reports as handled, such as the up event of a single tap,
            // go to LinkMovementMethod, which handles the link under the touch; other events, such
            // as drags, return false.
            return event?.let {
                if (gestureDetector.onTouchEvent(it)) {
                    super.onTouchEvent(widget, buffer, it)
                } else {
                    false
                }
            } ?: run {
                // A null event skips the detector and goes straight to LinkMovementMethod.
                super.onTouchEvent(widget, buffer, event)
            }
        }
    }

    companion object {
        /**
         * Caps how many links from the text become previews when the message has no ogCollection.
         */
        private const val MAX_OG_COUNT = 5
    }
}
