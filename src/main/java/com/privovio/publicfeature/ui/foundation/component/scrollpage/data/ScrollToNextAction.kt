package com.privovio.publicfeature.ui.foundation.component.scrollpage.data

/**
 * 捲動方向的實際行為決策。
 *
 * - inner 還有頁、往下捲（ScrollForward）→ [SwitchInnerPage]（靜態 inner 往後一頁）
 * - 已到 inner 末頁、往下捲（ScrollForward）→ [SwitchOuterPage]
 * - 往上捲（ScrollBackward）不切頁，[Blocked]
 */
sealed class ScrollToNextAction {

    /**
     * ScrollForward 且 inner 還有下一頁：靜態跳到下一個 inner 頁面。
     */
    data object SwitchInnerPage : ScrollToNextAction()

    /**
     * ScrollForward 且 inner 已是最後一頁：切換到 outer 的下一頁。
     */
    data object SwitchOuterPage : ScrollToNextAction()

    /**
     * 不處理：ScrollForward 到 outer 最後一頁仍留在 outer 末頁；
     * 或 ScrollBackward（往上捲不切頁）。
     */
    data object Blocked : ScrollToNextAction()
}
