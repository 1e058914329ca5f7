/*
 * Draws a circular completion indicator: a full background ring, a foreground arc whose sweep is
 * proportional to a progress value clamped to 0–100, and optionally the rounded percentage centred
 * inside. Geometry and all paints are rebuilt from the measured size on every onDraw, so changes
 * to colour or line width show up on the next redraw. When the window visibility changes and
 * startAnimate is set, a ValueAnimator sweeps progress from 0 up to its current value over one
 * second and requests a redraw on each frame. startAnimateOnce clears that flag after the first
 * start, so later visibility changes end the animation instead of replaying it.
 */
package com.privovio.android_littleschoollibrary.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Looper
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.privovio.integration.R
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtMost

/**
 * 單元完成圓形進度條
 */
class CircleProgressBar(private val mContext: Context, attr: AttributeSet): View(mContext, attr) {
    // =====private=====
    // ----view       -----
    /**
     * 外圍顏色
     **/
    private val barForegroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * 圓形顏色
     */
    private val barBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * 進度顯示文字paint
     */
    private val progressTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * %符號文字paint
     */
    private val percentPunctuationTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    // ----Params-----
    /**
     * 進度
     */
    var progress: Float = 0f
        set(value) {
            // Keeps the sweep within a full circle and never negative; for example, 130 becomes
            // 100 and -5 becomes 0.
            field = when {
                value < 0f -> 0f
                value > 100f -> 100f
                else -> value
            }
        }
    /**
     * 是否啟動Animation
     */
    var startAnimate: Boolean = false
    /**
     * 帶動畫重組後第一次是否要執行動畫
     */
    var startAnimateOnce = true
    /**
     * 是否顯示進度文字
     */
    var isVisibleProgressText = true
    /**
     * 外圈背景顏色
     */
    @ColorRes
    var barBackgroundPaintColor: Int = R.color.littleschoollibrary_course_backgroundColor
    /**
     * 開始繪製區域
     */
    private val rect = RectF()
    /**
     * 外圈線條大小
     */
    var lineWidth = 16f
    /**
     * 進度起始度數
     */
    var startAngle: Float = 270f


    /**
     * Replaced on every start; initAnimation ends the previous animator before creating a new one.
     */
    private var mValueAnimator: ValueAnimator? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Recomputes rect from the measured width and height before anything is drawn, so the text
        // and the arcs always use the current size.
        initPaint()
        // 繪製進度文字
        if (isVisibleProgressText) {
            val showProgress = "${progress.roundToInt()}"
            val fm: Paint.FontMetrics = this.progressTextPaint.fontMetrics
            // Subtracting half of the font's top and bottom moves the baseline so the glyphs sit
            // roughly centred on rect vertically; the result is then lifted 12sp above that
            // centre.
            val yAxis: Float = rect.centerY() - fm.top / 2 - fm.bottom / 2 - spToPx(12)
            val progressTextWidth: Float =
                progressTextPaint.measureText(showProgress, 0, showProgress.length)
            val percentPunctuationTextWidth: Float =
                percentPunctuationTextPaint.measureText("%", 0, "%".length)

            // The paints are centre-aligned, so shifting the number left by half the % width and
            // placing % just past the number's right half plus 3sp keeps the pair roughly centred
            // as a unit.
            canvas.drawText(
                showProgress,
                rect.centerX() - percentPunctuationTextWidth / 2,
                yAxis,
                progressTextPaint
            )

            canvas.drawText(
                "%",
                rect.centerX() + progressTextWidth / 2 + spToPx(3),
                yAxis,
                percentPunctuationTextPaint
            )
        }
        canvas.drawArc(rect, 0f, 360f, false, barBackgroundPaint)
        // Converts percent to degrees, so 25 gives 90. Starting at 270 puts the arc's start at the
        // top, and because positive sweeps run clockwise, 25 fills the top-right quarter.
        val angle = progress * 360 / 100
        canvas.drawArc(rect, startAngle, angle, false, barForegroundPaint)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        if (startAnimate) {
            if (startAnimateOnce) {
                // When startAnimateOnce is true, the flag is cleared after the first animated
                // start, so the next visibility change takes the stop branch.
                startAnimate = startAnimate.not()
            }
            startAnimal()
        } else {
            stopAnimal()
        }
    }


    private fun startAnimal() {
        initAnimation()
        mValueAnimator?.start()
    }

    private fun stopAnimal() {
        // end() jumps the animator to its final value, which leaves progress at the target instead
        // of partway through the sweep.
        if (mValueAnimator?.isRunning == true) {
            mValueAnimator?.end()
        }
    }

    private fun initAnimation() {
        stopAnimal()
        // Captures the current progress as the end value; it must be read before start because the
        // listener overwrites progress on every frame. A progress of 0 yields an animation from 0
        // to 0.
        mValueAnimator = ValueAnimator.ofFloat(0f, progress)
        mValueAnimator?.apply {
            duration = 1000
            startDelay = 0

            addUpdateListener {
                progress = (it.animatedValue as Float)
                resetValue(this@CircleProgressBar)
            }
        }
    }

    /**
     * 判斷目前是否在主執行緒
     */
    private fun isMainThread(): Boolean {
        return Looper.getMainLooper() == Looper.myLooper()
    }

    /**
     * 重新繪製進度條
     *
     * @param progressBar 要重繪的進度條
     */
    private fun resetValue(progressBar: CircleProgressBar): CircleProgressBar {
        return progressBar.apply {
            // invalidate must be called from the UI thread; postInvalidate queues the redraw when
            // the call comes from any other thread.
            if (isMainThread()) {
                invalidate()
            } else {
                postInvalidate()
            }
        }
    }

    /**
     * 初始化設定筆鋒資料
     */
    private fun initPaint() {
        val viewWidth: Int = this.measuredWidth
        val viewHeight: Int = this.measuredHeight

        // The ring sits in a centred square whose side is the shorter dimension, inset by
        // lineWidth on every edge. For example, a 200x100 view with lineWidth 16 gives rect
        // (66,16,134,84). The half-differences use integer division before the float inset is
        // added.
        val length = viewWidth.coerceAtMost(viewHeight)

        rect.set(
            (((viewWidth - length) / 2) + lineWidth), (((viewHeight - length) / 2) + lineWidth),
            (((viewWidth + length) / 2) - lineWidth), (((viewHeight + length) / 2) - lineWidth)
        )
        barForegroundPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = lineWidth
            strokeCap = Paint.Cap.ROUND
            color = ContextCompat.getColor(mContext, R.color.littleschoollibrary_course_progressColor)
            // 设置抗锯齿
            isAntiAlias = true
            // 设置抖动
            isDither = true
        }

        barBackgroundPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = lineWidth
            // barBackgroundPaintColor holds a colour resource id, which is resolved here on every
            // draw.
            color = ContextCompat.getColor(mContext, barBackgroundPaintColor)
            // 设置抗锯齿
            isAntiAlias = true
            // 设置抖动
            isDither = true
        }

        progressTextPaint.apply {
            isAntiAlias = true
            color = ContextCompat.getColor(mContext, R.color.littleschoollibrary_black)
            textSize = spToPx(34)
            textAlign = Paint.Align.CENTER
            // 设定字型
            typeface = Typeface.create("ping_fang_tc_semibold", Typeface.BOLD)
        }

        percentPunctuationTextPaint.apply {
            isAntiAlias = true
            color = ContextCompat.getColor(mContext, R.color.littleschoollibrary_black)
            textSize = spToPx(13)
            textAlign = Paint.Align.CENTER
            // 預設使用Arial
            typeface = Typeface.create("Arial", Typeface.BOLD)
        }
    }

    /**
     * 換算Sp to Px
     */
    private fun spToPx(value: Number): Float {
        // Uses the system display metrics instead of the view's context, so the conversion ignores
        // any resource configuration specific to that context.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            value.toFloat(),
            Resources.getSystem().displayMetrics
        )
    }
}
