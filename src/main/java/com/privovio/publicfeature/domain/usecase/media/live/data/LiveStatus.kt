package com.privovio.publicfeature.domain.usecase.media.live.data

/**
 * 直播狀態
 */
sealed class LiveStatus {
    /**
     * 直播中
     */
    data object Live : LiveStatus()

    /**
     * 非直播中
     */
    data object NotLive : LiveStatus()
}
