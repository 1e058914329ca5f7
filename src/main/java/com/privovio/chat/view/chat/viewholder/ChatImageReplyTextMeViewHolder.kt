/*
 * Binds a text reply message into a chat list row, with a header for the quoted message and a list
 * of link previews under the text. onBind accepts only Content.Reply.Text content, fills the
 * quoted header, links web URLs and email addresses in the text, and then shows or hides the
 * preview list. Previews come from the message's ogCollection when it is present; otherwise they
 * come from OGCache, and an InfoListener request is sent for the same URLs. Clicks and long clicks
 * on the bubble, the text and the previews all go to IClickMessage.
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

class ChatImageReplyTextMeViewHolder(
    view: View,
    private val iClickMessage: IClickMessage,
    private val simpleTimeFormat: SimpleDateFormat,
    private val requestManager: RequestManager,
    private val infoListener: InfoListener
) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * Caps how many previews are built from URLs found in the text, and the height computed
         * from them; an ogCollection's size is not capped by it.
         */
        private const val MAX_OG_COUNT = 5
    }

    private val messageContainer = view.findViewById<LinearLayout?>(R.id.chat_message_linearLayout)
    private val messageTextView = view.findViewById<TextView?>(R.id.chat_message_textView)
    /**
     * Unlike the other views, this one is declared non-null and is used without checks, so the
     * layout must contain it.
     */
    private val ogRecyclerView = view.findViewById<RecyclerView>(R.id.og_recyclerView)
    private val messageTimeTextView =
        view.findViewById<TextView?>(R.id.chat_message_time_textView)
    private val replyProfileImageView =
        view.findViewById<ImageView?>(R.id.chat_reply_profile_imageView)
    private val replySpeakerNameTextView =
        view.findViewById<TextView?>(R.id.chat_reply_speaker_name_textView)
    private val replyContentImageView =
        view.findViewById<ImageView?>(R.id.chat_reply_content_imageView)

    private val spannableFactory = Spannable.Factory.getInstance()
    /**
     * The adapter is created once per holder and reused across binds; only its data and list
     * change in onBind.
     */
    private val ogAdapter: OGAdapter =
        OGAdapter(itemView.context, requestManager, OGAdapter.Type.ME).apply {
            ogRecyclerView.adapter = this
            // With no item animator, list updates after submitList appear without change
            // animations.
            ogRecyclerView.itemAnimator = null
            setOnItemClick { _, og ->
                iClickMessage.onOgClick(og.sourceUrl)
            }
            setOnLongClick {
                // A long press on a preview counts as a long press on the message bubble; without
                // a bubble it returns false, so the press is not consumed.
                messageContainer?.let { view -> iClickMessage.onLongClick(view, it) } ?: false
            }
        }

    /**
     * Link movement method that only lets touches through to the links
     * when the gesture detector accepts the gesture.
     */
    private class SingleTabMovementMethod(context: Context) :
        LinkMovementMethod() {
        private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean = true
        }
        /**
         * GestureDetector.onTouchEvent returns true only where the listener returns true; here
         * that is the up event of a plain tap, since onDown and onScroll keep their false
         * defaults.
         */
        private val gestureDetector = GestureDetectorCompat(context, gestureListener)

        companion object {
            @Volatile
            private var singleTapMethod: SingleTabMovementMethod? = null
            fun getInstance(context: Context) =
                singleTapMethod ?: SingleTabMovementMethod(context)
        }

        /**
         * Down and move events return false without reaching LinkMovementMethod, so a link opens
         * on the up event of a plain tap, not at the end of a drag or long press.
         */
        override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?) =
            if (event == null || gestureDetector.onTouchEvent(event)) {
                super.onTouchEvent(widget, buffer, event)
            } else false
    }

    fun onBind(showMessage: ChatMessage.ShowMessage) {
        // Any other content type returns here, leaving the views with whatever a previous bind
        // set.
        val replyMessage = showMessage.content as? Content.Reply.Text ?: return
        dealWithReplyMessage(showMessage)
        val message = replyMessage.content
        ogAdapter.setData(showMessage)
        messageContainer?.setOnClickListener {
            iClickMessage.onClick(it, showMessage)
        }
        messageContainer?.setOnLongClickListener {
            iClickMessage.onLongClick(it, showMessage)
        }
        messageTextView?.setOnLongClickListener {
            iClickMessage.onLongClick(it, showMessage)
        }
        val text = message.text
        val spannable = spannableFactory.newSpannable(text)
        // Email addresses become URLSpans too. The isWebUrl filter below keeps them out of the
        // preview requests and the list height.
        Linkify.addLinks(spannable, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
        val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        // Email addresses count here. For text holding only an email, the list is made visible,
        // then hidden again because the web URL count is 0.
        if (urlSpans.isNullOrEmpty().not()) {
            ogRecyclerView.visibility = View.VISIBLE
            messageTextView?.movementMethod =
                SingleTabMovementMethod.getInstance(itemView.context)
            // Each Linkify URLSpan is swapped for a LogUrlSpan over the same range before the text
            // is set.
            messageTextView?.setText(replaceUrlSpan(spannable, *urlSpans), TextView.BufferType.SPANNABLE)
            dealWithOGCollection(showMessage, urlSpans)
        } else {
            ogRecyclerView.visibility = View.GONE
            // Clearing the movement method keeps a recycled holder from carrying link handling
            // over to plain text.
            messageTextView?.movementMethod = null
            messageTextView?.text = text
        }
        messageTimeTextView?.apply {
            // Only the calendar's locale is fixed here; the zone and pattern of the shown time
            // come from simpleTimeFormat.
            val timeCalendar = Calendar.getInstance(Locale.TAIWAN)
            timeCalendar.timeInMillis = showMessage.timestamp
            this.text = simpleTimeFormat.format(timeCalendar.time)
        }
        dealWithHighlight(showMessage)
    }

    private fun dealWithReplyMessage(data: ChatMessage.ShowMessage) {
        // With no quoted message, the header views are left untouched.
        val replyMessage = data.replyMessage ?: return
        replyProfileImageView?.let {
            requestManager.load(replyMessage.chatUser.userImageUrl)
                .placeholder(R.drawable.chat_icon_account_circle_gray)
                .circleCrop()
                .into(it)
        }
        replySpeakerNameTextView?.text = replyMessage.chatUser.userName
        (replyMessage.content as? Content.Image)?.let {
            replyContentImageView?.let { imageView ->
                requestManager.load(it.previewImageUrl)
                    .into(imageView)
            }
        }
    }

    private fun dealWithOGCollection(data: ChatMessage.ShowMessage, urlSpans: Array<URLSpan>) {
        // The height is the preview item count times the item height. For example, 3 items with an
        // 80px item height give 240px.
        updateOGLayoutHeightWidth(data.ogCollection?.size ?: urlSpans.count { it.url.isWebUrl() }.coerceAtMost(MAX_OG_COUNT))
        val newOGCollection = data.ogCollection
        if (newOGCollection != null) {
            val items = newOGCollection.map {
                OGAdapter.Item(
                    it.sourceUrl,
                    it.title,
                    it.description,
                    it.imageUrl
                )
            }
            ogAdapter.submitList(items)
        } else {
            // URLs keep text order, and duplicates are not removed, so the same URL written twice
            // gives two items. Example: 7 web URLs and 2 emails give the first 5 web URLs.
            val sourceUrls = urlSpans
                .asSequence()
                .filter {
                    it.url.isWebUrl()
                }
                .take(MAX_OG_COUNT)
                .map { it.url }
                .toList()

            val items = sourceUrls
                .map {
                    // A cache hit shows a full preview; a miss shows an item built from the bare
                    // URL.
                    val ogData = OGCache[it]
                    if (ogData != null) {
                        OGAdapter.Item(
                            ogData.sourceUrl,
                            ogData.title,
                            ogData.description,
                            ogData.imageUrl
                        )
                    } else {
                        OGAdapter.Item(it)
                    }
                }
            ogAdapter.submitList(items)
            // Every URL is requested, cached ones included, keyed by the message id.
            infoListener.getOGData(
                sourceUrls,
                data.id
            )
        }
    }

    private fun updateOGLayoutHeightWidth(ogCount: Int) {
        // With no preview items, the list is hidden.
        if (ogCount == 0) {
            ogRecyclerView.visibility = View.GONE
            return
        }

        val dimen = itemView.resources.getDimension(
            R.dimen.chat_open_graph_item_height
        )

        val ogLayoutParams = ogRecyclerView.layoutParams as ViewGroup.LayoutParams
        // The product is truncated, so 3 items of 80.5px give 241px.
        ogLayoutParams.height = (ogCount * dimen).toInt()
        // Setting the params again makes the view request a new layout with the new height.
        ogRecyclerView.layoutParams = ogLayoutParams
    }

    private fun replaceUrlSpan(spannable: Spannable, vararg urlSpans: URLSpan) = spannable.apply {
        urlSpans.onEach { curSpan ->
            val url = curSpan.url
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
            setSpan(
                LogUrlSpan(url),
                getSpanStart(curSpan),
                getSpanEnd(curSpan),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // After removal, the range carries only the LogUrlSpan as its link.
            removeSpan(curSpan)
        }
    }

    private fun dealWithHighlight(displayData: ChatMessage.ShowMessage) {
        // Only flagged messages make the bubble run vibrateForReplyFocus; nothing is reset when
        // the flag is false.
        if (displayData.isNeedHighlight) {
            messageContainer?.vibrateForReplyFocus()
        }
    }
}
