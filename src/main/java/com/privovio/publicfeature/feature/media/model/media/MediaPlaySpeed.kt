/*
 * Ten fixed speed steps declared slowest to fastest, so ordinal order matches speed order, each
 * keeping its multiplier and display label together.
 */
package com.privovio.publicfeature.feature.media.model.media

/**
 * 資訊播放器播放速度
 *
 * @param speedMultipleValue    播放速度的數值 (控制播放器使用)
 * @param showString            播放速度的標記
 */
enum class MediaPlaySpeed(val speedMultipleValue: Float, val showString: String) {
    ZERO_POINT_TWENTY_FIVE(0.25f, "0.25"),
    ZERO_POINT_FIVE(0.5f, "0.5"),
    ZERO_POINT_SEVENTY_FIVE(0.75f, "0.75"),
    ZERO_POINT_EIGHT(0.8f, "0.8"),
    /**
     * Normal speed; every entry declared before it is slower.
     */
    ONE(1f, "1"),
    ONE_POINT_TWO(1.2f, "1.2"),
    ONE_POINT_TWENTY_FIVE(1.25f, "1.25"),
    ONE_POINT_FIVE(1.5f, "1.5"),
    ONE_POINT_SEVENTY_FIVE(1.75f, "1.75"),
    TWO(2f, "2")
}
