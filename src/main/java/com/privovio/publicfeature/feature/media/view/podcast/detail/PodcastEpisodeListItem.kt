/*
 * Draws one episode row in a lazy list and turns its clicks into screen actions. The media comes
 * from items by index. Two callbacks wrap the tapped item in ClickRecommendedMedia or
 * ClickEpisodeDescription and pass it to handleAction. A padded divider follows the row while
 * index is below uiState.recommendedList.lastIndex.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.view.podcast.detail.component.PodcastEpisodeItem
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailUiAction
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailUiState
import com.privovio.publicfeature.ui.foundation.theme.ExtensionColorScheme

@Composable
internal fun LazyItemScope.PodcastEpisodeListItem(
    index: Int,
    items: List<MediaModel>,
    handleAction: (PodcastDetailUiAction) -> Unit,
    uiState: PodcastDetailUiState,
    colors: ExtensionColorScheme,
) {
    // An index outside items throws here.
    val media = items[index]
    // Keyed on handleAction, so the lambda stays the same instance across recompositions until
    // handleAction changes.
    val onClick = remember(handleAction) {
        { item: MediaModel ->
            handleAction(
                PodcastDetailUiAction.ClickRecommendedMedia(
                    item
                )
            )
        }
    }
    val onDescriptionClick = remember(handleAction) {
        { item: MediaModel ->
            handleAction(
                PodcastDetailUiAction.ClickEpisodeDescription(
                    item
                )
            )
        }
    }
    PodcastEpisodeItem(media = media, onClick = onClick, onClickDescription = onDescriptionClick)
    // With three recommended entries, lastIndex is 2, so rows 0 and 1 get a divider and row 2 does
    // not.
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
