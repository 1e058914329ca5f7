/*
 * Shows a YouTube video added to a post as a fixed-height preview with a remove icon in the
 * top-end corner. A tap on the preview is passed to onClickYoutube through the shared preview
 * image, and a tap on the icon calls onClickDelete. The preview function renders it with sample
 * values inside the app theme.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.feature.forum.view.common.article.ForumArticleYoutubePreviewImage
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumPostAddedYoutubeVideo(
    youtubeUrl: String,
    youtubeId: String,
    onClickYoutube: (String) -> Unit,
    onClickDelete: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Box sets the size to full width and 253dp high. The preview image fills the whole Box,
    // so its size is set here.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(253.dp),
        contentAlignment = Alignment.Center
    ) {
        ForumArticleYoutubePreviewImage(youtubeUrl, youtubeId, onClickYoutube, Modifier.fillMaxSize())
        // The icon is declared after the preview image, so it is drawn above it and gets taps in
        // its corner.
        Image(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 5.dp, end = 5.dp)
                .clickable { onClickDelete.invoke() },
            painter = painterResource(id = R.drawable.public_feature_feature_forum_post_remove_media),
            contentDescription = null
        )
    }
}

@Preview
@Composable
private fun ForumPostAddedYoutubeVideoPreview() {
    PublicFeatureTheme {
        // The callbacks are left empty because the preview only needs the layout.
        ForumPostAddedYoutubeVideo(
            "https://www.youtube.com/watch?v=dQw4w9WgXcQ",
            youtubeId = "dQw4w9WgXcQ",
            onClickYoutube = {

            },
            onClickDelete = {

            }
        )
    }
}
