package com.privovio.tools_android.extension

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view by the system bars and display cutout, so a screen drawn edge to edge keeps its
 * content clear of them. The padding the view had in its layout is kept and added to.
 */
fun View.setOnApplyWindowInsetsListenerCompat() {
    val left = paddingLeft
    val top = paddingTop
    val right = paddingRight
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )
        view.setPadding(left + insets.left, top + insets.top, right + insets.right, bottom + insets.bottom)
        WindowInsetsCompat.CONSUMED
    }
}
