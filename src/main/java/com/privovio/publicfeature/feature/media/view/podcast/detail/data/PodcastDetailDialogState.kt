/*
 * Either no dialog or the overlay-permission dialog; being sealed, a `when` over it needs no else
 * branch.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail.data

sealed class PodcastDetailDialogState {
    data object None : PodcastDetailDialogState()
    data object OverlayPermission : PodcastDetailDialogState()
}
