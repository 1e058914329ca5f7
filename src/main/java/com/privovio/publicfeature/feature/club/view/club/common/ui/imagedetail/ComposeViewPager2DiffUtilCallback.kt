/*
 * Diffs two page lists known only by their sizes, where each item is its index.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.imagedetail

import androidx.recyclerview.widget.DiffUtil

internal class ComposeViewPager2DiffUtilCallback(
    val oldItemSize: Int,
    val newItemSize: Int
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldItemSize
    }

    override fun getNewListSize(): Int {
        return newItemSize
    }

    /**
     * Pages match by index alone, so old size 3 and new size 5 keep indexes 0 to 2 and insert 3
     * and 4.
     */
    override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
        return true
    }
}
