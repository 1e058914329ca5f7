package com.privovio.publicfeature.feature.media.view.podcast.detail.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed
import com.privovio.publicfeature.feature.media.model.media.MediaState
import com.privovio.publicfeature.feature.media.view.data.MediaStockOpinionUiModel

/**
 * Immutable screen-level UI state for the podcast detail page.
 */
data class PodcastDetailUiState(
    /** Current media displayed by the detail screen. */
    val currentMedia: MediaModel = MediaModel.EMPTY,
    /** Recommended media list. */
    val recommendedList: List<MediaModel> = emptyList(),
    /** Current playback state. */
    val mediaState: MediaState = MediaState.UnStart,
    /** Current playback speed. */
    val playSpeed: MediaPlaySpeed = MediaPlaySpeed.ONE,
    /** List of available playback speeds. */
    val availablePlaySpeeds: List<MediaPlaySpeed> = emptyList(),
    /** Current playback position in seconds. */
    val currentSeconds: Long = 0L,
    /** Total duration in seconds. */
    val duration: Long = 0L,
    /** AI summary text items. */
    val aiSummaries: List<String> = emptyList(),
    /** Stock opinions for the current media. */
    val stockOpinions: List<MediaStockOpinionUiModel> = emptyList(),
    /** Channel metadata. */
    val channel: PodcastChannelUiModel = PodcastChannelUiModel(),
    /** Whether the AI summary card is expanded. */
    val isAiSummaryExpanded: Boolean = false,
    /** Current dialog state. */
    val dialogState: PodcastDetailDialogState = PodcastDetailDialogState.None,
    /** Working state for screen-level operations. */
    val workingState: WorkingState = WorkingState.Idle,
)
