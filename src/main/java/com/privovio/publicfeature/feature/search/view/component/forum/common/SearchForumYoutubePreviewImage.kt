/*
 * Shows a full-width, 204dp-high video preview whose thumbnail address is built from youtubeId
 * alone. Coil loads the thumbnail asynchronously to fill the box, and a play-button drawable is
 * stacked in the centre above it. Neither image has a content description.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun SearchForumYoutubePreviewImage(
    youtubeUrl: String,
    youtubeId: String,
    modifier: Modifier = Modifier,
) {
    // Box draws its children in order, so the play icon declared second sits on top of the
    // thumbnail, and centre alignment places it in the middle of the box.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(204.dp),
        contentAlignment = Alignment.Center,
    ) {
        AsyncImage(
            model = getYouTubePreviewImageUrl(youtubeId),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
        Image(
            painter = painterResource(R.drawable.public_feature_feature_search_youtube_play),
            contentDescription = null,
        )
    }
}

/**
 * The id is inserted into the path as given, so id abc becomes the segment after /vi/, followed by
 * /sddefault.jpg.
 */
private fun getYouTubePreviewImageUrl(youtubeId: String): String {
    return "https://img.youtube.com/vi/$youtubeId/sddefault.jpg"
}

@Preview
@Composable
private fun SearchForumYoutubePreviewImagePreview() {
    PublicFeatureTheme {
        SearchForumYoutubePreviewImage(
            youtubeUrl = "https://www.youtube.com/watch?v=ryrHKB4b7-g",
            youtubeId = "ryrHKB4b7-g"
        )
    }
}
