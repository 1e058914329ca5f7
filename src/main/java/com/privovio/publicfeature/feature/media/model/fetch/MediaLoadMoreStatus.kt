package com.privovio.publicfeature.feature.media.model.fetch

/**
 * 載入更多狀態
 */
sealed class MediaLoadMoreStatus {
    /** Idle 狀態 */
    data object Idle : MediaLoadMoreStatus()

    /** 更多載入中 */
    data object Loading : MediaLoadMoreStatus()

    /** 已經載入更多 */
    data object Loaded : MediaLoadMoreStatus()
}
