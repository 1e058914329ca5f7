/*
 * Binds a chat row in which the current user's text replies to an earlier message. onBind skips
 * any content that is not reply text. It fills the quoted header from replyMessage, linkifies the
 * body and swaps each URLSpan for a LogUrlSpan. When links exist, it fills a preview list of at
 * most MAX_OG_COUNT entries. Previews come from the message's stored ogCollection when present.
 * Otherwise they come from OGCache entries or bare URL items, and infoListener.getOGData is asked
 * to fetch the data. Clicks and long clicks on the container, the text and the previews are all
 * forwarded to iClickMessage.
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

import androidx.constraintlayout.widget.Group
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
import com.privovio.chat.model.variable.OGData
import com.privovio.chat.view.chat.OGAdapter
import com.privovio.chat.view.chat.clickmessage.IClickMessage
import com.privovio.integration.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ChatTextReplyTextMeViewHolder(
    view: View,
    private val iClickMessage: IClickMessage,
    private val simpleTimeFormat: SimpleDateFormat,
    private val requestManager: RequestManager,
    private val infoListener: InfoListener
) : RecyclerView.ViewHolder(view) {

    private val messageContainer = view.findViewById<LinearLayout>(R.id.chat_message_linearLayout)
    private val messageTextView = view.findViewById<TextView>(R.id.chat_message_textView)
    /**
     * Unlike the other views, this one has a non-null type, so the layout must contain
     * og_recyclerView or construction fails.
     */
    private val ogRecyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.og_recyclerView)
    private val messageTimeTextView = view.findViewById<TextView>(R.id.chat_message_time_textView)

    private val replyProfileImageView = view.findViewById<ImageView>(R.id.chat_reply_profile_imageView)
    private val replySpeakerNameTextView = view.findViewById<TextView>(R.id.chat_reply_speaker_name_textView)
    private val replyContentTextView = view.findViewById<TextView>(R.id.chat_reply_content_or_type_textView)
    private val replyNotFoundTextView = view.findViewById<TextView>(R.id.chat_reply_not_found_textView)
    private val replyContentGroup = view.findViewById<Group>(R.id.chat_reply_content_group)

    /**
     * newSpannable copies content.text, so Linkify and span swaps on each bind never change the
     * message's own text.
     */
    private val spannableFactory = Spannable.Factory.getInstance()

    /**
     * Made once per holder, so later binds only replace its data and list.
     */
    private val ogAdapter = OGAdapter(
        context = itemView.context,
        requestManager = requestManager,
        type = OGAdapter.Type.ME
    )

    init {
        ogRecyclerView.adapter = ogAdapter
        // With no item animator, lists from submitList appear without change animations.
        ogRecyclerView.itemAnimator = null
        ogAdapter.setOnItemClick { _, og ->
            iClickMessage.onOgClick(og.sourceUrl)
        }
        ogAdapter.setOnLongClick {
            // A long press on a preview is reported for the whole message; with no container it
            // returns false and the event stays unconsumed.
            messageContainer?.let { container -> iClickMessage.onLongClick(container, it) } ?: false
        }
    }

    fun onBind(showMessage: ChatMessage.ShowMessage) {
        // Other content types return here and leave the views as the previous bind left them.
        val textContent = showMessage.content as? Content.Reply.Text ?: return

        dealWithReplyMessage(showMessage)

        val content = textContent.content

        ogAdapter.setData(showMessage)

        // Listeners are set again on every bind so a recycled holder reports the message it now
        // shows.
        messageContainer?.setOnClickListener { iClickMessage.onClick(it, showMessage) }
        messageContainer?.setOnLongClickListener { iClickMessage.onLongClick(it, showMessage) }
        messageTextView?.setOnLongClickListener { iClickMessage.onLongClick(it, showMessage) }

        spannableFactory.newSpannable(content.text).run {
            // Email addresses also produce URLSpans. An email-only text takes the else branch, but
            // it counts zero web URLs, so updateOGLayoutHeightWidth hides the list again.
            Linkify.addLinks(this, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)

            val spans = getSpans(0, length, URLSpan::class.java)
            if (spans.isNullOrEmpty()) {
                ogRecyclerView.visibility = View.GONE
                // Clearing the movement method stops a recycled view from keeping link touch
                // handling on plain text.
                messageTextView?.movementMethod = null
                messageTextView?.text = content.text
            } else {
                ogRecyclerView.visibility = View.VISIBLE
                messageTextView?.movementMethod = SingleTabMovementMethod.getInstance(itemView.context)
                // BufferType.SPANNABLE keeps the LogUrlSpan objects in the displayed text.
                messageTextView?.setText(replaceUrlSpan(this, *spans), TextView.BufferType.SPANNABLE)
                dealWithOGCollection(showMessage, spans)
            }
        }

        // Calendar only turns the millisecond timestamp into a Date for the shared formatter.
        messageTimeTextView?.text = simpleTimeFormat.format(
            Calendar.getInstance(Locale.TAIWAN).apply {
                timeInMillis = showMessage.timestamp
            }.time
        )

        dealWithHighlight(showMessage)
    }

    private fun dealWithReplyMessage(data: ChatMessage.ShowMessage) {
        val replyMessage = data.replyMessage
        // With no quoted message, the not-found label replaces the whole header group.
        if (replyMessage == null) {
            replyContentGroup?.visibility = View.GONE
            replyNotFoundTextView?.visibility = View.VISIBLE
        } else {
            replyContentGroup?.visibility = View.VISIBLE
            replyNotFoundTextView?.visibility = View.GONE

            replyProfileImageView?.let {
                val userImageUrl = replyMessage.chatUser.userImageUrl
                // Glide shows the gray placeholder while loading and crops the avatar to a circle.
                requestManager
                    .load(userImageUrl)
                    .placeholder(R.drawable.chat_icon_account_circle_gray)
                    .circleCrop()
                    .into(it)
            }
            replySpeakerNameTextView?.text = replyMessage.chatUser.userName

            // A quoted reply shows its inner text. Any other type sets an empty string so text
            // from an earlier bind does not remain.
            when (val replyContent = replyMessage.content) {
                is Content.Text -> {
                    replyContentTextView?.text = replyContent.text
                }
                is Content.Reply.Text -> {
                    replyContentTextView?.text = replyContent.content.text
                }
                else -> {
                    replyContentTextView?.text = ""
                }
            }
        }
    }

    private fun dealWithOGCollection(data: ChatMessage.ShowMessage, spans: Array<out URLSpan>) {
        // Height comes from web URLs only, capped at MAX_OG_COUNT; for example, seven web links
        // give five item heights. This runs before the data source is chosen.
        updateOGLayoutHeightWidth(spans.count { it.url.isWebUrl() }.coerceAtMost(MAX_OG_COUNT))
        // A stored collection is shown as it is, and no fetch is requested.
        data.ogCollection?.let {
            ogAdapter.submitList(it.map { ogData: OGData ->
                OGAdapter.Item(ogData.sourceUrl, ogData.title, ogData.description, ogData.imageUrl)
            })
            return
        }
        // Uses the first five web URLs in text order. A cached URL becomes a full item, and any
        // other URL becomes an item holding only the address.
        val ogUrlList = spans.asSequence().filter { it.url.isWebUrl() }.take(MAX_OG_COUNT).map { it.url }.toList()
        ogAdapter.submitList(ogUrlList.map { url ->
            OGCache.get(url)?.let { data ->
                OGAdapter.Item(data.sourceUrl, data.title, data.description, data.imageUrl)
            } ?: OGAdapter.Item(url)
        })
        // The same URL list is passed with the message id so fetched data can be matched to this
        // message.
        infoListener.getOGData(ogUrlList, data.id)
    }

    private fun updateOGLayoutHeightWidth(size: Int) {
        // With no previews the list is hidden.
        if (size == 0) {
            ogRecyclerView.visibility = View.GONE
            return
        }
        // The list height is one item height per preview, e.g. 3 previews give three item heights.
        val height = size * itemView.resources.getDimension(R.dimen.chat_open_graph_item_height)
        ogRecyclerView.updateLayoutParams {
            this.height = height.toInt()
        }
    }

    /**
     * Each URLSpan is replaced by a LogUrlSpan over the same start and end. The given spannable is
     * changed in place and returned.
     */
    private fun replaceUrlSpan(spannable: Spannable, vararg spans: URLSpan): Spannable {
        spans.forEach {
            spannable.setSpan(
                LogUrlSpan(it.url),
                spannable.getSpanStart(it),
                spannable.getSpanEnd(it),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Removing the original leaves the LogUrlSpan as the only link span on that range.
            spannable.removeSpan(it)
        }
        return spannable
    }

    private fun dealWithHighlight(data: ChatMessage.ShowMessage) {
        if (data.isNeedHighlight) {
            // Runs only for messages flagged for highlight, on every bind that shows them.
            messageContainer?.vibrateForReplyFocus()
        }
    }

    private class SingleTabMovementMethod(context: Context) : LinkMovementMethod() {

        // Only a single tap lets the link handling run
        private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean = true
        }
        private val gestureDetector: GestureDetectorCompat = GestureDetectorCompat(context, gestureListener)

        override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
            if (event != null) {
                // The detector reports true only on a single tap-up. Down, move and long-press
                // events return false, so a long press reaches the long-click listener instead of
                // opening the link.
                return if (gestureDetector.onTouchEvent(event)) {
                    super.onTouchEvent(widget, buffer, event)
                } else {
                    false
                }
            }
            // A null event skips the detector and goes straight to the default link handling.
            return super.onTouchEvent(widget, buffer, event)
        }

        companion object {
            @Volatile
            private var singleTapMethod: SingleTabMovementMethod? = null

            fun getInstance(context: Context): SingleTabMovementMethod {
                return singleTapMethod ?: SingleTabMovementMethod(context)
            }
        }
    }

    companion object {
        /**
         * Caps both the number of previews taken from the text and the list height.
         */
        private const val MAX_OG_COUNT = 5
    }
}
