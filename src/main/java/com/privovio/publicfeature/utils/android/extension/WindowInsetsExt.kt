package com.privovio.publicfeature.utils.android.extension

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Sets [listener] on this view for window insets. Without one, the view is padded by the system
 * bars and display cutout, so an edge-to-edge screen keeps its content out from under them.
 */
fun View.setOnApplyWindowInsetsListenerCompat(
    listener: OnApplyWindowInsetsListener = OnApplyWindowInsetsListener { view, insets ->
        val bars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        insets
    }
) {
    ViewCompat.setOnApplyWindowInsetsListener(this, listener)
}
