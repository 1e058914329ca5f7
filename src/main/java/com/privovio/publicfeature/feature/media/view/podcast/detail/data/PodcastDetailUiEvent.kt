/*
 * Declares the podcast detail failure events, each carrying its cause or whether following was
 * attempted.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail.data

sealed class PodcastDetailUiEvent {
    data class EpisodeNotAvailable(val throwable: Throwable) : PodcastDetailUiEvent()
    data class FollowActionFailed(val isFollowAttempt: Boolean) : PodcastDetailUiEvent()
}
