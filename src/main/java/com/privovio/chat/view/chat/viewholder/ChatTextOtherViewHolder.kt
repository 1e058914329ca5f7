/*
 * Binds one chat row showing another user's text message: the speaker's name and avatar, the sent
 * time, the message text with tappable links, and a list of link previews. onBind resets the row,
 * then for text content finds web and email links with Linkify and swaps their spans for
 * LogUrlSpan. It fills the preview list from the message's own collection if it has one, otherwise
 * from OGCache, and asks InfoListener to fetch data for the links. A private movement method
 * passes touches to the links only on a single tap, so long presses can still reach the message's
 * long-click handler.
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
import com.privovio.chat.view.chat.OGAdapter
import com.privovio.chat.view.chat.clickmessage.IClickMessage
import com.privovio.integration.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 呈現其他user的文字訊息
 */
class ChatTextOtherViewHolder(view: View,
                              private val iClickMessage: IClickMessage,
                              private val simpleTimeFormat: SimpleDateFormat,
                              private val requestManager: RequestManager,
                              private val infoListener: InfoListener) :
    RecyclerView.ViewHolder(view) {
    companion object {
        /**
         * Caps how many web links in one message get a preview entry and a fetch request.
         */
        private const val MAX_OG_COUNT = 5
    }

    private val messageContainer: LinearLayout? = view.findViewById(R.id.chat_message_linearLayout)

    private val messageTextView: TextView? = view.findViewById(R.id.chat_message_textView)

    private val messageTimeTextView: TextView? = view.findViewById(R.id.chat_message_time_textView)

    private val ogRecyclerView: RecyclerView = view.findViewById(R.id.og_recyclerView)

    private val ogAdapter = OGAdapter(itemView.context, requestManager, OGAdapter.Type.OTHER).apply {
        setOnItemClick { _, og ->
            iClickMessage.onOgClick(og.sourceUrl)
        }
        // Returns false when the container view is missing, so the long press is not consumed.
        setOnLongClick { messageData ->
            messageContainer?.let { container ->
                iClickMessage.onLongClick(container, messageData)
            } ?: false
        }
    }

    private val speakerNameTextView: TextView? =
        view.findViewById(R.id.speaker_name_textView)

    private val speakerHeadImageViewImageView: ImageView? =
        view.findViewById(R.id.speaker_head_imageView)

    private val spannableFactory = Spannable.Factory.getInstance()

    init {
        ogRecyclerView.adapter = ogAdapter
        // With no animator, a list resubmitted during rebinding swaps in without item change
        // animations.
        ogRecyclerView.itemAnimator = null
    }

    fun onBind(data: ChatMessage.ShowMessage) {
        //reset view
        resetView()

        //內容
        val content = data.content
        // Any other content type returns at once, so the time, speaker and highlight are set only
        // for text messages.
        if (content is Content.Text) {
            ogAdapter.setData(data)

            // The listener is set again on each bind so it captures the current message, not one
            // from an earlier binding of this recycled holder.
            messageContainer?.setOnLongClickListener { view->
                iClickMessage.onLongClick(view, data)
            }

            //處理超連結
            val textContent = content.text
            val spannableUrlString = spannableFactory.newSpannable(textContent)
            // Adds a URLSpan for each web address or email address found. Email spans count as
            // links here, so they also show the preview list and pick the tapping movement method.
            Linkify.addLinks(spannableUrlString, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)

            //檢查有沒有url
            val urlSpans =
                spannableUrlString.getSpans(0, spannableUrlString.length, URLSpan::class.java)
            if (urlSpans.isNullOrEmpty()) {
                //close
                ogRecyclerView.isVisible = false
                // Clears any movement method left from an earlier bind that had links, so plain
                // text does not handle link touches.
                messageTextView?.movementMethod = null
                messageTextView?.text = content.text
            } else {
                //found url
                ogRecyclerView.isVisible = true
                messageTextView?.movementMethod = SingleTabMovementMethod.getInstance(itemView.context)
                messageTextView?.setText(
                    replaceUrlSpan(spannableUrlString, *urlSpans),
                    TextView.BufferType.SPANNABLE
                )

                //show og or load og data
                dealWithOGCollection(data, urlSpans)
            }

            messageTextView?.setOnLongClickListener { view->
                iClickMessage.onLongClick(view, data)
            }
        } else {
            return
        }

        //發送時間
        messageTimeTextView?.text = simpleTimeFormat.format(
            Calendar.getInstance(Locale.TAIWAN)
                .apply { timeInMillis = data.timestamp }.time
        )

        speakerNameTextView?.text = data.chatUser.userName
        speakerHeadImageViewImageView?.let { imageView ->
            requestManager.load(data.chatUser.userImageUrl)
                .placeholder(R.drawable.chat_icon_account_circle)
                .circleCrop()
                .into(imageView)
        }

        //需要highlight
        dealWithHighlight(data)
    }

    /**
     * 若有cache，到cache拿raw, 就顯示, 若沒有cache，那就呈現空view,
     * 再詢問有沒有需要回補的
     * @param data ChatMessage.ShowMessage
     * @param urlSpans Array<out URLSpan>
     */
    private fun dealWithOGCollection(data: ChatMessage.ShowMessage,
                                     urlSpans: Array<out URLSpan>) {
        //有資料
        val ogCollection = data.ogCollection
        // Preview data already attached to the message is shown as is, and no fetch is requested.
        if (ogCollection != null) {
            val finalData = ogCollection.map { featureOGData ->
                OGAdapter.Item(
                    sourceUrl = featureOGData.sourceUrl,
                    title = featureOGData.title,
                    description = featureOGData.description,
                    imageUrl = featureOGData.imageUrl
                )
            }
            ogAdapter.submitList(finalData)
            return
        }

        //尋找key, 限制5筆
        val finalKeyRaw: List<String> = urlSpans
            .asSequence()
            .filter { it.url.isWebUrl() }
            .take(MAX_OG_COUNT)
            .map { it.url }
            .toList()

        //依照key, 找出cache，不做callback
        val ogData = finalKeyRaw.map { url ->
            OGCache.get(url)?.let { ogData ->
                OGAdapter.Item(
                    sourceUrl = ogData.sourceUrl,
                    title = ogData.title,
                    description = ogData.description,
                    imageUrl = ogData.imageUrl
                )
            } ?: run {
                // A cache miss still gets an entry holding only its URL, so the list keeps one row
                // per key in the same order.
                OGAdapter.Item(
                    sourceUrl = url
                )
            }
        }
        ogAdapter.submitList(ogData)

        // Every key is reported with the message id, including those already found in the cache.
        infoListener.getOGData(finalKeyRaw, data.id)
    }

    private fun replaceUrlSpan(spannable: Spannable,
                               vararg urlSpans: URLSpan): Spannable {
        for (span in urlSpans) {
            val url = span.url
            val newSpan = LogUrlSpan(url)
            // Start and end are read before removeSpan, because a span that has been removed no
            // longer has a position in the text.
            spannable.setSpan(
                newSpan, spannable.getSpanStart(span),
                spannable.getSpanEnd(span),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.removeSpan(span)
        }
        return spannable
    }

    private fun resetView() {
        // Only the name is cleared. The other views are overwritten later in onBind.
        speakerNameTextView?.text = ""
    }

    /**
     * 需要highlight時，提示使用者
     * @param data ChatMessage.ShowMessage
     */
    private fun dealWithHighlight(data: ChatMessage.ShowMessage) {
        if (data.isNeedHighlight) {
            // Only rows flagged for highlight trigger the reply-focus effect on the message
            // container.
            messageContainer?.vibrateForReplyFocus()
        }
    }

    private class SingleTabMovementMethod(context: Context) :
        LinkMovementMethod() {
        private val gestureDetector: GestureDetectorCompat

        // 只在單擊放開時讓連結處理觸控事件
        private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
            // Returning true makes the detector report a completed single tap when the finger is
            // lifted.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }
        }

        override fun onTouchEvent(
            widget: TextView,
            buffer: Spannable,
            event: MotionEvent?
        ): Boolean {
            return if (event != null) {
                // A down event, a move or a long press makes the detector return false. The event
                // is then not consumed and never reaches LinkMovementMethod, so links neither
                // highlight nor fire, and the view's long click still works.
                if (gestureDetector.onTouchEvent(event)) {
                    super.onTouchEvent(widget, buffer, event)
                } else {
                    false
                }
            } else {
                // A null event cannot go to the detector, so it is passed straight to
                // LinkMovementMethod.
                super.onTouchEvent(widget, buffer, event)
            }
        }

        companion object {
            @Volatile
            private var singleTapMethod: SingleTabMovementMethod? = null
            fun getInstance(context: Context): SingleTabMovementMethod {
                // Returns the stored instance if one is set, otherwise builds a new one for the
                // given context.
                return singleTapMethod ?: SingleTabMovementMethod(context)
            }
        }

        init {
            // Binds the detector to the tap listener declared above. That listener is initialised
            // first, because property initialisers and init blocks run in the order they are
            // written.
            gestureDetector = GestureDetectorCompat(context, gestureListener)
        }
    }

}
