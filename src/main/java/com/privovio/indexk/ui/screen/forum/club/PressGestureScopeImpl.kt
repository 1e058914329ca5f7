package com.privovio.indexk.ui.screen.forum.club

import androidx.compose.foundation.gestures.GestureCancellationException
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpRect
import kotlinx.coroutines.sync.Mutex

/**
 * Helper class for "press gesture" which helps to track the press or gesture is release or not.
 */
internal class PressGestureScopeImpl(density: Density) : PressGestureScope,
    Density by density {

    private var isReleased = false

    private var isCanceled = false

    /**
     * Used as a one-shot signal, not for mutual exclusion. reset() locks it, and tryAwaitRelease()
     * suspends on lock() until release() or cancel() unlocks it.
     */
    private val mutex = Mutex(locked = false)

    /**
     * Cancel pressing
     */
    fun cancel() {
        isCanceled = true
        mutex.unlock()
    }

    /**
     * Let it know the press is released
     */
    fun release() {
        // A release with no pending press is ignored.
        if (mutex.isLocked) {
            isReleased = true
            mutex.unlock()
        }
    }

    /**
     * Reset state
     */
    fun reset() {
        // tryLock never suspends; an already locked mutex stays locked.
        mutex.tryLock()
        isReleased = false
        isCanceled = false
    }

    override suspend fun awaitRelease() {
        if (!tryAwaitRelease()) {
            throw GestureCancellationException("The press gesture was canceled.")
        }
    }

    override suspend fun tryAwaitRelease(): Boolean {
        // Returns true only on release, false on cancel.
        if (!isReleased && !isCanceled) {
            mutex.lock()
        }
        return isReleased
    }
}
