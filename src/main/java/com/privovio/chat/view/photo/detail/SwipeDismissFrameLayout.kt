/*
 * Wraps a PhotoView child so that a one-finger vertical drag moves the image and, on release,
 * either reports a dismiss or animates the image back. onInterceptTouchEvent records the
 * touch-down point and, once the finger has moved past the system touch slop, classifies the
 * direction through getAngle and SwipeDirection.fromAngle. Only UP or DOWN makes it begin
 * intercepting. From then on, onTouchEvent shifts the PhotoView by the vertical distance from that
 * start point and reports each offset. Both handlers share the start coordinates and the two state
 * flags, which are cleared on UP or CANCEL.
 */
package com.privovio.chat.view.photo.detail

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.children
import com.privovio.chat.extension.dpToPx
import com.privovio.integration.R
import com.github.chrisbanes.photoview.PhotoView
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * 包含PhotoView的FrameLayout
 *
 * 在處理手勢部分
 * - 單指且手指放大搭配移動會進入PhotoView移動畫面
 * - 單指且手指沒有放大的上下移動會被攔截並發送滑動事件。
 * - 雙指則不攔截會直接進入PhotoView做縮放移動。
 */
class SwipeDismissFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 手勢滑動的方向
     */
    private enum class SwipeDirection {
        NOT_DETECTED, // 未完成確認
        UP,
        DOWN,
        LEFT,
        RIGHT;

        companion object {
            /**
             * 角度換成實際的滑動方向
             */
            fun fromAngle(angle: Double): SwipeDirection {
                // The ranges overlap at their edges and the first match wins, so 45 gives RIGHT,
                // 135 gives UP, 225 gives LEFT and 315 gives DOWN.
                return if (angle in 0.0..45.0) RIGHT
                else if (angle in 45.0..135.0) UP
                else if (angle in 135.0..225.0) LEFT
                else if (angle in 225.0..315.0) DOWN
                else if (angle in 315.0..360.0) RIGHT
                else NOT_DETECTED
            }
        }
    }

    companion object {
        private const val DEFAULT_DISMISS_SLOP = 150
    }

    /**
     * 滑動畫面回調
     *
     * @param translationY 滑動距離
     * @param slop 用以判斷是否要立即關閉的距離設定
     */
    var onSwipeViewMove: ((translationY: Float, slop: Float) -> Unit)? = null

    /**
     * 滑動離開事件
     */
    var onDismiss: (() -> Unit)? = null

    /**
     * 判斷開始滑動的最小距離
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * 滑動距離達到這個距離就會觸發滑動關閉事件，滑動距離不足則會恢復原位
     */
    private val dismissSlop: Float =
        context.theme.obtainStyledAttributes(attrs, R.styleable.ChatSwipeDismissFrameLayout, 0, 0)
            .run {
                // The typed array is recycled in finally, so it is released even if reading the
                // attribute throws.
                try {
                    getInteger(
                        R.styleable.ChatSwipeDismissFrameLayout_chat_disMissSlop,
                        DEFAULT_DISMISS_SLOP
                    ).dpToPx()
                } finally {
                    recycle()
                }
            }

    /**
     * 用來判斷是否開始滑動的狀態
     */
    private var isDetected: Boolean = false
    private var isDragging: Boolean = false

    /**
     * 用來操作的圖片imageView元件
     */
    private val photoView by lazy {
        // Resolved on first use, which is the first intercepted touch; throws if no direct child
        // is a PhotoView.
        children.firstOrNull { it is PhotoView } as? PhotoView
            ?: throw IllegalStateException("Cannot find PhotoView in children")
    }

    /**
     * 按下時的起始座標
     */
    private var startX = 0f
    private var startY = 0f

    /**
     * 從單指開始按下處理事件，透過座標差距與方向判斷進行處理
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Reinstalled on every intercepted event. Whenever PhotoView reports a drag, this lets the
        // parent take over at the image edge only while the scale is exactly 1, so a zoomed image
        // pans instead of being swiped.
        photoView.setOnViewDragListener { dx, dy ->
            photoView.setAllowParentInterceptOnEdge(photoView.scale == 1f)
        }

        // 雙指放大縮小事件不攔截處理
        if (event.pointerCount > 1) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
            }
            MotionEvent.ACTION_UP -> {
                isDetected = false
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                // The direction is decided only once per gesture, on the first move beyond
                // touchSlop. A LEFT or RIGHT result leaves isDragging false until UP or CANCEL, so
                // horizontal motion stays with the children.
                if (isDetected.not() && getEventDistance(event) > touchSlop) {
                    isDetected = true
                    val direction = getDirection(startX, startY, event.x, event.y)

                    when (direction) {
                        SwipeDirection.UP, SwipeDirection.DOWN -> {
                            isDragging = true
                        }
                        else -> {
                        }
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                isDetected = false
                isDragging = false
            }
        }

        // Once isDragging is true, returning true makes the framework route the rest of the
        // gesture to onTouchEvent; until then the default FrameLayout decision applies.
        return if (isDragging.not()) {
            super.onInterceptTouchEvent(event)
        } else {
            return true
        }
    }

    /**
     * 攔截後的處理，開始滑動photoView跟著手指移動，在放開的時候判斷是否要通知進行退出動作或是重設動畫
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Example: a touch-down at y 400 and a move to y 650 give 250, so the image is shifted 250
        // px down.
        val dragOffset = event.y - startY

        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                photoView.translationY = dragOffset
                onSwipeViewMove?.invoke(dragOffset, dismissSlop)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDetected = false
                isDragging = false
                // Either direction counts, so an upward drag of the same length also dismisses.
                if (abs(dragOffset) >= dismissSlop) {
                    // 滑動距離達標就通知使用退出功能
                    onDismiss?.invoke()
                } else {
                    // 否則把圖片移動的動畫做回來原本的位置
                    photoView.animate()
                        .translationY(0f)
                        .setUpdateListener {
                            onSwipeViewMove?.invoke(
                                photoView.translationY,
                                dismissSlop
                            )
                        }
                        .start()
                }
            }
        }
        return true
    }

    /**
     * 計算滑動距離
     */
    private fun getEventDistance(ev: MotionEvent): Float {
        val x = ev.getX(0) - startX
        val y = ev.getY(0) - startY
        return sqrt(x * x + y * y)
    }

    /**
     * 取得目前手勢的方向
     */
    private fun getDirection(x1: Float, y1: Float, x2: Float, y2: Float): SwipeDirection {
        val angle = getAngle(x1, y1, x2, y2)
        return SwipeDirection.fromAngle(angle)
    }

    /**
     * 計算目前偏移角度
     */
    private fun getAngle(x1: Float, y1: Float, x2: Float, y2: Float): Double {
        // atan2 takes y1 - y2 because screen y grows downward, so upward motion gives a positive
        // angle between -180 and 180 degrees. Adding PI and then 180 degrees adds 360 in total,
        // and the modulo folds the result into 0 to 360. Example: a straight upward move gives 90,
        // then 270, then 450, and 90 after % 360, which maps to UP.
        val rad = atan2((y1 - y2).toDouble(), (x2 - x1).toDouble()) + Math.PI
        return (rad * 180 / Math.PI + 180) % 360
    }
}
