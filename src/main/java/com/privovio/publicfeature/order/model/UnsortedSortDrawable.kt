package com.privovio.publicfeature.order.model

import androidx.annotation.DrawableRes
import com.privovio.publicfeature.order.R

/**
 * Fixes resId to the default sort icon for any implementer representing the unsorted state.
 */
interface UnsortedSortDrawable : SortDrawable {
    @get:DrawableRes
    override val resId: Int
        get() = R.drawable.order_ic_sort_default
}
