/*
 * Mirrors ViewPager2 page callbacks into a shared ViewPager2State and decides whether the text and
 * the indicator should follow each movement. onPageScrollStateChanged shifts the last state into
 * previousScrollState, so the other two callbacks can tell a settle that follows a drag from one
 * that starts while idle. onPageScrolled writes the live offset and the rounded target, and
 * onPageSelected clears the offset and fixes both positions.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.imagedetail

import androidx.viewpager2.widget.ViewPager2
import kotlin.math.roundToInt

/**
 * [ViewPager2.OnPageChangeCallback] for this library.
 */
internal class OnPageChangeCallbackComposeImpl(
    private val viewPager2State: ViewPager2State
) : ViewPager2.OnPageChangeCallback() {


    /**
     * These are the last two states reported by onPageScrollStateChanged, and they are read as a
     * pair.
     */
    private var previousScrollState = 0
    private var scrollState = 0

    init {
        reset()
    }

    /**
     * With both states idle, any settle is treated as started from idle until a new drag is
     * reported.
     */
    fun reset() {
        previousScrollState = ViewPager2.SCROLL_STATE_IDLE
        scrollState = ViewPager2.SCROLL_STATE_IDLE
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // While settling, the text only follows when the settle came from a drag
        val updateText = !(scrollState == ViewPager2.SCROLL_STATE_SETTLING && previousScrollState != ViewPager2.SCROLL_STATE_DRAGGING)
        // A settle started from idle (programmatic scroll) does not move the indicator
        val updateIndicator = !(scrollState == ViewPager2.SCROLL_STATE_SETTLING && previousScrollState == ViewPager2.SCROLL_STATE_IDLE)

        viewPager2State.apply {
            this.updateText = updateText
            this.updateIndicator = updateIndicator
            currentOffSet = positionOffset
            // The position is rounded to the nearest page, so position 2 with offset 0.6 gives 3
            // and offset 0.4 gives 2.
            targetPosition = (position + positionOffset).roundToInt()
        }
    }

    override fun onPageSelected(position: Int) {
        // The indicator follows the selection when idle or when a settle began from idle, and
        // stays put after a drag.
        val updateIndicator = when (scrollState) {
            ViewPager2.SCROLL_STATE_IDLE -> true
            ViewPager2.SCROLL_STATE_SETTLING -> {
                previousScrollState == ViewPager2.SCROLL_STATE_IDLE
            }
            else -> false
        }

        viewPager2State.apply {
            updateText = false
            this.updateIndicator = updateIndicator
            currentOffSet = 0f
            targetPosition = position
            currentPosition = position
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        previousScrollState = scrollState
        scrollState = state
    }
}
