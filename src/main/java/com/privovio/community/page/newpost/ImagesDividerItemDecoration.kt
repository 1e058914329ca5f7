/*
 * Gives each cell of the two-column album grid its spacing. Every cell gets start and top margins.
 * Right-hand cells, and the last cell when the count is even, also get an end margin. No cell gets
 * a bottom offset. getItemOffsets first checks whether the item count is odd or even, then picks
 * the case from the cell's adapter position.
 */
package com.privovio.community.page.newpost

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.privovio.integration.R

/**
 * 因為相簿的 Layout 為:
 *
 * ┌ ─ ─
 *   1  │  2
 * └ ─ ─ ┘
 * ┌ ─ ─
 *   3  │  4
 * └ ─ ─ ┘
 * ┌ ─ ─
 *   5  │
 * └ ─ ─ ┘
 *  故由此類別控制各相簿的間距
 */
class ImagesDividerItemDecoration(
    context: Context,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Each dimension is converted to pixels and truncated by toInt, so fractional pixels are
     * dropped.
     */
    private val marginTop = context.resources.getDimension(R.dimen.community_newPost_images_marginTop).toInt()
    private val marginBottom = context.resources.getDimension(R.dimen.community_newPost_images_marginBottom).toInt()
    private val marginStart = context.resources.getDimension(R.dimen.community_newPost_images_marginStart).toInt()
    private val marginEnd = context.resources.getDimension(R.dimen.community_newPost_images_marginEnd).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Odd count of 5 with spanCount 2: position 4 gets only start and top, positions 1 and 3
        // also get end. Even count of 4: position 2 gets start and top, and position 3 also gets
        // end.
        if (state.itemCount % 2 != 0) {
            when {
                position == state.itemCount - 1 -> {
                    //最後一筆 只需 Top 跟 Left
                    outRect.set(marginStart, marginTop, 0, 0)
                }
                // A detached view's position of -1 gives a remainder of at most 0, never 1, so it
                // falls to the else branch.
                position % spanCount == 1 -> {
                    //標記為 2, 4 的 item views
                    outRect.set(marginStart, marginTop, marginEnd, 0)
                }
                else -> {
                    //標記為 1, 3 的 item views
                    outRect.set(marginStart, marginTop, 0, 0)
                }
            }
        } else {
            when {
                position == (state.itemCount - 2) -> {
                    //倒數第二筆 只需 Top 跟 Left
                    outRect.set(marginStart, marginTop, 0, 0)
                }
                position == state.itemCount - 1 -> {
                    //最後一筆 需 Top、Left 跟 Right
                    outRect.set(marginStart, marginTop, marginEnd, 0)
                }
                position % spanCount == 1 -> {
                    //標記為 2, 4 的 item views
                    outRect.set(marginStart, marginTop, marginEnd, 0)
                }
                else -> {
                    //標記為 1, 3 的 item views
                    outRect.set(marginStart, marginTop, 0, 0)
                }
            }
        }
    }
}
