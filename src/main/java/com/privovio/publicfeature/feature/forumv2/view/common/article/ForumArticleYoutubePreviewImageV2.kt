package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.privovio.forum.core.articles.extention.getYouTubePreviewImageUrl
import com.privovio.publicfeature.feature.forumv2.R

/**
 * The video's thumbnail (built from youtubeId) with a play icon over it; a tap anywhere on it
 * hands youtubeUrl to onClickYoutube. The forum V2 form of the forum's YouTube preview image.
 */
@Composable
fun ForumArticleYoutubePreviewImageV2(
    youtubeUrl: String,
    youtubeId: String,
    onClickYoutube: (url: String) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(204.dp)
            .clickable { onClickYoutube(youtubeUrl) },
        contentAlignment = Alignment.Center
    ) {
        AsyncImage(
            model = getYouTubePreviewImageUrl(youtubeId),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
        Image(
            painter = painterResource(R.drawable.public_feature_feature_forumv2_youtube),
            contentDescription = null
        )
    }
}
