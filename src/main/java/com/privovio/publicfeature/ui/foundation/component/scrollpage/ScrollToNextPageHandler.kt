package com.privovio.publicfeature.ui.foundation.component.scrollpage

import com.privovio.publicfeature.ui.foundation.component.scrollpage.data.ScrollToNextAction

/**
 * 頁面內容向下續滑的處理器介面
 *
 * 實作此介面的頁面可在內容向上續滑到底部時，自行決定切換頁面順序，
 * 而非由 [PagerNestedScrollWrapper] 直接呼叫 setCurrentItem。
 *
 * ### 運作方式
 *
 * [PagerNestedScrollWrapper] 在垂直鎖定模式下，手指往上拖時呼叫 [resolveScrollToNextAction]：
 * - 回 [ScrollToNextAction.SwitchInnerPage]：表示要先切換**該頁面內部**；
 *   由 [PagerNestedScrollWrapper] 呼叫 [goToNextInnerPage]
 * - 回 [ScrollToNextAction.SwitchOuterPage]，來表示直接向 ViewPager2 切下一頁
 * - 回 [ScrollToNextAction.Blocked]：禁止做任何切換運作，手指繼續往上也不跳頁
 */
interface ScrollToNextPageHandler {

    /**
     * 回報內容到底後手指繼續往上時，[PagerNestedScrollWrapper] 該採哪個動作。
     *
     * **注意**：此方法**不**決定「內容是否真的還能下滑」—— 那由 [canContentScrollDown] 或
     * 當前 primary scrollable 子 view 的 `canScrollVertically(1)` 判定。
     * 本方法只挑一個「到底後允許切頁」的選項：
     *
     * - [ScrollToNextAction.SwitchInnerPage]：先切本頁的內層頁面
     * - [ScrollToNextAction.SwitchOuterPage]：直接切下一個外層 Page。未提供 handler 時 wrapper 預設採用此動作。
     * - [ScrollToNextAction.Blocked]：當前狀態禁止切換頁面，內容到底後鎖定不動
     */
    fun resolveScrollToNextAction(): ScrollToNextAction

    /**
     * 切換到本頁的下一個內層頁面
     * 由 [PagerNestedScrollWrapper] 在續滑達到閾值、手指放開時呼叫
     */
    fun goToNextInnerPage()

    /**
     * 由 [PagerNestedScrollWrapper] 在內容向上續滑時呼叫，明確回報當前頁的內容是否還能往下滑。
     *
     * 用途：使 wrapper 不再僅依賴子 view 的 `canScrollVertically(1)` 單一訊號。
     * 宣告有預設實作，既有實作不用強制改動。
     *
     * 回傳值語義：
     * - `true`：內容還可以繼續往下滑（wrapper 不以本次位移推進切頁）
     * - `false`：內容已到底（wrapper 以本次位移推進切頁）
     * - `null`（預設）：handler 不支援此能力，wrapper 退回原有的 `canScrollVertically` 判斷
     *
     * 不影響 [resolveScrollToNextAction] 的「往哪邊切頁」語義
     */
    fun canContentScrollDown(): Boolean? = null
}
