/*
 * Provides the shared machinery for forum post card view holders: subclasses bind data of type T
 * through onBind and apply colors and icons through setStyle. The helpers cover a stock tag strip,
 * text line measurement, footer tinting, footer count text and hyperlink text. The stock tag strip
 * is wired on its first use and then reused on every rebind, and its item views come from a
 * recycled view pool passed in from outside. Clicked links in hyperlink text open
 * ForumWebViewActivity from the item view's context.
 */
package com.privovio.community.page.forum.postviewholder

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.community.model.ClickedSpanHelper
import com.privovio.community.page.forum.ForumWebViewActivity
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.variable.forum.post.head.StockTag
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * Generic base for post cards; T is whatever model a subclass binds, and style, ranking rules and
 * the Glide request manager are fixed for the holder's lifetime.
 */
abstract class ForumPostBaseViewHolder<T>(
    view: View,
    protected val style: ForumPostCardStyle,
    protected val showUserRanking: ShowUserRanking,
    private val stockTagPool: RecyclerView.RecycledViewPool,
    protected val requestManager: RequestManager
) : ForumBaseViewHolder(view) {

    private lateinit var stockTagAdapter: StockTagAdapter

    /**
     * Guards the one-time wiring in setStockTags; once true, later calls skip it and assume the
     * same RecyclerView is passed again.
     */
    private var hasSetAdapter = false

    /**
     * Lazy so holders that never show stock tags never create it; WRAP lets tags flow onto extra
     * rows.
     */
    private val flexLayoutManager by lazy {
        FlexboxLayoutManager(itemView.context).apply {
            flexWrap = FlexWrap.WRAP
        }
    }

    abstract fun onBind(data: T)

    protected abstract fun setStyle(data: T)

    protected fun setStockTags(stockTags: List<StockTag>, recyclerView: RecyclerView) {
        if (hasSetAdapter.not()) {
            hasSetAdapter = true
            // Uses the pool shared with other holders, and recycling children on detach returns
            // tag views to it so other cards can reuse them.
            recyclerView.setRecycledViewPool(stockTagPool)
            flexLayoutManager.setRecycleChildrenOnDetach(true)
            recyclerView.layoutManager = flexLayoutManager
            stockTagAdapter = StockTagAdapter(requestManager = requestManager)
            recyclerView.adapter = stockTagAdapter
        }
        // Runs on every bind, so a rebind with an empty list clears the old card's tags.
        stockTagAdapter.submitList(stockTags)
    }

    /**
     * Measures the text view at the given width and returns how many lines it takes.
     */
    protected fun measureTextViewLineCount(textView: TextView, contentWidth: Int): Int {
        val widthMode = View.MeasureSpec.AT_MOST
        val widthSize = contentWidth
        val newWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSize, widthMode)
        val newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        textView.measure(newWidthMeasureSpec, newHeightMeasureSpec)
        // Line count is height over line height with integer division, e.g. a measured height of
        // 130 and a line height of 40 gives 3.
        return textView.measuredHeight / textView.lineHeight
    }

    protected fun setFooterIconTextTint(@ColorRes color: Int, imageView: ImageView, textView: TextView) {
        val discussActiveColor = ContextCompat.getColor(itemView.context, color)
        imageView.imageTintList = ColorStateList.valueOf(discussActiveColor)
        textView.setTextColor(discussActiveColor)
    }

    /**
     * A zero count shows nothing at all; any other value, including a negative one, is shown as
     * its digits.
     */
    protected fun checkFooterCount(value: Int): String {
        if (value == 0) {
            return ""
        }
        return "$value"
    }

    protected fun setHyperlinkTextView(textView: TextView, textContent: String) {
        ClickedSpanHelper(textView, textContent)
            .setLinkColor(style.contentStyle.hyperlinkColor)
            .setOnUrlClickListener {
                val intent = ForumWebViewActivity.createIntent(itemView.context, it)
                itemView.context.startActivity(intent)
            }
            .build()
    }
}
