/*
 * Sets spacing around each promotion item in a RecyclerView from four dimension resources,
 * converted to whole pixels once at construction. Offsets are chosen by the item's adapter
 * position: the first item gets all four margins, and every other item gets no left offset.
 */
package com.privovio.community.page.forum.promotion

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.integration.R

class PromotionItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * top margin
     */
    private val marginTop: Int = context.resources.getDimension(R.dimen.community_forum_header_promotion_marginTop).toInt()

    /**
     * bottom margin
     */
    private val marginBottom: Int = context.resources.getDimension(R.dimen.community_forum_header_promotion_marginBottom).toInt()

    /**
     * start margin
     */
    private val marginStart: Int = context.resources.getDimension(R.dimen.community_forum_header_promotion_marginStart).toInt()

    /**
     * end margin
     */
    private val marginEnd: Int = context.resources.getDimension(R.dimen.community_forum_header_promotion_marginEnd).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Branches are tested in order, so a list with a single item takes the first-item branch,
        // not the last-item one.
        when (parent.getChildAdapterPosition(view)) {
            /**
             * first
             */
            0 -> {
                outRect.set(marginStart, marginTop, marginEnd, marginBottom)
            }

            /**
             * last
             */
            state.itemCount - 1 -> {
                outRect.set(0, marginTop, marginStart, marginBottom)
            }
            else -> {
                // Middle items add only right spacing, so the gap between two neighbours equals
                // marginEnd.
                outRect.set(0, marginTop, marginEnd, marginBottom)
            }
        }
    }
}
