package com.privovio.publicfeature.ui.foundation.extension

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.lang.reflect.Field

/**
 * Changes viewPager2 drag scroll sensitivity by multiplying the touch slop of its inner RecyclerView.
 * @param multiple How many times the original touch slop to use.
 */
fun ViewPager2.setDragSensitivity(multiple: Int) {
    // Any reflection failure is swallowed and the slop stays unchanged. Each call multiplies the
    // current slop again, so two calls with 2 give four times the original.
    runCatching {
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField[this] as RecyclerView

        val touchSlopField: Field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField[recyclerView] as Int
        touchSlopField[recyclerView] = touchSlop * multiple
    }
}
