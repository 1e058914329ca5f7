/*
 * Holds the pager's page count, positions and scroll offset as Compose snapshot state, so readers
 * recompose as the pager moves. It also has plain flags that the page callback sets to steer text
 * and indicator updates. The Bundle constructor and saveState round-trip only the page count and
 * current position, so targets, offset and flags start fresh after a restore.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.imagedetail

import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

class ViewPager2State(pageCount: Int, initialPosition: Int = 0) {

    companion object {
        private const val KEY_PAGE_COUNT = "cmoney-template-framework:view-pager2-state:page-count"
        private const val KEY_CURRENT_POSITION =
            "cmoney-template-framework:view-pager2-state:current-position"
    }

    var pageCount by mutableIntStateOf(pageCount)
        internal set
    var targetPageCount by mutableIntStateOf(pageCount)
        internal set
    var currentPosition by mutableIntStateOf(initialPosition)
        internal set
    var targetPosition by mutableIntStateOf(initialPosition)
        internal set
    var currentOffSet by mutableFloatStateOf(0f)

    /**
     * These are plain fields, not snapshot state, so writing them triggers no recomposition.
     */
    var updateIndicator = false
    var updateText = false

    /**
     * A null bundle or missing keys give zero pages at position 0.
     */
    constructor(bundle: Bundle?) : this(
        pageCount = bundle?.getInt(KEY_PAGE_COUNT, 0) ?: 0,
        initialPosition = bundle?.getInt(KEY_CURRENT_POSITION, 0) ?: 0
    )

    /**
     * Scrolls to the given [position]
     * @param [position] Position to scroll to
     */
    fun smoothScrollToPosition(position: Int) {
        // Only indices from 0 to pageCount - 1 are accepted, so on a 5-page state both 5 and -1
        // are ignored. An accepted index just sets currentPosition.
        if (position >= pageCount || position < 0) return
        currentPosition = position
    }

    /**
     * Get a snapshot copy of this state
     */
    fun saveState(): Bundle = Bundle().also {
        it.putInt(KEY_PAGE_COUNT, pageCount)
        it.putInt(KEY_CURRENT_POSITION, currentPosition)
    }

    /**
     * 取得當前狀態的描述
     */
    fun getLog(): String = "Position：$currentPosition, Count：$pageCount"
}
