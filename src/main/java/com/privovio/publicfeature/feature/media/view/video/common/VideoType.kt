package com.privovio.publicfeature.feature.media.view.video.common

/**
 * 影片類別
 */
sealed class VideoType {
    /**
     * 精選影片
     */
    data object Featured : VideoType()

    /**
     * 付費影片
     */
    data object Paid : VideoType()

    /**
     * 全部
     */
    data object None : VideoType()
}
