/*
 * Base class for reply-card view holders: each subclass binds a Reply in onBind and uses the
 * protected helpers to colour like icons and counts, to format like counts, and to make content
 * text open links in ForumWebViewActivity. The ReplyCardStyle given to the constructor supplies
 * the link colour that setHyperlinkTextView applies.
 */
package com.privovio.community.page.postdetail.replyholder

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.privovio.community.model.ClickedSpanHelper
import com.privovio.community.page.forum.ForumWebViewActivity
import com.privovio.community.page.forum.postviewholder.ForumBaseViewHolder
import com.privovio.community.style.forum.detail.reply.ReplyCardStyle
import com.privovio.community.variable.postdetail.Reply

/**
 * 留言的 ViewHolder 父類別
 */
abstract class ReplyBaseViewHolder(
    view: View,
    private val style: ReplyCardStyle
) : ForumBaseViewHolder(view) {
    /**
     * @param data 留言 [Reply]
     */
    abstract fun onBind(data: Reply)

    /**
     * 設定讚的 icon 顏色跟文字顏色
     */
    protected fun setLikeIconTextTint(
        @ColorRes colorRes: Int,
        imageView: ImageView,
        textview: TextView
    ) {
        // Resolves the colour resource against the item view's context, then gives the icon tint
        // and the text the same colour so the two always match.
        val color = ContextCompat.getColor(itemView.context, colorRes)
        imageView.imageTintList = ColorStateList.valueOf(color)
        textview.setTextColor(color)
    }

    /**
     * 檢查是否顯示按讚數量
     *
     * @param value
     * 按讚數量
     *
     * @return
     * 按讚數量
     */
    protected fun checkReplyLikeCount(value: Int): String {
        // A zero count becomes an empty string, so the label shows nothing rather than "0"; any
        // other value, including a negative one, is shown as its number, e.g. 12 gives "12".
        return if (value == 0) {
            ""
        } else {
            value.toString()
        }
    }

    /**
     * 設定超連結文字
     *
     * @param textView
     * 顯示內容的 TextView
     * @param textContent
     * 內容文字
     */
    protected fun setHyperlinkTextView(
        textView: TextView,
        textContent: String
    ) {
        // ClickedSpanHelper is handed the text view and the raw text, the style's hyperlink colour
        // and a URL handler, then build() applies them to the view.
        ClickedSpanHelper(
            textView,
            textContent
        )
            .setLinkColor(style.contentStyle.hyperlinkColor)
            .setOnUrlClickListener { url ->
                val intent = ForumWebViewActivity.createIntent(
                    itemView.context,
                    url
                )
                // Each tapped URL opens in ForumWebViewActivity, started from the item view's
                // context.
                itemView.context.startActivity(intent)
            }
            .build()
    }
}
