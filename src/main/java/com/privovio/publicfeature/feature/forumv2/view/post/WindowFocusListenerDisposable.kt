/*
 * Wraps a window-focus listener so that a Compose DisposableEffect can return it; dispose removes
 * that listener from the view's current ViewTreeObserver.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

private class WindowFocusListenerDisposable(
    private val view: View,
    private val listener: ViewTreeObserver.OnWindowFocusChangeListener
) : DisposableEffectResult {
    override fun dispose() {
        view.viewTreeObserver.removeOnWindowFocusChangeListener(listener)
    }
}
