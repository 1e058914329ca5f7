package com.privovio.publicfeature.feature.media.model.media

/**
 * 控制MiniPlayer畫面的顯示
 */
enum class MediaMiniPlayerState {
    // MiniPlayer顯示
    SHOW,

    // MiniPlayer隱藏
    HIDE
}
