/*
 * Supplies the downward sort icon as the default for implementing sort drawables.
 */
package com.privovio.publicfeature.order.model

import com.privovio.publicfeature.order.R

interface DescendSortDrawable : SortDrawable {
    override val resId: Int
        get() = R.drawable.order_ic_sort_down
}
