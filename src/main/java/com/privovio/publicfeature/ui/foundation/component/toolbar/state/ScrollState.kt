/*
 * Keeps a toolbar's scroll offset as Compose state, clamped to 0..maxHeight, and turns it into a
 * vertical toolbar offset. Writes only move it while scrollTopLimitReached is true, and each write
 * records what it consumed. The Saver stores the bounds and the offset so the state can be
 * rebuilt.
 */
package com.privovio.publicfeature.ui.foundation.component.toolbar.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy
import kotlin.ranges.IntRange

/**
 * 上下滑動的狀態
 * @param heightRange 高度範圍
 * @param scrollOffset 初始化的滑動位置
 */
internal class ScrollState(heightRange: IntRange, scrollOffset: Float = 0f) :
    ScrollFlagState(heightRange) {

    /**
     * A starting offset outside the range is clamped, so 500 with maxHeight 200 starts at 200.
     */
    override var _scrollOffset by mutableStateOf(
        scrollOffset.coerceIn(0f, maxHeight.toFloat()),
        structuralEqualityPolicy()
    )

    override var scrollOffset: Float
        get() = _scrollOffset
        set(value) {
            if (scrollTopLimitReached) {
                val oldScrollOffset = _scrollOffset
                _scrollOffset = value.coerceIn(0f, maxHeight.toFloat())
                // Consumed is old minus new, so moving from 40 to 10 records 30; only the clamped
                // part of an overshoot counts.
                _consumed = oldScrollOffset - _scrollOffset
            } else {
                _consumed = 0f
            }
        }

    override val offset: Float
        get() {
            // Only the part past rangeDifference shifts the toolbar, capped at minHeight; offset
            // 50, difference 30 and minHeight 40 give -20.
            val heightOffset = (scrollOffset - rangeDifference).coerceIn(0f, minHeight.toFloat())
            return -heightOffset
        }

    companion object {
        /**
         * 狀態保存器
         */
        val Saver: Saver<ScrollState, Any> = mapSaver(
            save = {
                buildMap {
                    put("MinHeight", it.minHeight)
                    put("MaxHeight", it.maxHeight)
                    put("ScrollOffset", it.scrollOffset)
                }
            },
            restore = { ScrollState(IntRange(it["MinHeight"] as Int, it["MaxHeight"] as Int), it["ScrollOffset"] as Float) }
        )
    }
}
