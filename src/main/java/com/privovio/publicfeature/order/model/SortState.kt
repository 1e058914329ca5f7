package com.privovio.publicfeature.order.model

import androidx.annotation.DrawableRes

import com.privovio.publicfeature.order.R

/**
 *
 * 排序區分為三種狀態 靠此enum取得圖片資源  [resId]
 * @param resId 排序icon圖片來源
 */
enum class SortState(@DrawableRes val resId: Int) {
    /**
     * Ascend and Descend show an arrow; Default shows the neutral icon.
     */
    Ascend(R.drawable.order_ic_sort_up),
    Descend(R.drawable.order_ic_sort_down),
    Default(R.drawable.order_ic_sort_default)
}
