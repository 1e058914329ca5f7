/*
 * Scales an image's pixel size down to fit a box 68.53% of the screen width wide and 352 dp high,
 * keeping its height-to-width ratio. The box's own ratio decides which side binds: images
 * relatively taller than the box are capped by height, the rest by width. Images already within
 * the limit come back unchanged, always as (height, width).
 */
package com.privovio.chat.model.utils.imagemodule

import com.privovio.chat.extension.dpToPx
import kotlin.math.roundToInt

/**
 * 計算要發出去的圖片高寬，圖片內容高寬比例需一致，並依最大寬、高為基準
 */
class ImageContentCalculator(
        private val systemWidthPx: Int,
        private val density: Float
) {

    companion object {

        /**
         * 最大高
         */
        private const val MAX_HEIGHT_DP = 352

        // 最大寬度佔螢幕寬度的比例
        private const val MAX_WIDTH_PERCENTAGE_OTHER = 0.6853
    }

    private val maxWidthDp: Float by lazy {
        maxWidthPx / density
    }

    /**
     * 最大寬度
     */
    val maxWidthPx: Int by lazy {
        (systemWidthPx * MAX_WIDTH_PERCENTAGE_OTHER).roundToInt()
    }

    /**
     * 最大高度
     */
    private val maxHeightPx: Int by lazy {
        MAX_HEIGHT_DP.dpToPx().roundToInt()
    }

    /**
     * 系統預設輸入高寬比
     */
    private val sameRadio: Float by lazy {
        // 最大高度(dp) / 最大寬度(dp)
        val radio = MAX_HEIGHT_DP / maxWidthDp
        return@lazy radio
    }

    /**
     * 依照給定的高寬算出合理發佈的尺寸，保持原高寬比例
     *
     * @return Pair(高, 寬)
     */
    fun getImageMatrix(widthPx: Int, heightPx: Int): Pair<Int, Int> {
        // Example: with a 1080 px screen at density 3, maxWidthPx is 740 and sameRadio about 1.43,
        // so a 2000 by 1000 (width by height) image, ratio 0.5, is capped by width to 740 by 370.
        val radio = heightPx / widthPx.toFloat()
        return if (radio > sameRadio) {
            if (heightPx > maxHeightPx) {
                val compressHeight = maxHeightPx
                val compressWidth = (compressHeight / radio).roundToInt()
                Pair(compressHeight, compressWidth)
            } else {
                Pair(heightPx, widthPx)
            }
        } else {
            if (widthPx > maxWidthPx) {
                val compressWidth = maxWidthPx
                val compressHeight = (compressWidth * radio).roundToInt()
                Pair(compressHeight, compressWidth)
            } else {
                Pair(heightPx, widthPx)
            }
        }
    }
}
