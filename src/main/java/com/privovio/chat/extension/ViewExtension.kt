/*
 * Shakes a view sideways to draw attention to a reply target. The view moves by a set range under
 * CycleInterpolator(1f), which runs one full sine cycle: out to plus range, through minus range,
 * and back. If the view is not yet laid out, the animation waits for its next layout change.
 * VibrateAnimatorListener then restores the starting x.
 */
package com.privovio.chat.extension

import android.animation.Animator
import android.view.View
import android.view.animation.CycleInterpolator

/**
 * Length of one shake, in milliseconds.
 */
private const val VIBRATE_DURATION = 300L

/**
 * 32 dp converted to pixels once, when this file's top-level values are initialised.
 */
private val VIBRATE_X_RANGE = 32.dpToPx()

fun View?.vibrateForReplyFocus(
    vibrateXRange: Float = VIBRATE_X_RANGE,
    duration: Long = VIBRATE_DURATION
) {
    // Cancels any running animation on the view so that repeated calls do not stack offsets.
    this?.animate()?.cancel()
    if (this != null) {
        // x is read only after layout has settled, because before that it may not reflect the
        // final position.
        if (isLaidOut && !isLayoutRequested) {
            // Despite the name, this is the absolute x position, which is what the listener
            // restores.
            val translationX = x
            this
                .animate()
                ?.xBy(vibrateXRange)
                ?.setInterpolator(CycleInterpolator(1f))
                ?.setDuration(duration)
                ?.setListener(VibrateAnimatorListener(this, translationX))
                ?.start()
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so that the shake runs only on the first layout pass, not on
                    // every later one.
                    view.removeOnLayoutChangeListener(this)
                    val translationX = view.x
                    view
                        .animate()
                        ?.xBy(vibrateXRange)
                        ?.setInterpolator(CycleInterpolator(1f))
                        ?.setDuration(duration)
                        ?.setListener(VibrateAnimatorListener(view, translationX))
                        ?.start()
                }
            })
        }
    }
}

/**
 * 動畫結束後將 View 移回原本的 x 位置
 */
private class VibrateAnimatorListener(
    private val view: View,
    private val originX: Float
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * Resets x exactly, so the view does not drift if the cycle does not land exactly at the
     * origin.
     */
    override fun onAnimationEnd(animation: Animator) {
        view.x = originX
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
