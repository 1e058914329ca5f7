/*
 * Binds a received reply message whose content is text, showing the quoted speaker and image, the
 * text with tappable links, and a row of link previews. onBind unwraps Content.Reply.Text, fills
 * the reply header, linkifies web URLs and email addresses, swaps each found URLSpan for a
 * LogUrlSpan, and fills the preview adapter. Preview items come from the message's own
 * ogCollection when present; otherwise they come from up to five web URLs looked up in OGCache,
 * and infoListener is asked to fetch data for them. Link taps reach LinkMovementMethod only after
 * a gesture detector reports a single tap.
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

class ChatImageReplyTextOtherViewHolder(
    view: View,
    private val iClickMessage: IClickMessage,
    private val simpleTimeFormat: SimpleDateFormat,
    private val requestManager: RequestManager,
    private val infoListener: InfoListener
) : RecyclerView.ViewHolder(view) {
    companion object {
        /**
         * 訊息最多顯示幾個 OG 預覽網頁
         */
        private const val MAX_OG_COUNT = 5
    }

    private val messageContainer: LinearLayout? = view.findViewById(R.id.chat_message_linearLayout)
    private val messageTextView: TextView? = view.findViewById(R.id.chat_message_textView)
    private val messageTimeTextView: TextView? = view.findViewById(R.id.chat_message_time_textView)
    private val ogRecyclerView: RecyclerView = view.findViewById(R.id.og_recyclerView)
    private val speakerNameTextView: TextView? = view.findViewById(R.id.speaker_name_textView)
    private val speakerHeadImageViewImageView: ImageView? = view.findViewById(R.id.speaker_head_imageView)
    private val replyProfileImageView: ImageView? = view.findViewById(R.id.chat_reply_profile_imageView)
    private val replySpeakerNameTextView: TextView? = view.findViewById(R.id.chat_reply_speaker_name_textView)
    private val replyContentImageView: ImageView? = view.findViewById(R.id.chat_reply_content_imageView)

    private val spannableFactory = Spannable.Factory.getInstance()
    /**
     * One adapter per holder, reused across binds; each bind replaces its data through setData and
     * submitList.
     */
    private val ogAdapter = OGAdapter(
        context = itemView.context,
        requestManager = requestManager,
        type = OGAdapter.Type.OTHER
    )

    init {
        ogRecyclerView.adapter = ogAdapter
        // With no item animator, list changes from submitList show up without item animations.
        ogRecyclerView.itemAnimator = null

        ogAdapter.setOnItemClick { _: Int, item: OGAdapter.Item ->
            iClickMessage.onOgClick(item.sourceUrl)
        }

        // OG 長按時以訊息外層觸發長按
        ogAdapter.setOnLongClick {
            // Long presses on a preview are routed through the message container's handler;
            // without a container the long press reports false, meaning not handled.
            messageContainer?.let { container ->
                iClickMessage.onLongClick(
                    container,
                    it
                )
            } ?: false
        }
    }

    /**
     * bind data
     */
    fun onBind(showMessage: ChatMessage.ShowMessage) {
        // Only the speaker name is cleared here; every other view depends on being written again
        // below.
        resetView()
        // For any other content type the bind stops after resetView, so listeners and views keep
        // what an earlier bind set.
        val messageReplyText = showMessage.content as? Content.Reply.Text ?: return

        //處理回覆訊息
        dealWithReplyMessage(showMessage)

        val content = messageReplyText.content
        ogAdapter.setData(showMessage)

        messageContainer?.setOnClickListener {
            iClickMessage.onClick(it, showMessage)
        }
        messageContainer?.setOnLongClickListener {
            iClickMessage.onLongClick(it, showMessage)
        }
        // Linkify works on a new Spannable built from the text and adds a URLSpan for each web URL
        // or email address it finds.
        val spannableText = spannableFactory.newSpannable(content.text)
        Linkify.addLinks(
            spannableText,
            Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES
        )
        val spans = spannableText.getSpans(0, spannableText.length, URLSpan::class.java)
        // With no links, the preview row is hidden and the movement method is removed, so the text
        // gets no link handling.
        if (spans.isNullOrEmpty()) {
            ogRecyclerView.visibility = View.GONE
            messageTextView?.movementMethod = null
            messageTextView?.text = content.text
        } else {
            ogRecyclerView.visibility = View.VISIBLE
            messageTextView?.movementMethod =
                SingleTabMovementMethod.getInstance(itemView.context)

            // 超連結 Span 處理成客製化的 Span
            val customizeSpannable =
                replaceUrlSpan(spannableText, *spans)
            // BufferType.SPANNABLE keeps the LogUrlSpans attached to the shown text.
            messageTextView?.setText(
                customizeSpannable,
                TextView.BufferType.SPANNABLE
            )
            // The original spans have been removed from the text by replaceUrlSpan, but they still
            // carry their URLs, which is all the preview lookup reads.
            dealWithOGCollection(showMessage, spans)
        }

        // A long press on the text reports the same message as a long press on the container.
        messageTextView?.setOnLongClickListener {
            iClickMessage.onLongClick(it, showMessage)
        }

        messageTimeTextView?.apply {
            // The Calendar only turns the millisecond timestamp into a Date; the pattern and time
            // zone shown come from simpleTimeFormat.
            val calendar = Calendar.getInstance(Locale.TAIWAN)
            calendar.timeInMillis = showMessage.timestamp
            text = simpleTimeFormat.format(calendar.time)
        }
        speakerNameTextView?.apply { text = showMessage.chatUser.userName }

        speakerHeadImageViewImageView?.let { img ->
            requestManager.load(showMessage.chatUser.userImageUrl)
                .placeholder(R.drawable.chat_icon_account_circle)
                .circleCrop()
                .into(img)
        }

        //處理高亮
        dealWithHighlight(showMessage)
    }

    /**
     * 處理回覆訊息
     */
    private fun dealWithReplyMessage(showMessage: ChatMessage.ShowMessage) {
        // The reply header is written only when a reply exists. The quoted image loads only when
        // the reply content is Content.Image; otherwise replyContentImageView is left as it was.
        showMessage.replyMessage?.let { replyMessage ->
            replyProfileImageView?.let { img ->
                requestManager.load(replyMessage.chatUser.userImageUrl)
                    .placeholder(R.drawable.chat_icon_account_circle_gray)
                    .circleCrop()
                    .into(img)
            }
            replySpeakerNameTextView?.apply { text = replyMessage.chatUser.userName }
            val messageContent = replyMessage.content as? Content.Image
            messageContent?.let { content ->
                replyContentImageView?.let { contentImg ->
                    requestManager.load(content.previewImageUrl).into(contentImg)
                }
            }
        }
    }

    private fun dealWithOGCollection(data: ChatMessage.ShowMessage, urlSpans: Array<URLSpan>) {
        // An existing ogCollection is shown in full, with no MAX_OG_COUNT cap and no fetch
        // request.
        if (data.ogCollection != null) {
            val items = data.ogCollection!!.map { og ->
                OGAdapter.Item(
                    sourceUrl = og.sourceUrl,
                    title = og.title,
                    description = og.description,
                    imageUrl = og.imageUrl
                )
            }
            ogAdapter.submitList(items)
            return
        }

        // Only URLs passing isWebUrl are kept, the first five in text order; for example, seven
        // web links give five previews, and email links drop out if isWebUrl rejects them.
        val urls = urlSpans
            .asSequence()
            .filter { it.url.isWebUrl() }
            .take(MAX_OG_COUNT)
            .map { it.url }
            .toList()
        // A cached URL shows full preview data; an uncached one gets an item holding only its URL.
        val items = urls.map { url ->
            val cachedOGData = OGCache.get(url)
            if (cachedOGData != null) {
                OGAdapter.Item(
                    sourceUrl = cachedOGData.sourceUrl,
                    title = cachedOGData.title,
                    description = cachedOGData.description,
                    imageUrl = cachedOGData.imageUrl
                )
            } else {
                OGAdapter.Item(url)
            }
        }
        ogAdapter.submitList(items)
        // Every selected URL is sent, cached ones included, tagged with the message id so the
        // results can be matched to this message.
        infoListener.getOGData(urls, data.id)
    }

    /**
     * Mutates the given Spannable in place and returns that same object. Each LogUrlSpan covers
     * its URLSpan's exact range, and removing the URLSpan leaves one link span per link.
     */
    private fun replaceUrlSpan(spannable: Spannable, vararg spans: URLSpan): Spannable {
        spans.forEach { span ->
            val url = span.url
            spannable.setSpan(
                LogUrlSpan(url),
                spannable.getSpanStart(span),
                spannable.getSpanEnd(span),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.removeSpan(span)
        }
        return spannable
    }

    private fun resetView() {
        speakerNameTextView?.text = ""
    }

    /***
     * 只在手勢辨識成立時才交給 LinkMovementMethod 處理連結點擊
     */
    private class SingleTabMovementMethod(context: Context) :
        LinkMovementMethod() {

        /**
         * onSingleTapUp is the only callback here that answers true, so the detector mostly
         * reports true on the up event that ends a tap.
         */
        private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean = true
        }

        private val gestureDetector = GestureDetectorCompat(context, gestureListener)

        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent?): Boolean {
            return if (event != null) {
                // Events the detector does not claim return false without reaching
                // LinkMovementMethod, which clicks a span when it receives the up event.
                if (gestureDetector.onTouchEvent(event)) { // 進行手勢辨識
                    super.onTouchEvent(widget, buffer, event)
                } else false
            } else {
                // A null event skips gesture detection and goes straight to LinkMovementMethod.
                super.onTouchEvent(widget, buffer, event)
            }
        }

        companion object {

            @Volatile
            private var singleTapMethod: SingleTabMovementMethod? = null

            /**
             * Returns singleTapMethod when it is set; otherwise returns a new instance built from
             * the given context.
             */
            fun getInstance(context: Context): SingleTabMovementMethod {
                return singleTapMethod ?: SingleTabMovementMethod(
                    context
                )
            }
        }
    }

    /**
     * 高亮動畫
     */
    private fun dealWithHighlight(showMessage: ChatMessage.ShowMessage) {
        // When isNeedHighlight is set, vibrateForReplyFocus runs on the message container.
        val shouldAnimate = showMessage.isNeedHighlight
        if (shouldAnimate) {
            messageContainer?.vibrateForReplyFocus()
        }
    }
}
