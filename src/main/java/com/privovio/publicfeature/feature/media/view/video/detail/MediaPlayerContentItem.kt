/*
 * Renders one row of a lazy list of videos. It looks up the MediaModel at the given index, shows
 * it with ChannelMediaItem, and wraps a tap on it in a ClickRecommendedMedia action for
 * handleAction. A divider follows every row except the last one.
 */
package com.privovio.publicfeature.feature.media.view.video.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.view.component.ChannelMediaItem
import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailUiAction
import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailUiState
import com.privovio.publicfeature.ui.foundation.theme.ExtensionColorScheme

private class MediaPlayerContentItem(
    private val items: List<MediaModel>,
    private val handleAction: (action: VideoDetailUiAction) -> Unit,
    private val uiState: VideoDetailUiState,
    private val colors: ExtensionColorScheme
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val media: MediaModel = items[index]
        ChannelMediaItem(
            media,
            { clickedMedia ->
                handleAction(VideoDetailUiAction.ClickRecommendedMedia(clickedMedia))
            }
        )
        // Divider between recommended items, not after the last one
        if (index < uiState.recommendedList.lastIndex) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = colors.borderPrimary,
                thickness = 1.dp
            )
        }
    }
}
