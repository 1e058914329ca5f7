/*
 * Makes web addresses in a TextView clickable and hands the clicked URL to a callback. Auto-link
 * detection marks URLs on the TextView, setOnUrlClickListener copies those ranges onto a separate
 * SpannableString as custom spans, and build shows that copy with click handling, so build goes
 * last.
 */
package com.privovio.community.model

import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.privovio.integration.R

class ClickedSpanHelper(
    private val textView: TextView,
    content: String) {

    private val spannableString: SpannableString

    /**
     * Each span reads this when it is drawn, so setLinkColor still takes effect after
     * setOnUrlClickListener has run.
     */
    private var newLinkColor: Int

    init {
        spannableString = SpannableString(content)
        newLinkColor = ContextCompat.getColor(
            textView.context,
            R.color.community_forum_hyperlink_textColor
        )
        // With this mask set, assigning the text makes the TextView wrap the URLs it finds in
        // URLSpans, which setOnUrlClickListener then reads back.
        textView.autoLinkMask = Linkify.WEB_URLS
        textView.text = content
    }

    /**
     * Takes a color resource id, not a color value, and resolves it against the TextView's
     * context.
     */
    fun setLinkColor(color: Int) = apply {
        newLinkColor = ContextCompat.getColor(textView.context, color)
    }

    fun setOnUrlClickListener(listener: ((url: String) -> Unit)) = apply {
        val content = textView.text

        // 判断新的 content 是否为 SpannableString
        val spanText = content as? SpannableString

        // 新的 content 判断 span 是否正确，如果是正确的就只保留 URLSpan，不保留其他类型的 Span
        if(spanText != null) {
            val getSpans = spanText.getSpans(0, spanText.length, URLSpan::class.java)
            for (span in getSpans) {
                val start = spanText.getSpanStart(span)
                val end = spanText.getSpanEnd(span)

                // 替换 span，将 span 换成自定义的 span，为了识别使用者需要 listener 返回点击的网址
                val newSpanner = object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.linkColor =  newLinkColor
                        ds.color = newLinkColor
                        ds.isUnderlineText = true
                    }

                    override fun onClick(widget: View) {
                        val url = span.url
                        listener.invoke(url)
                    }
                }

                spannableString.setSpan(newSpanner, start, end, 0)
            }
        }
    }

    fun build() {
        textView.text = spannableString
        // Without this movement method, taps on the ClickableSpans would not reach onClick.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
