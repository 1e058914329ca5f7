/*
 * Defines a closed set of singleton playback states, so a when over them can be exhaustive.
 */
package com.privovio.publicfeature.feature.media.model.media

sealed class MediaState {
    data object UnStart : MediaState()

    data object Playing : MediaState()

    data object Pause : MediaState()

    data object Buffering : MediaState()

    data object Ended : MediaState()
}
