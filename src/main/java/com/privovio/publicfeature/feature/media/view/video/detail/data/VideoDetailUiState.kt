package com.privovio.publicfeature.feature.media.view.video.detail.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed
import com.privovio.publicfeature.feature.media.model.media.MediaState
import com.privovio.publicfeature.feature.media.view.data.MediaStockOpinionUiModel

/**
 * VideoDetail 頁面的 UI 狀態模型 (不可變).
 * @property currentMedia 當前影片資訊.
 * @property recommendedList 推薦影片列表.
 * @property mediaState 影片播放狀態.
 * @property playSpeed 影片目前播放倍速.
 * @property currentSeconds 影片當前播放時間 (秒).
 * @property duration 影片總時長 (秒).
 * @property isFullScreen 是否為全螢幕模式.
 * @property isControlVisible 控制面板是否可見.
 */
data class VideoDetailUiState(
    val currentMedia: MediaModel = MediaModel.EMPTY, // Use default/initial state
    val recommendedList: List<MediaModel> = emptyList(),
    val mediaState: MediaState = MediaState.UnStart,
    val playSpeed: MediaPlaySpeed = MediaPlaySpeed.ONE,
    val availablePlaySpeeds: List<MediaPlaySpeed> = listOf(),
    val currentSeconds: Long = 0,
    val duration: Long = 0,
    val aiSummaries: List<String> = emptyList(), // AI summary content
    val stockOpinions: List<MediaStockOpinionUiModel> = emptyList(), // Stock related opinions
    val isFullScreen: Boolean = false,
    val isControlVisible: Boolean = true,
    val isAiSummaryExpanded: Boolean = false,
    val dialogState: VideoDetailDialogState = VideoDetailDialogState.None,
    val workingState: WorkingState = WorkingState.Idle
)
