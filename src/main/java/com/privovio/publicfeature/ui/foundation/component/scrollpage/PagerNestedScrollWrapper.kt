/*
 * Wraps a ViewPager2 found in its own subtree and turns upward drags past the end of a page's
 * content into a jump to the next inner or outer page. Every touch event passes through
 * dispatchTouchEvent, which records direction locks and then always hands the event on to super,
 * so children still get every event. Once a gesture locks vertical, the pager's user input is
 * disabled, and each upward MOVE delta goes to processOverscroll. That method asks the current
 * ScrollToNextPageHandler for an action and a scroll answer, advances ScrollToNextPageState, and
 * stores a pending action once the state says to jump. ACTION_UP or CANCEL runs that pending
 * action and restores the pager's input. The nested-scroll callbacks only record when a descendant
 * last consumed an upward content scroll, and processOverscroll reads that time.
 */
package com.privovio.publicfeature.ui.foundation.component.scrollpage

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.privovio.publicfeature.ui.foundation.component.scrollpage.data.ScrollToNextAction
import com.privovio.publicfeature.ui.foundation.component.scrollpage.data.ScrollToNextPageState
import kotlin.math.abs

/**
 * ViewPager2 + NestedScrolling Wrapper，提供「原生分頁拖動」與「續滑切頁」的整合。
 *
 * **向上拖（內容續滑 → 切下一頁）**：
 * 1. `dispatchTouchEvent ACTION_MOVE` 偵測到垂直位移 > slop 且 `|dy| > |dx|`
 *    → `verticalLocked = true`，記下 `viewPager2.isUserInputEnabled` 後
 *    `setUserInputEnabled(false)`，封鎖 pager-level 的水平追蹤
 * 2. 之後每次 MOVE 的上滑量交給 `processOverscroll`：
 *    - 使用 [ScrollToNextPageHandler.resolveScrollToNextAction] 決定動作（SwitchOuterPage 等）
 *    - 依 [ScrollToNextPageHandler.canContentScrollDown]（或子 view 的 canScrollVertically）判斷內容是否到底
 *    - 累計達到閾值時暫存 pendingJumpAction
 * 3. `ACTION_UP / CANCEL` → `executePendingJump` → restoreSwipe → 解除所有鎖
 *
 * **水平左右切頁** 走原生 ViewPager2。
 *
 * **狀態機（[ScrollToNextPageState]）**：Idle / Jumping
 * - onPageSelected → Jumping，本輪手勢不再累計
 * - ACTION_DOWN 或 ACTION_UP / CANCEL → 回 Idle
 */
class PagerNestedScrollWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), NestedScrollingParent3 {

    companion object {
        /**
         * Converted once, from 80dp using the system display metrics, when the companion object is
         * first initialized; at a density of 2.0 this is 160px.
         */
        private val OVERSCROLL_THRESHOLD_PX = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            80f,
            Resources.getSystem().displayMetrics,
        ).toInt()

        /**
         * A descendant that consumed scroll within this many milliseconds counts as still able to
         * scroll down, but only when the handler gives no explicit answer.
         */
        private const val CHILD_CONSUME_TTL_MS = 100L
    }

    /**
     * Records the axes accepted in onNestedScrollAccepted and clears them in onStopNestedScroll;
     * getNestedScrollAxes reads from it.
     */
    private val parentHelper = NestedScrollingParentHelper(this)

    /**
     * Stays null when the subtree has no ViewPager2, in which case processOverscroll and
     * executePendingJump return without doing anything.
     */
    private var viewPager2: ViewPager2? = null

    // region 狀態機

    private var scrollState: ScrollToNextPageState = ScrollToNextPageState.Idle  // 續滑跳頁狀態機；水平切頁則走原生 ViewPager2
    /**
     * Reset to zero on ACTION_DOWN, on UP or CANCEL, and on every page selection, so each count
     * starts fresh.
     */
    private var accumulatedDy = 0         // 累計續滑距離，到達 OVERSCROLL_THRESHOLD_PX 觸發跳頁

    /**
     * Written only by processOverscroll when a transition reports shouldJump, run by
     * executePendingJump, and cleared on ACTION_DOWN.
     */
    private var pendingJumpAction: ScrollToNextAction? = null
    /**
     * Invoked anew on each overscroll step and again at jump time, so the handler used always
     * comes from the provider at the moment of the call.
     */
    private var currentHandlerProvider: (() -> ScrollToNextPageHandler)? = null
    /**
     * Invoked only for outer-page jumps, just before setCurrentItem.
     */
    private var onScrollTriggeredJump: (() -> Unit)? = null
    private var onPrimaryScrollableChangedListener: ((View?) -> Unit)? = null

    /**
     * Starts at 0, so no consumption counts as recent until the first upward onNestedScroll from a
     * touch.
     */
    private var lastChildConsumeTimeMs = 0L  // 最後一次子孫自行消耗滾動的時間（防止 mode=0 誤判）

    // endregion

    // region 手勢判定區

    //                    ACTION_DOWN（全部手勢從此開始）
    //                            ↓
    //           ┌────────────────┼────────────────┐
    //      |Δdy|>slop         水平 > 垂直       其他
    //           ↓                ↓                 ↓
    //      verticalLocked   horizontalLocked   等待下一次 MOVE
    //           ↓              ↓
    //   disablePagerSwipe  不做特殊處理（跟原本一樣）
    //           ↓
    //   接下來所有 MOVE 只走 processOverscroll
    //   ╔═══════════════════════════════════════════════════╗
    //   ║ dy → processOverscroll → 跳頁                    ║
    //   ║ 無論再怎麼斜，水平都不會觸發頁面滑動              ║
    //   ╚═══════════════════════════════════════════════════╝
    //           ↓ ACTION_UP / CANCEL
    //   executePendingJump() → restoreSwipe() → 清除所有狀態

    private var verticalLocked = false
    private var horizontalLocked = false
    /**
     * Non-null only while this wrapper holds the pager's input disabled, and holds the value to
     * put back; it also guards against a second disable overwriting the saved value with false.
     */
    private var pagerInputEnabledBeforeVerticalLock: Boolean? = null
    private var downX = 0f
    private var downY = 0f
    /**
     * Measured in pixels, and compared against the total movement since ACTION_DOWN.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop  // 最小判定門檻

    /**
     * Each vertical step is lastY - ev.y, while direction locking uses the total offset from downX
     * and downY.
     */
    private var lastY = 0f  // 上一次 MOVE 的 Y，用來算本次 deltaY

    // endregion

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Takes the first ViewPager2 the depth-first search reaches; with none, the wrapper stays
        // detached from any pager.
        attachToPager(findViewPager2(this))
    }

    /**
     * ViewPager2 分頁切換回呼。
     * 觸發時機：使用者左右滑完成、程式呼叫 setCurrentItem。
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Fires for any selection, including the one that executePendingJump starts. Setting
        // Jumping stops onTouchMove from feeding processOverscroll for the rest of the gesture.
        override fun onPageSelected(position: Int) {
            scrollState = ScrollToNextPageState.Jumping
            accumulatedDy = 0
            onPrimaryScrollableChangedListener?.let { callback ->
                post {
                    callback(getCurrentPrimaryScrollable())
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // While detached, no page changes reach this wrapper. onAttachedToWindow registers the
        // callback again on the same pager.
        viewPager2?.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // After onFinishInflate this first unregisters and then registers again, so the callback
        // is never registered twice on the same pager.
        attachToPager(viewPager2)
    }

    /**
     * 設定 ViewPager2 實例。
     *
     * - 註冊 [pageChangeCallback] 以追蹤頁面切換
     * - 此方法目前不被外部直接呼叫（自動透過 [findViewPager2] 搜尋）
     *
     * @param pager 欲連結的 ViewPager2，或 null 進行斷鏈
     */
    private fun attachToPager(pager: ViewPager2?) {
        // Unregistering first keeps the callback on at most one pager, even when the same pager is
        // passed again.
        viewPager2?.unregisterOnPageChangeCallback(pageChangeCallback)
        viewPager2 = pager
        pager?.registerOnPageChangeCallback(pageChangeCallback)
    }

    fun setCurrentHandlerProvider(provider: () -> ScrollToNextPageHandler) {
        currentHandlerProvider = provider
    }

    fun setOnScrollTriggeredJumpListener(listener: () -> Unit) {
        onScrollTriggeredJump = listener
    }

    fun getCurrentPrimaryScrollable(): View? {
        val pageView = findCurrentPageView() ?: return null
        return findPrimaryVerticalScrollable(pageView)
    }

    fun setOnPrimaryScrollableChangedListener(listener: (View?) -> Unit) {
        onPrimaryScrollableChangedListener = listener
    }

    // region Touch 事件攔截（方向判定主體）

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // State is updated before super runs. The wrapper never consumes or intercepts events
        // itself, so its return value is whatever super returns.
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> onTouchDown(ev)
            MotionEvent.ACTION_UP -> onTouchUpOrCancel()
            MotionEvent.ACTION_MOVE -> onTouchMove(ev)
            MotionEvent.ACTION_CANCEL -> onTouchUpOrCancel()
        }
        return super.dispatchTouchEvent(ev)
    }

    /* ACTION_DOWN 是每次手勢的起點，第一件事就是解除上次可能殘留的鎖。
    Pending Jump 在上一輪 ACTION_UP 時已執行，這裡只剩 restore swipe 和清除狀態標記。 */
    private fun onTouchDown(ev: MotionEvent) {
        // Puts back any pager input setting still held from the previous gesture before all the
        // flags are cleared.
        restorePagerSwipeAfterVerticalGesture()
        downX = ev.x
        downY = ev.y
        lastY = ev.y
        verticalLocked = false
        horizontalLocked = false
        accumulatedDy = 0
        pendingJumpAction = null
        scrollState = ScrollToNextPageState.Idle
    }

    /* ACTION_MOVE：核心判斷區。每次手指移動時，把位移拆成 dx 跟 dy。
    verticalLocked 或 horizontalLocked 一旦成立，整輪手勢就不再重新判斷。 */
    private fun onTouchMove(ev: MotionEvent) {
        // These are totals since ACTION_DOWN, not per-move amounts, so a slow drift can still pass
        // the slop.
        val dx = ev.x - downX
        val dy = ev.y - downY

        if (!verticalLocked && !horizontalLocked) {
            // Vertical wins for either direction. With a slop of 8, dx = 5 and dy = -12 lock
            // vertical; with dx = dy = 10, the tie goes to horizontal.
            if (abs(dy) > touchSlop && abs(dy) > abs(dx)) {
                /* 垂直優先，即使略微斜滑，也鎖定垂直並封鎖 pager */
                verticalLocked = true
                // Locking does not consume anything here; the same MOVE goes on to the overscroll
                // step below.
                disablePagerSwipeForVerticalGesture()
            } else if (abs(dx) > touchSlop && abs(dx) >= abs(dy)) {
                /* 水平明確，讓 pager 自己追蹤 */
                horizontalLocked = true
                /* 水平模式：不攔截，讓 ViewPager2 內建追蹤 */
            }
            /* 兩者皆未超過 slop 且無主方向：留待下一次 MOVE */
        }

        if (verticalLocked) {
            /* 垂直滑動：計算 deltaY（正=內容上滑，負=內容下滑）；正值交給 overscroll 判斷 */
            if (scrollState == ScrollToNextPageState.Idle) {
                // With lastY = 500 and ev.y = 470, deltaY is 30 (finger moving up); a 0.6px move
                // truncates to 0 and is skipped.
                val deltaY = (lastY - ev.y).toInt()
                if (deltaY > 0) processOverscroll(deltaY)
            }
        }

        // Updated on every MOVE, even before a lock, so the first locked delta is measured from
        // the previous MOVE rather than from the down point.
        lastY = ev.y
    }

    /**
     * ACTION_UP / ACTION_CANCEL：
     * - 執行 pending 的跳頁動作（[executePendingJump]）
     * - 若狀態為 Jumping 則回 Idle
     * - 恢復 ViewPager2 水平追蹤（若停用過）
     * - 清除所有方向鎖
     */
    private fun onTouchUpOrCancel() {
        accumulatedDy = 0
        // This runs while the pager's user input may still be disabled; a programmatic
        // setCurrentItem is not blocked by isUserInputEnabled.
        executePendingJump()

        // Also resets Jumping if a page selection has already set it by this point.
        if (scrollState == ScrollToNextPageState.Jumping) {
            scrollState = ScrollToNextPageState.Idle
        }

        restorePagerSwipeAfterVerticalGesture()
        verticalLocked = false
        horizontalLocked = false
    }

    /**
     * 垂直手勢期間停用 ViewPager2 的使用者輸入，防止斜滑時觸發水平切頁。
     * 僅在尚未停用時生效（保證 pagerInputEnabledBeforeVerticalLock 為 null）。
     */
    private fun disablePagerSwipeForVerticalGesture() {
        val pager = viewPager2 ?: return
        // Only the first disable in a lock saves the pager's prior value.
        if (pagerInputEnabledBeforeVerticalLock != null) return
        // If the app had already disabled input, false is saved and later restored, so the lock
        // never turns input on.
        pagerInputEnabledBeforeVerticalLock = pager.isUserInputEnabled
        pager.isUserInputEnabled = false
    }

    /**
     * 還原 ViewPager2 的使用者輸入狀態（由 [disablePagerSwipeForVerticalGesture] 停用後呼叫）。
     */
    private fun restorePagerSwipeAfterVerticalGesture() {
        // The saved value is cleared before restoring, so a second call does nothing.
        val restoreState = pagerInputEnabledBeforeVerticalLock ?: return
        pagerInputEnabledBeforeVerticalLock = null
        viewPager2?.let { pager ->
            pager.isUserInputEnabled = restoreState
        }
    }

    /**
     * 處理內容向上續滑時的跳頁判斷。
     *
     * - [ScrollToNextPageHandler.resolveScrollToNextAction] 決定先切 inner 或切 outer
     * - [ScrollToNextPageHandler.canContentScrollDown] 判斷是否已到底
     * - 推進狀態機，達到閾值時暫存 pendingJumpAction
     */
    private fun processOverscroll(deltaY: Int) {
        val pager = viewPager2 ?: return
        // With no pager or no adapter, no distance accumulates and no jump is ever stored.
        val adapter = pager.adapter ?: return

        val totalPages = adapter.itemCount
        val handler = currentHandlerProvider?.invoke()
        val plannedAction = handler?.resolveScrollToNextAction()
            ?: ScrollToNextAction.SwitchOuterPage

        val currentIndex = pager.currentItem
        // With 5 pages and currentItem 4 this is true; with an empty adapter, 0 >= -1 is also
        // true.
        val isAtLastPage = currentIndex >= totalPages - 1
        var isLockTarget = isAtLastPage
        // Blocked always counts as the lock target. SwitchInnerPage never does, even on the last
        // outer page. SwitchOuterPage keeps the last-page result.
        when (plannedAction) {
            ScrollToNextAction.Blocked -> isLockTarget = true
            ScrollToNextAction.SwitchInnerPage -> isLockTarget = false
            ScrollToNextAction.SwitchOuterPage -> Unit
        }

        // A non-null handler answer takes priority; a missing handler or a null answer falls back
        // to the checks below.
        val explicitCanScrollDown = handler?.canContentScrollDown()
        // Inside the TTL window, a descendant's recent upward consumption counts as the content
        // still scrolling, even if the view check would say it is at the end.
        val recentChildConsume = explicitCanScrollDown == null &&
            System.currentTimeMillis() - lastChildConsumeTimeMs < CHILD_CONSUME_TTL_MS
        val canScrollDown = when {
            explicitCanScrollDown != null -> explicitCanScrollDown
            recentChildConsume -> true
            else -> canAnyChildScrollDown(findCurrentPageView())
        }
        // The whole delta is passed as either consumed or unconsumed. For example, canScrollDown
        // false with deltaY 30 gives dyConsumed 0 and dyUnconsumed 30, and the state machine
        // decides how this moves the accumulated distance.
        val transition = ScrollToNextPageState.onNestedScroll(
            current = scrollState,
            accumulatedDy = accumulatedDy,
            dyConsumed = if (canScrollDown) deltaY else 0,
            dyUnconsumed = if (canScrollDown) 0 else deltaY,
            thresholdPx = OVERSCROLL_THRESHOLD_PX,
            isLastPage = isLockTarget,
        )
        scrollState = transition.nextState
        accumulatedDy = transition.nextAccumulatedDy
        if (transition.shouldJump) {
            // The action chosen at threshold time is the one run on finger release, even if the
            // handler would answer differently by then.
            pendingJumpAction = plannedAction
        }
    }

    /**
     * 執行待切換頁面順序：
     * - `InnerPage` → [ScrollToNextPageHandler.goToNextInnerPage]
     * - `OuterPage` → setCurrentItem(currentItem + 1)，並通知 callback
     */
    private fun executePendingJump() {
        val action = pendingJumpAction ?: return
        // Cleared before acting, so each stored action runs at most once.
        pendingJumpAction = null

        // With no pager, the action is dropped, including inner-page actions.
        val pager = viewPager2 ?: return
        val handler = currentHandlerProvider?.invoke()

        when (action) {
            ScrollToNextAction.SwitchInnerPage -> {
                // With no handler, an inner-page action does nothing.
                handler?.goToNextInnerPage()
            }

            ScrollToNextAction.SwitchOuterPage -> {
                onScrollTriggeredJump?.invoke()
                // Jumps without animation; the listener runs before the page changes.
                pager.setCurrentItem(pager.currentItem + 1, false)
            }

            // Nothing happens for Blocked.
            ScrollToNextAction.Blocked -> {

            }
        }
    }

    /**
     * 取得目前可見頁面的根 view。
     *
     * ViewPager2 內部持有 RecyclerView，透過 findViewHolderForAdapterPosition 取得可見 ViewHolder。
     *
     * @return 目前頁面的 itemView，若 RecyclerView 不存在或 ViewHolder 不可見則 null
     */
    private fun findCurrentPageView(): View? {
        val pager = viewPager2 ?: return null
        // ViewPager2 keeps its pages in an internal RecyclerView at child 0. Null is returned when
        // no ViewHolder is bound for the current position.
        val recyclerView = pager.getChildAt(0) as? RecyclerView ?: return null
        val vh = recyclerView.findViewHolderForAdapterPosition(pager.currentItem)
        return vh?.itemView
    }

    /**
     * 判斷當前頁面是否還有「往下」的內容可以滾動。
     *
     * 策略：BFS 找第一個 vertical scrollable view，回傳其 `canScrollVertically(1)`。
     * 找不到 vertical scrollable → false。
     */
    private fun canAnyChildScrollDown(view: View?): Boolean {
        if (view == null) return false
        // With no page view or no vertical scrollable inside it, content counts as unable to
        // scroll down.
        val target = findPrimaryVerticalScrollable(view) ?: return false
        return target.canScrollVertically(1)
    }

    /**
     * Breadth-first over visible views, so the shallowest vertical scrollable wins, and among
     * views at the same depth the earlier child wins.
     */
    private fun findPrimaryVerticalScrollable(root: View): View? {
        val queue = ArrayDeque<View>()
        queue.addLast(root)
        while (queue.isNotEmpty()) {
            val view = queue.removeFirst()
            if (view.isVerticalScrollable()) {
                if (view is androidx.core.widget.NestedScrollView || view is android.widget.ScrollView) {
                    // A ScrollView whose content fits in both directions hands the result to an
                    // inner vertical RecyclerView; if there is none, the ScrollView itself is
                    // returned.
                    if (!view.canScrollVertically(1) && !view.canScrollVertically(-1)) {
                        /* ScrollView 本身兩向皆不能滾時，改往內找第一個可垂直滾動的 RecyclerView。 */
                        findVerticalRecyclerViewInside(view)?.let { return it }
                    }
                }
                return view
            }
            if (view is ViewGroup) {
                for (index in 0 until view.childCount) {
                    val child = view.getChildAt(index)
                    // GONE and INVISIBLE children are skipped along with their whole subtrees.
                    if (child.visibility == View.VISIBLE) {
                        queue.addLast(child)
                    }
                }
            }
        }
        return null
    }

    /* BFS 在 root 內找第一個 vertical LayoutManager 可滾的 RecyclerView。 */
    private fun findVerticalRecyclerViewInside(root: View): RecyclerView? {
        val queue = ArrayDeque<View>()
        queue.addLast(root)
        while (queue.isNotEmpty()) {
            val view = queue.removeFirst()
            if (view is androidx.recyclerview.widget.RecyclerView) {
                val lm = view.layoutManager
                // Only the layout manager's orientation ability is checked, not whether the list
                // has content left to scroll.
                if (lm != null && lm.canScrollVertically()) {
                    return view
                }
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    if (child.visibility == View.VISIBLE) queue.addLast(child)
                }
            }
        }
        return null
    }

    /**
     * Only these four view types are recognized, and a ViewPager2 counts only when its orientation
     * is vertical.
     */
    private fun View.isVerticalScrollable(): Boolean {
        if (this is androidx.core.widget.NestedScrollView) return true
        if (this is android.widget.ScrollView) return true
        if (this is androidx.recyclerview.widget.RecyclerView) {
            return layoutManager?.canScrollVertically() == true
        }
        if (this is androidx.viewpager2.widget.ViewPager2) {
            return orientation == androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL
        }
        return false
    }

    // endregion

    // region NestedScrollingParent3 實作

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH)
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        return onStartNestedScroll(child, target, axes, ViewCompat.TYPE_TOUCH)
    }

    /**
     * 判斷是否接受子孫的 nested scroll 請求。
     *
     * @return 只有 touch 事件（TYPE_TOUCH） + 垂直軸 → true
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Fling (non-touch) nested scrolls are rejected. Accepting touch scrolls is what lets
        // onNestedScroll record descendant consumption.
        return type == ViewCompat.TYPE_TOUCH && axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH)
    }

    /**
     * 每次 nested scroll **開始前**觸發，可選擇性攔截一部分滾動量改自行消耗。
     *
     * 本實作**不消耗任何滾動**（設 `consumed[1] = dy` 即表示「由 parent 消耗」）。
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // no-op: 手勢判定由 dispatchTouchEvent 處理
    }

    /**
     * 子孫消耗滾動後的通知（mode=TOUCH nested scroll）。
     *
     * - 維護 [lastChildConsumeTimeMs]（mode=TOUCH 且向下消耗時才記錄，供 [processOverscroll] 的
     * CHILD_CONSUME_TTL_MS 判斷使用）
     */
    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray,
    ) {
        // A positive dyConsumed means the descendant scrolled its content toward the end, as a
        // finger moving up does.
        if (type == ViewCompat.TYPE_TOUCH && dyConsumed > 0) {
            lastChildConsumeTimeMs = System.currentTimeMillis()
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        // Same recording for the older signature, so descendants that use either API update the
        // timestamp.
        if (type == ViewCompat.TYPE_TOUCH && dyConsumed > 0) {
            lastChildConsumeTimeMs = System.currentTimeMillis()
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        // Treated as a touch scroll for the timestamp check.
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH)
    }

    override fun onStopNestedScroll(target: View) {
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        // Clears the axes that getNestedScrollAxes reports.
        parentHelper.onStopNestedScroll(target, type)
    }

    override fun getNestedScrollAxes(): Int {
        return parentHelper.nestedScrollAxes
    }

    // endregion

    /**
     * 遞迴搜尋 View 子樹，找到第一個 [ViewPager2] 實例。
     */
    private fun findViewPager2(parent: ViewGroup): ViewPager2? {
        // Depth-first and pre-order: a ViewPager2 nested inside an earlier child is found before a
        // later direct child.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is ViewPager2) return child
            if (child is ViewGroup) {
                findViewPager2(child)?.let { return it }
            }
        }
        return null
    }
}
