/*
 * Spaces the photo grid. Every cell gets marginTop above it and marginEnd on its right, except
 * cells counted as row ends, which get no right gap. No cell gets a left or bottom offset.
 * spanCount must equal the grid's column count for the column test to line up.
 */
package com.privovio.community.page.photo

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.privovio.integration.R

class PhotosDividerItemDecoration(
    context: Context,
    private val spanCount: Int
) :
    RecyclerView.ItemDecoration() {
    /**
     * getDimension returns pixels as a float, and toInt cuts off the fraction, so 7.5 becomes 7.
     */
    private val marginTop = context.resources.getDimension(R.dimen.community_photos_images_marginTop)
        .toInt()
    private val marginBottom =
        context.resources.getDimension(R.dimen.community_photos_images_marginBottom).toInt()
    private val marginStart =
        context.resources.getDimension(R.dimen.community_photos_images_marginStart).toInt()
    private val marginEnd = context.resources.getDimension(R.dimen.community_photos_images_marginEnd)
        .toInt()
    /**
     * The index of the last column: with spanCount 3 it is 2, which matches positions 2, 5 and 8.
     */
    private val oneRowReminder = spanCount - 1

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 目前的position值
        val position: Int = parent.getChildAdapterPosition(view)

        // 如果目前列表item只有一行時
        if (state.itemCount <= spanCount) {
            // 如果是最後一個item, 則不再添加尾部
            if (position == state.itemCount - 1) {
                outRect.set(0, marginTop, 0, 0)
            } else {
                outRect.set(0, marginTop, marginEnd, 0)
            }
            // 代表出來判斷結果了, 直接跳出此函式
            return
        }

        // 進來此函式代表至少已經有兩行以上了
        // 判斷是否為最後一行
        when {
            // 如果目前的卷軸項目, 為最後一行時
            position >= state.itemCount - spanCount ->
                // 將尾部的空間不處理
                if (position % spanCount == oneRowReminder) {
                    outRect.set(0, marginTop, 0, 0)
                } else {
                    outRect.set(0, marginTop, marginEnd, 0)
                }
            else -> {
                // 如果目前的卷軸項目, 非為最後一行時
                if (position % spanCount == oneRowReminder) {
                    outRect.set(0, marginTop, 0, 0)
                } else {
                    outRect.set(0, marginTop, marginEnd, 0)
                }
            }
        }
    }
}
