/*
 * Supplies implementers of SortDrawable the upward sort icon as default resId.
 */
package com.privovio.publicfeature.order.model

import com.privovio.publicfeature.order.R

interface AscendSortDrawable: SortDrawable {
    override val resId: Int get() = R.drawable.order_ic_sort_up
}
