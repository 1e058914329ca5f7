/*
 * Pure state transitions for paging by nested scroll. The functions hold no state of their own.
 * The caller keeps the current state and accumulated distance, and feeds each returned value back
 * into the next call. A gesture starts with onStartNestedScroll (Idle, zero distance) and then
 * calls onNestedScroll repeatedly. Downward distance the child leaves unconsumed adds up until it
 * reaches the threshold, which switches the state to Jumping. onStopNestedScroll then returns
 * Jumping to Idle.
 */
package com.privovio.publicfeature.ui.foundation.component.scrollpage.data

/**
 * 滾動到下一頁的狀態機。
 */
sealed class ScrollToNextPageState {
    /** 閒置狀態 */
    data object Idle : ScrollToNextPageState()

    /** 跳頁動畫執行中 */
    data object Jumping : ScrollToNextPageState()

    /**
     * 滾動結果封裝：下一狀態、下一累積量，以及是否需要觸發跳頁（[shouldJump]）。
     */
    data class ScrollResult(
        val nextState: ScrollToNextPageState,
        val nextAccumulatedDy: Int,
        val shouldJump: Boolean
    )

    companion object {
        /**
         * onNestedScroll 的純狀態轉移邏輯。
         *
         * @param current 目前的狀態
         * @param accumulatedDy 目前累積的未消耗向下滾動距離
         * @param dyConsumed 子元件已消耗的距離（> 0 代表子元件還可以滾動）
         * @param dyUnconsumed 子元件未消耗的距離（正數代表想繼續向下滾動）
         * @param thresholdPx 觸發跳頁的累積門檻
         * @param isLastPage 是否為最後一頁
         */
        fun onNestedScroll(
            current: ScrollToNextPageState,
            accumulatedDy: Int,
            dyConsumed: Int,
            dyUnconsumed: Int,
            thresholdPx: Int,
            isLastPage: Boolean
        ): ScrollResult {
            // The order of these branches matters. The Jumping check comes first, so a jump that
            // is already running ignores all scrolling, even unconsumed distance. The
            // child-consumed check runs before the unconsumed one, so any child scroll discards
            // the progress built up so far.
            val next = when {
                // 跳頁動畫執行中：不累積、不改變狀態，也不要求再次跳頁
                current == Jumping -> ScrollResult(current, 0, false)

                // 子元件還可以捲動：視為使用者在子列表滾動，重置累積並保持狀態
                dyConsumed > 0 -> ScrollResult(current, 0, false)

                // 未消耗距離 <= 0（向上捲或未消耗零）：不累積、不改變狀態
                dyUnconsumed <= 0 -> ScrollResult(current, accumulatedDy, false)

                else -> {
                    // Example: an accumulated 30 plus dyUnconsumed 25 gives 55; with a threshold
                    // of 50, that moves to Jumping with 0 and shouldJump true. On the last page,
                    // the state stays as it was and 55 is kept.
                    val newAccumulatedDy = accumulatedDy + dyUnconsumed
                    // 最後一頁不跳頁；只有在累積量超過門檻且非最後一頁時才轉換到 Jumping
                    if (newAccumulatedDy >= thresholdPx && !isLastPage) {
                        ScrollResult(Jumping, 0, true)
                    } else {
                        ScrollResult(current, newAccumulatedDy, false)
                    }
                }
            }
            return next
        }

        /** onStartNestedScroll 的純狀態轉移：回到 Idle 並重置累積量為 0 */
        fun onStartNestedScroll(): Pair<ScrollToNextPageState, Int> =
            Idle to 0

        /** onStopNestedScroll 的純狀態轉移：從 Jumping 回到 Idle 並重置累積量 */
        fun onStopNestedScroll(
            current: ScrollToNextPageState
        ): Pair<ScrollToNextPageState, Int> {
            val nextState = when (current) {
                Jumping -> Idle
                else -> current
            }
            // The accumulated distance is always reset to 0, whatever the state was.
            return nextState to 0
        }
    }
}
