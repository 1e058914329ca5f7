/*
 * Binds a text chat message sent by the current user into a row view. It turns web URLs and email
 * addresses into links, swaps the framework link spans for LogUrlSpan, and shows up to five link
 * preview cards in a nested list. onBind drives every step: it sets long-click handlers, chooses
 * between plain and linked text, fills the preview adapter from the message's own preview data or
 * from OGCache, and asks InfoListener to fetch previews when the message carries none. A custom
 * movement method passes only single taps to link handling, and flagged messages get the
 * reply-focus vibration.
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
import com.privovio.chat.view.chat.OGAdapter
import com.privovio.chat.view.chat.clickmessage.IClickMessage
import com.privovio.integration.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ChatTextMeViewHolder(
    view: View,
    private val iClickMessage: IClickMessage,
    private val simpleTimeFormat: SimpleDateFormat,
    requestManager: RequestManager,
    private val infoListener: InfoListener
) : RecyclerView.ViewHolder(view) {

    private val messageContainer: LinearLayout? =
        view.findViewById(R.id.chat_message_linearLayout)
    private val messageTextView: TextView? =
        view.findViewById(R.id.chat_message_textView)
    private val ogRecyclerView: RecyclerView = view.findViewById(R.id.og_recyclerView)
    private val messageTimeTextView: TextView? =
        view.findViewById(R.id.chat_message_time_textView)

    private val spannableFactory: Spannable.Factory = Spannable.Factory.getInstance()
    /**
     * The adapter is built once per holder and reused on every bind; item animations are off so
     * resubmitted lists don't animate. A long press on a preview card is forwarded to the
     * long-click handler with the container view, and returns false (not consumed) when that view
     * is absent.
     */
    private val ogAdapter = OGAdapter(itemView.context, requestManager, OGAdapter.Type.ME).apply {
        ogRecyclerView.adapter = this
        ogRecyclerView.itemAnimator = null
        setOnItemClick { _, og ->
            iClickMessage.onOgClick(og.sourceUrl)
        }

        setOnLongClick {
            messageContainer?.let { messageContainer ->
                iClickMessage.onLongClick(messageContainer, it)
            } ?: run {
                false
            }
        }
    }

    fun onBind(showMessage: ChatMessage.ShowMessage) {
        // Content other than Content.Text returns at once, so the views keep whatever the previous
        // bind set.
        val messageContent = (showMessage.content as? Content.Text) ?: return
        // bind og recyclerView data
        ogAdapter.setData(showMessage)

        // bind text event callback
        messageContainer?.let {
            // Listeners are replaced on every bind so they refer to the message now shown in this
            // recycled holder.
            it.setOnLongClickListener { view ->
                iClickMessage.onLongClick(view, showMessage)
            }
        }
        messageTextView?.let {
            it.setOnLongClickListener { view ->
                iClickMessage.onLongClick(view, showMessage)
            }
        }


        // translate url format
        val spannable = spannableFactory.newSpannable(messageContent.text)
        // Email addresses get URLSpans too, so urlSpans can be non-empty while holding no web URL.
        Linkify.addLinks(spannable, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
        // get url spans
        val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        // With no links, the movement method is cleared so touch handling set by an earlier bind
        // of this recycled view does not remain.
        if (urlSpans.isNullOrEmpty()) {
            ogRecyclerView.visibility = View.GONE
            messageTextView?.movementMethod = null
            messageTextView?.text = messageContent.text
        } else {
            // This may be switched back to GONE by updateOGLayoutHeightWidth when the only links
            // are email addresses.
            ogRecyclerView.visibility = View.VISIBLE
            messageTextView?.movementMethod =
                SingleTabMovementMethod.getInstance(itemView.context)
            messageTextView?.setText(replaceUrlSpan(spannable, *urlSpans), TextView.BufferType.SPANNABLE)

            dealWithOGCollection(showMessage, urlSpans)
        }

        // Only the instant from the Calendar is used; the formatter's own time zone decides the
        // displayed time.
        messageTimeTextView?.text =
            simpleTimeFormat.format(
                Calendar.getInstance(Locale.TAIWAN)
                    .apply { timeInMillis = showMessage.timestamp }.time
            )

        dealWithHighlight(showMessage)

    }

    private fun dealWithOGCollection(data: ChatMessage.ShowMessage, urlSpans: Array<URLSpan>) {
        // Example: three web URLs and one email address give a count of 3, so the list is three
        // item heights tall; eight web URLs are capped at 5.
        updateOGLayoutHeightWidth(urlSpans.count { it.url.isWebUrl() }.coerceAtMost(MAX_OG_COUNT))
        val ogDataCollection = data.ogCollection
        // Preview data already on the message is shown as is, and no fetch is requested.
        if (ogDataCollection != null) {
            ogAdapter.submitList(ogDataCollection.map {
                OGAdapter.Item(it.sourceUrl, it.title, it.description, it.imageUrl)
            })
        } else {
            // Without preview data on the message, each of the first five web URLs becomes a
            // cached entry from OGCache if one exists, or else an item built from the URL alone.
            val cacheList = urlSpans.asSequence()
                .filter { it.url.isWebUrl() }
                .take(MAX_OG_COUNT)
                .map { it.url }
                .map {
                    val cache = OGCache[it]
                    if (cache != null) {
                        OGAdapter.Item(cache.sourceUrl, cache.title, cache.description, cache.imageUrl)
                    } else {
                        OGAdapter.Item(it)
                    }
                }
                .toList()

            // After the cached or bare items are shown, the same first five web URLs are passed to
            // getOGData with the message id, including URLs that were found in the cache.
            ogAdapter.submitList(cacheList)

            // call get real ogData action.
            infoListener.getOGData(urlSpans.asSequence()
                .filter { it.url.isWebUrl() }
                .take(MAX_OG_COUNT)
                .map { it.url }
                .toList(), data.id)
        }
    }

    private fun updateOGLayoutHeightWidth(urlCount: Int) {
        // With no web links the list is hidden.
        if (urlCount == 0) {
            ogRecyclerView.visibility = View.GONE
            return
        }
        // getDimension returns pixels as a float; the product is truncated by toInt.
        val totalHeight: Float =
            itemView.resources.getDimension(R.dimen.chat_open_graph_item_height) * urlCount
        ogRecyclerView.updateLayoutParams<ViewGroup.LayoutParams> {
            height = totalHeight.toInt()
        }
    }

    private fun replaceUrlSpan(
        spannable: Spannable,
        vararg urlSpans: URLSpan
    ): Spannable {
        // The LogUrlSpan must be set before the old span is removed, because getSpanStart and
        // getSpanEnd read the old span's range.
        for (urlSpan: URLSpan in urlSpans) {
            val url = urlSpan.url
            val logUrlSpan = LogUrlSpan(url)
            spannable.setSpan(
                logUrlSpan,
                spannable.getSpanStart(urlSpan),
                spannable.getSpanEnd(urlSpan),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.removeSpan(urlSpan)
        }
        return spannable
    }

    private fun dealWithHighlight(data: ChatMessage.ShowMessage) {
        // Runs only when the message is flagged; without a container view nothing happens.
        if (data.isNeedHighlight) {
            messageContainer?.vibrateForReplyFocus()
        }
    }

    private class SingleTabMovementMethod(context: Context) : LinkMovementMethod() {

        companion object {
            @Volatile
            private var singleTapMethod: SingleTabMovementMethod? = null

            fun getInstance(context: Context) =
                singleTapMethod ?: SingleTabMovementMethod(context)
        }

        // only lets single taps through to the link handling
        private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean = true
        }
        private val gestureDetector: GestureDetectorCompat =
            GestureDetectorCompat(context, gestureListener)

        /**
         * The detector sees every event, but super's link handling runs only for the event on
         * which onSingleTapUp returns true, the release of a single tap. The press itself, long
         * presses and scrolls never reach it. A null event goes straight to super.
         */
        override fun onTouchEvent(widget: TextView?, buffer: Spannable, event: MotionEvent?): Boolean {
            return event?.let {
                if (gestureDetector.onTouchEvent(it)) {
                    return@let super.onTouchEvent(widget, buffer, it)
                }
                false
            } ?: super.onTouchEvent(widget, buffer, event)
        }
    }

    companion object {
        /**
         * Caps both the preview list height and the number of URLs looked up in the cache and sent
         * for fetching.
         */
        private const val MAX_OG_COUNT = 5
    }
}
