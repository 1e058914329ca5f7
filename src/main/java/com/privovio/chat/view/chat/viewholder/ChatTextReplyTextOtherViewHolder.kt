/*
 * Binds a received reply-to-text chat message into a list row: the message body, the quoted
 * message it answers, the sender's name, avatar and time, and a horizontal strip of link-preview
 * cards. onBind clears the speaker name, stops early unless the content is Content.Reply.Text,
 * fills the quoted block, then linkifies the body. When links are found, each URLSpan is swapped
 * for a LogUrlSpan and the preview adapter is filled either from previews already on the message
 * or from OGCache plus a request through InfoListener. Clicks and long-clicks on the container,
 * body text and preview cards are all routed to the supplied IClickMessage.
 */
package com.privovio.chat.view.chat.viewholder

import android.content.Context
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.extension.isWebUrl
import com.privovio.chat.extension.vibrateForReplyFocus
import com.privovio.chat.model.LogUrlSpan
import com.privovio.chat.model.cache.OGCache
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.view.chat.OGAdapter
import com.privovio.chat.view.chat.clickmessage.IClickMessage
import com.privovio.integration.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * simpleTimeFormat alone decides the pattern and time zone of the shown time. requestManager loads
 * both avatars and is also handed to the preview adapter. infoListener is asked to fetch previews
 * that the message does not yet carry.
 */
class ChatTextReplyTextOtherViewHolder(
    view: View,
    private val iClickMessage: IClickMessage,
    private val simpleTimeFormat: SimpleDateFormat,
    private val requestManager: RequestManager,
    private val infoListener: InfoListener
) : RecyclerView.ViewHolder(view) {

    /**
     * Each lookup may be null, and its binding is then skipped through safe calls. ogRecyclerView
     * is declared non-null, so construction fails if the layout lacks og_recyclerView.
     */
    private val messageContainer: LinearLayout? =
        view.findViewById(R.id.chat_message_linearLayout)
    private val messageTextView: TextView? =
        view.findViewById(R.id.chat_message_textView)
    private val messageTimeTextView: TextView? =
        view.findViewById(R.id.chat_message_time_textView)
    private val ogRecyclerView: RecyclerView =
        view.findViewById(R.id.og_recyclerView)
    private val speakerNameTextView: TextView? =
        view.findViewById(R.id.speaker_name_textView)
    private val speakerHeadImageViewImageView: ImageView? =
        view.findViewById(R.id.speaker_head_imageView)

    private val replyProfileImageView: ImageView? =
        view.findViewById(R.id.chat_reply_profile_imageView)
    private val replySpeakerNameTextView: TextView? =
        view.findViewById(R.id.chat_reply_speaker_name_textView)

    private val replyContentTextView: TextView? =
        view.findViewById(R.id.chat_reply_content_or_type_textView)

    private val replyNotFoundTextView: TextView? = view.findViewById(R.id.chat_reply_not_found_textView)
    private val replyContentGroup: Group? = view.findViewById(R.id.chat_reply_content_group)

    private val spannableFactory = Spannable.Factory.getInstance()
    /**
     * One adapter is built per holder and reused across binds, so each bind replaces its list
     * rather than creating a new adapter.
     */
    private val ogAdapter = OGAdapter(itemView.context, requestManager, OGAdapter.Type.OTHER)

    init {
        ogRecyclerView.adapter = ogAdapter
        // With no item animator, swapping the preview list on a rebind updates the cards without
        // item animations.
        ogRecyclerView.itemAnimator = null
        ogAdapter.setOnItemClick { _, item ->
            iClickMessage.onOgClick(item.sourceUrl)
        }
        // A long press on a preview card is reported as a long press on the message container. It
        // returns false, leaving the event unconsumed, when the container view is missing.
        ogAdapter.setOnLongClick { data ->
            messageContainer?.let {
                iClickMessage.onLongClick(it, data)
            } ?: false
        }
    }

    fun onBind(showMessage: ChatMessage.ShowMessage) {
        resetView()
        val content = showMessage.content
        // Any other content type returns here right after resetView, so the remaining views keep
        // whatever an earlier bind put in them.
        val replyMessageContent: Content.Reply.Text = when(content) {
            is Content.Reply.Text -> {
                content
            }
            else -> {
                return
            }
        }

        dealWithReplyMessage(showMessage)

        val textContent = replyMessageContent.content
        // setData runs on every bind, before dealWithOGCollection may submit a new card list.
        ogAdapter.setData(showMessage)
        messageContainer?.let { view ->
            view.setOnClickListener {
                iClickMessage.onClick(it, showMessage)
            }
            view.setOnLongClickListener {
                iClickMessage.onLongClick(it, showMessage)
            }
        }

        val spannable = spannableFactory.newSpannable(textContent.text)
        Linkify.addLinks(spannable, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
        val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)

        // Without links, the plain text is set and the movement method is cleared, so taps on the
        // body are not handled as link taps.
        if (urlSpans.isNullOrEmpty()) {
            ogRecyclerView.visibility = View.GONE
            messageTextView?.movementMethod = null
            messageTextView?.text = textContent.text
        }
        else {
            ogRecyclerView.visibility = View.VISIBLE
            messageTextView?.movementMethod = SingleTabMovementMethod.getInstance(itemView.context)
            // The spans are replaced inside the same spannable that Linkify produced, and that
            // object is then set as the text.
            val replaceSpan = replaceUrlSpan(spannable, *urlSpans)
            messageTextView?.setText(replaceSpan, TextView.BufferType.SPANNABLE)
            dealWithOGCollection(showMessage, urlSpans)
        }

        messageTextView?.setOnLongClickListener {
            iClickMessage.onLongClick(it, showMessage)
        }
        messageTimeTextView?.text = simpleTimeFormat.format(
            Calendar.getInstance(Locale.TAIWAN).apply {
                timeInMillis = showMessage.timestamp
            }.time
        )
        speakerNameTextView?.text = showMessage.chatUser.userName

        speakerHeadImageViewImageView?.let { imageView ->
            requestManager.load(showMessage.chatUser.userImageUrl)
                .placeholder(R.drawable.chat_icon_account_circle)
                .circleCrop()
                .into(imageView)
        }

        dealWithHighlight(showMessage)
    }

    private fun dealWithReplyMessage(showMessage: ChatMessage.ShowMessage) {
        val repliedMessage = showMessage.replyMessage

        // A missing replied message hides the quoted block and shows the not-found label instead.
        if (repliedMessage == null) {
            replyContentGroup?.visibility = View.GONE
            replyNotFoundTextView?.visibility = View.VISIBLE
            return
        }

        replyContentGroup?.visibility = View.VISIBLE
        replyNotFoundTextView?.visibility = View.GONE

        replyProfileImageView?.let {
            requestManager.load(repliedMessage.chatUser.userImageUrl)
                .placeholder(R.drawable.chat_icon_account_circle_gray)
                .circleCrop()
                .into(it)
        }
        replySpeakerNameTextView?.text = repliedMessage.chatUser.userName

        val content = repliedMessage.content
        // Content types other than these two clear the reply text.
        when (content) {
            is Content.Text -> {
                replyContentTextView?.text = content.text
            }
            is Content.Reply.Text -> {
                replyContentTextView?.text = content.content.text
            }
            else -> {
                // This clears text left over from an earlier bind of this recycled row.
                replyContentTextView?.text = ""
            }
        }
    }

    /**
     * If the message carries no previews, up to MAX_OG_COUNT web URLs are taken in text order. For
     * example, seven web links give five URLs: cached ones become full cards, the rest show only
     * their URL, and all five are requested by message id. A non-null collection, even an empty
     * one, is used as is, with no request.
     */
    private fun dealWithOGCollection(data: ChatMessage.ShowMessage, urlSpans: Array<URLSpan>) {
        val ogs = data.ogCollection
        if (ogs == null) {
            val urls = urlSpans.asSequence().filter {
                it.url.isWebUrl()
            }.take(MAX_OG_COUNT).map {
                it.url
            }.toList()

            val items = urls.map {
                val og = OGCache.get(it) ?: return@map OGAdapter.Item(sourceUrl = it)
                OGAdapter.Item(
                    sourceUrl = og.sourceUrl,
                    title = og.title,
                    description = og.description,
                    imageUrl = og.imageUrl
                )
            }
            ogAdapter.submitList(items)
            infoListener.getOGData(urls, data.id)
        } else {
            val items = ogs.map {
                OGAdapter.Item(
                    sourceUrl = it.sourceUrl,
                    title = it.title,
                    description = it.description,
                    imageUrl = it.imageUrl
                )
            }
            ogAdapter.submitList(items)
        }
    }

    private fun replaceUrlSpan(spannable: Spannable, vararg urlSpan: URLSpan): Spannable {
        for (span in urlSpan) {
            val url = span.url
            // The new span must be set before the old one is removed, because its range is read
            // from the old span, and after removal getSpanStart and getSpanEnd would return -1.
            spannable.setSpan(
                LogUrlSpan(url),
                spannable.getSpanStart(span),
                spannable.getSpanEnd(span),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.removeSpan(span)
        }
        return spannable
    }

    /**
     * Only the speaker name is cleared; every other view is overwritten later in onBind.
     */
    private fun resetView() {
        speakerNameTextView?.text = ""
    }

    private fun dealWithHighlight(showMessage: ChatMessage.ShowMessage) {
        // The container runs its focus effect only for messages flagged for highlight.
        if (showMessage.isNeedHighlight) {
            messageContainer?.vibrateForReplyFocus()
        }
    }

    /**
     * A link movement method that passes touch events to the link-click handling only when its
     * gesture detector reports them as handled.
     */
    private class SingleTabMovementMethod(context: Context) : LinkMovementMethod() {

        // 手勢監聽器
        private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
            // Returning true makes the detector report the lifting of a finger after a tap as
            // handled. With SimpleOnGestureListener's other defaults, presses, scrolls and long
            // presses are reported as unhandled, so link clicks fire only on a completed tap.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }
        }

        private val gestureDetector: GestureDetectorCompat =
            GestureDetectorCompat(context, gestureListener)

        override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
            // 僅在手勢偵測器處理此事件時才交給連結處理
            return event?.let {
                if (gestureDetector.onTouchEvent(it)) {
                    super.onTouchEvent(widget, buffer, it)
                } else {
                    false
                }
            } ?: super.onTouchEvent(widget, buffer, event)
        }

        companion object {

            @Volatile
            private var singleTapMethod: SingleTabMovementMethod? = null

            /**
             * An instance is built with the context passed in whenever singleTapMethod is null.
             */
            fun getInstance(context: Context): SingleTabMovementMethod {
                return singleTapMethod ?: SingleTabMovementMethod(context)
            }
        }
    }

    companion object {
        /**
         * This caps both the number of preview cards and the URLs passed to getOGData.
         */
        private const val MAX_OG_COUNT = 5
    }
}
