package com.privovio.publicfeature.feature.media.view.live.common

/**
 * 直播類型
 */
sealed class LiveType {

    /**
     * 精選
     */
    data object Featured : LiveType()

    /**
     * 付費
     */
    data object Paid : LiveType()

    /**
     * 未知
     */
    data object None : LiveType()
}
