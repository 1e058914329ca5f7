/*
 * Shows an attached YouTube video as a 16:9 preview with a delete button pinned to its top-right
 * corner. The preview image fills the box and reports clicks through onClickYoutube, and the
 * button image calls onClickDelete, so the caller decides what opening and removing mean. The
 * button is drawn after the preview, so it sits on top and takes taps within its own area.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleYoutubePreviewImageV2
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * youtubeUrl and youtubeId pass unchanged to ForumArticleYoutubePreviewImageV2.
 */
@Composable
internal fun ForumPostAddedYoutubeVideoV2(
    youtubeUrl: String,
    youtubeId: String,
    onClickYoutube: (youtubeVideoUrl: String) -> Unit,
    onClickDelete: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The width fills the parent and the height follows 16:9, so a width of 360dp gives a height
    // of about 202.5dp; the caller's modifier comes first in the chain.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(16 / 9f),
        contentAlignment = Alignment.Center
    ) {
        // 播放影片預覽
        ForumArticleYoutubePreviewImageV2(
            youtubeUrl = youtubeUrl,
            youtubeId = youtubeId,
            onClickYoutube = onClickYoutube,
            modifier = Modifier.fillMaxSize()
        )
        // 刪除
        Image(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(
                    top = 5.dp,
                    end = 5.dp
                )
                .clickable(onClick = onClickDelete),
            painter = painterResource(id = R.drawable.public_feature_feature_forumv2_post_remove_media),
            contentDescription = null,
        )
    }
}

/**
 * This is a preview entry point used only by Compose tooling, and it is wrapped in
 * PublicFeatureTheme.
 */
@Preview
@Composable
private fun ForumPostAddedYoutubeVideoV2Preview() {
    PublicFeatureTheme {
    }
}
