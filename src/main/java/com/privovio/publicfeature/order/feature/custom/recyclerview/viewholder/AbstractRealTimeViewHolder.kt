package com.privovio.publicfeature.order.feature.custom.recyclerview.viewholder

import android.view.View

/**
 * A holder whose row flashes when its item is updated in real time: [startRealTimeAnimate] shows
 * the [getFlashView] and fades it out, [cancelRealTimeAnimate] stops the fade and hides it.
 */
abstract class AbstractRealTimeViewHolder<T>(itemView: View) : AbstractViewHolder<T>(itemView) {

    abstract fun getFlashView(): View?

    fun startRealTimeAnimate() {
        val flashView = getFlashView() ?: return
        flashView.animate().cancel()
        flashView.alpha = 1f
        flashView.visibility = View.VISIBLE
        flashView.animate()
            .alpha(0f)
            .setDuration(FLASH_DURATION_MILLIS)
            .withEndAction { flashView.visibility = View.INVISIBLE }
            .start()
    }

    fun cancelRealTimeAnimate() {
        val flashView = getFlashView() ?: return
        flashView.animate().cancel()
        flashView.alpha = 0f
        flashView.visibility = View.INVISIBLE
    }

    private companion object {
        const val FLASH_DURATION_MILLIS = 500L
    }
}
