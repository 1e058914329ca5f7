/*
 * Wraps a callback so UI events can be passed on from suspending code. invoke forwards each event
 * directly.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail

import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailUiEvent

internal class PodcastDetailUiEventHandler(private val onUiEvent: (PodcastDetailUiEvent) -> Unit) {
    suspend fun invoke(event: PodcastDetailUiEvent) {
        onUiEvent(event)
    }
}
