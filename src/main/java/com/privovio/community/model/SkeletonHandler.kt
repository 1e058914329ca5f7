package com.privovio.community.model

import com.ethanhua.skeleton.SkeletonScreen

/**
 * Holds the loading placeholder of a list until the first load ends.
 */
class SkeletonHandler(private val skeleton: SkeletonScreen) {
    private var isShowing = true

    /**
     * Hides the placeholder; later calls do nothing.
     */
    fun hide() {
        if (isShowing) {
            isShowing = false
            skeleton.hide()
        }
    }
}
