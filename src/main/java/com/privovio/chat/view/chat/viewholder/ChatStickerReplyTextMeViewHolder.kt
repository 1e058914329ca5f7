/*
 * Binds a chat row for a text reply the user sent, showing the quoted message's author, the quoted
 * sticker image when the quoted message is a sticker, and link previews for URLs found in the
 * reply text. onBind drives everything: it refreshes the quoted header, wires clicks to
 * IClickMessage, turns links into LogUrlSpans and, when links exist, sizes and fills the preview
 * list through OGAdapter. Previews come from the message's stored collection if it has one,
 * otherwise from OGCache per URL, after which infoListener is asked for those URLs by message id.
 * Sticker loading runs on MainScope and its job is cancelled on every rebind. A nested
 * LinkMovementMethod lets links react only to single taps.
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
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.updateLayoutParams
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

internal class ChatStickerReplyTextMeViewHolder(
    view: View,
    private val iClickMessage: IClickMessage,
    private val simpleTimeFormat: SimpleDateFormat,
    private val requestManager: RequestManager,
    private val stickerModel: StickerModel,
    private val infoListener: InfoListener
) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * Upper bound on previews built from the text's URLs; it caps both the submitted list and
         * the list height when no stored collection exists.
         */
        private const val MAX_OG_COUNT = 5
    }

    private val messageContainer: LinearLayout? = view.findViewById(R.id.chat_message_linearLayout)

    private val messageTextView: TextView? = view.findViewById(R.id.chat_message_textView)

    private val ogRecyclerView: RecyclerView = view.findViewById(R.id.og_recyclerView)

    private val messageTimeTextView: TextView? = view.findViewById(R.id.chat_message_time_textView)

    private val replyProfileImageView: ImageView? = view.findViewById(R.id.chat_reply_profile_imageView)

    private val replySpeakerNameTextView: TextView? = view.findViewById(R.id.chat_reply_speaker_name_textView)

    private val replyContentImageView: ImageView? = view.findViewById(R.id.chat_reply_content_imageView)

    private val spannableFactory: Spannable.Factory = Spannable.Factory.getInstance()

    private val ogAdapter: OGAdapter = OGAdapter(
        context = itemView.context,
        requestManager = requestManager,
        type = OGAdapter.Type.ME
    )

    /**
     * MainScope runs on the main dispatcher, so the sticker bitmap can be set on the ImageView
     * directly inside the launched coroutine.
     */
    private val mainScope = MainScope()
    /**
     * Held so the next bind can cancel a sticker load still running for the previous item shown in
     * this recycled row.
     */
    private var getStickerJob: Job? = null

    init {
        ogRecyclerView.adapter = ogAdapter
        // With no item animator, submitted preview lists replace the rows without change
        // animations.
        ogRecyclerView.itemAnimator = null

        ogAdapter.setOnItemClick { _, item ->
            iClickMessage.onOgClick(item.sourceUrl)
        }
        // A long press on a preview is reported as a long press on the message container; with no
        // container the press is not consumed.
        ogAdapter.setOnLongClick {
            messageContainer?.let { view ->
                iClickMessage.onLongClick(view = view, showMessage = it)
            } ?: false
        }
    }

    /**
     * Only Content.Reply.Text is handled; any other content leaves the row untouched, including
     * texts and listeners from its last bind.
     */
    fun onBind(item: ChatMessage.ShowMessage) {
        when (val content = item.content) {
            is Content.Reply.Text -> {
                // Runs first so the quoted header is reset before anything else for this item is
                // set.
                dealWithReplyMessage(item)

                val innerContent = content.content

                ogAdapter.setData(item)

                messageContainer?.setOnClickListener { view ->
                    iClickMessage.onClick(view, item)
                }
                messageContainer?.setOnLongClickListener { view ->
                    iClickMessage.onLongClick(view, item)
                }
                messageTextView?.setOnLongClickListener { view ->
                    iClickMessage.onLongClick(view, item)
                }

                // Linkify adds URLSpans for web URLs and email addresses; both kinds count toward
                // showing the preview list below.
                val spannable = spannableFactory.newSpannable(innerContent.text)
                Linkify.addLinks(spannable, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
                val spans = spannable.getSpans<URLSpan>(0, spannable.length, URLSpan::class.java)
                // The list is made visible here, but dealWithOGCollection can hide it again when
                // the count of previews is zero, e.g. when no span passes isWebUrl and no stored
                // collection exists.
                if (!spans.isNullOrEmpty()) {
                    ogRecyclerView.visibility = View.VISIBLE

                    // Installed only when links exist, so taps on plain text do not go through
                    // link handling.
                    messageTextView?.movementMethod = SingleTabMovementMethod.getInstance(itemView.context)

                    messageTextView?.setText(replaceUrlSpan(spannable, *spans), TextView.BufferType.SPANNABLE)

                    dealWithOGCollection(item, spans)
                } else {
                    // Plain text is set without a movement method so spans and link handling left
                    // from an earlier bind of this row do not carry over.
                    ogRecyclerView.visibility = View.GONE

                    messageTextView?.movementMethod = null
                    messageTextView?.text = innerContent.text
                }

                // The timestamp is in milliseconds; the Calendar only carries it into a Date for
                // simpleTimeFormat.
                messageTimeTextView?.text = simpleTimeFormat.format(Calendar.getInstance(Locale.TAIWAN).apply {
                    timeInMillis = item.timestamp
                }.time)
            }
            else -> {}
        }
    }

    /**
     * Refreshes the quoted-message header for the row.
     */
    private fun dealWithReplyMessage(item: ChatMessage.ShowMessage) {
        // Cancelling before clearing the image keeps a late bitmap from an earlier bind from
        // landing on this item.
        getStickerJob?.cancel()
        replyContentImageView?.setImageDrawable(null)

        // Without a quoted message the header stays as it was except for the cleared image and
        // cancelled job.
        val replyMessage = item.replyMessage ?: return
        replyProfileImageView?.run {
            requestManager.load(replyMessage.chatUser.userImageUrl)
                .placeholder(R.drawable.chat_icon_account_circle_gray)
                .circleCrop()
                .into(this)
        }

        replySpeakerNameTextView?.text = replyMessage.chatUser.userName
        (replyMessage.content as? Content.Sticker)?.let { content ->
            getStickerJob = mainScope.launch {
                // getSticker's result is unwrapped with getOrNull, so a failed load just leaves
                // the image cleared.
                stickerModel.getSticker(
                    folderId = content.packageId,
                    stickerId = content.stickerId
                )
                    .getOrNull()
                    ?.let { bitmap ->
                        replyContentImageView?.setImageBitmap(bitmap)
                    }
            }
            // Highlighting is only checked for sticker replies, because this call sits inside the
            // sticker branch.
            dealWithHighlight(item)
        }
    }

    private fun dealWithOGCollection(
        data: ChatMessage.ShowMessage,
        urlSpans: Array<URLSpan>
    ) {
        // The height comes from the number of previews submitted: the stored collection, or the
        // web URLs capped at MAX_OG_COUNT. For example, 3 previews with an item height of 80px give 240px.
        updateOGLayoutHeightWidth(data.ogCollection?.size ?: urlSpans.count { it.url.isWebUrl() }.coerceAtMost(MAX_OG_COUNT))

        // A stored collection is used as is, with no cap and no new request to infoListener.
        val ogCollection = data.ogCollection
        if (ogCollection != null) {
            ogAdapter.submitList(ogCollection.map {
                OGAdapter.Item(
                    sourceUrl = it.sourceUrl,
                    title = it.title,
                    description = it.description,
                    imageUrl = it.imageUrl
                )
            })
            return
        }

        // Keeps at most MAX_OG_COUNT web URLs in text order; with 7 web links only the first 5 get
        // previews.
        val urls = urlSpans
            .asSequence()
            .filter {
                it.url.isWebUrl()
            }
            .take(MAX_OG_COUNT)
            .map { it.url }
            .toList()
        ogAdapter.submitList(urls.map {
            val ogData = OGCache.get(it)
            if (ogData != null) {
                OGAdapter.Item(
                    sourceUrl = ogData.sourceUrl,
                    title = ogData.title,
                    description = ogData.description,
                    imageUrl = ogData.imageUrl
                )
            } else {
                // Uncached URLs get an item with only the source URL until data arrives.
                OGAdapter.Item(sourceUrl = it)
            }
        })
        // Every listed URL is requested, cached or not, tagged with the message id so results can
        // be matched back to this message.
        infoListener.getOGData(urls, data.id)
    }

    private fun updateOGLayoutHeightWidth(ogCount: Int) {
        // With zero previews the list is hidden.
        if (ogCount == 0) {
            ogRecyclerView.visibility = View.GONE
            return
        }
        // Height is count times the item dimension, converted to pixels by getDimension and
        // truncated; 2 items at 72.5px each give 145.
        val totalHeight =
            (ogCount * itemView.resources.getDimension(R.dimen.chat_open_graph_item_height)).toInt()
        ogRecyclerView.updateLayoutParams<ViewGroup.LayoutParams> {
            height = totalHeight
        }
    }

    /**
     * Replaces each URLSpan in place with a LogUrlSpan over the same range and returns the same
     * Spannable.
     */
    private fun replaceUrlSpan(spannable: Spannable, vararg spans: URLSpan): Spannable {
        spans.forEach { span ->
            val currentUrl = span.url
            spannable.run {
                setSpan(
                    LogUrlSpan(currentUrl),
                    getSpanStart(span),
                    getSpanEnd(span),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Removed after adding the new span so each link keeps only the LogUrlSpan.
                removeSpan(span)
            }
        }
        return spannable
    }

    /**
     * Lets link spans react only when the gesture detector accepts the touch.
     */
    private class SingleTabMovementMethod(context: Context) : LinkMovementMethod() {
        /**
         * Fed every touch; it reports true only when a touch ends as a single tap, since only
         * onSingleTapUp returns true.
         */
        private val gestureDetector: GestureDetectorCompat
        private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }
        }

        init {
            gestureDetector = GestureDetectorCompat(context, gestureListener)
        }

        /**
         * Down and move events are not passed on, so the superclass sees only the up event of a
         * single tap and opens the link then; long presses and drags open nothing, and a null
         * event goes straight to the superclass.
         */
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent?): Boolean {
            return event?.run {
                if (gestureDetector.onTouchEvent(this)) {
                    return super.onTouchEvent(widget, buffer, event)
                } else {
                    false
                }
            } ?: super.onTouchEvent(widget, buffer, event)
        }

        companion object {
            @Volatile
            private var singleTapMethod: SingleTabMovementMethod? = null

            /**
             * Returns singleTapMethod when set, otherwise builds a new instance with the given
             * context.
             */
            fun getInstance(context: Context): SingleTabMovementMethod {
                return singleTapMethod ?: SingleTabMovementMethod(context)
            }
        }
    }

    /**
     * Vibrates the message container only when the message is flagged for highlight.
     */
    private fun dealWithHighlight(data: ChatMessage.ShowMessage) {
        if (data.isNeedHighlight) {
            messageContainer?.vibrateForReplyFocus()
        }
    }
}
