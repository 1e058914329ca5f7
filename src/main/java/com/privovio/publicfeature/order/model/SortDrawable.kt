/*
 * Lets an implementer supply one drawable id, which is drawn at the end side of a TextView as its
 * sort arrow.
 */
package com.privovio.publicfeature.order.model

import android.widget.TextView

import androidx.annotation.DrawableRes

interface SortDrawable {
    fun setSortDrawable(textView: TextView) {
        // 設定方向的箭頭
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)
    }

    @get:DrawableRes
    val resId: Int
}
