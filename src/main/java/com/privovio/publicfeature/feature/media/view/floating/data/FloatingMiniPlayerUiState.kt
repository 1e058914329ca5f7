package com.privovio.publicfeature.feature.media.view.floating.data

import com.privovio.publicfeature.feature.media.model.media.MediaModel

/**
 * 浮動迷你播放器 UI 狀態
 */
data class FloatingMiniPlayerUiState(
    val mediaType: MediaModel.MediaType,
    val isPlaying: Boolean,
    val isControlVisible: Boolean,
    val audioImageUrl: String? = null,
    val isLoading: Boolean = false
)
