/*
 * Shows a tappable YouTube thumbnail. A full-width box of fixed height loads the preview image
 * built from the video id and centers a play icon over it. Tapping anywhere in the box hands the
 * video URL to the caller, who decides what happens next.
 */
package com.privovio.publicfeature.feature.forum.view.common.article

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
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.privovio.forum.core.articles.extention.getYouTubePreviewImageUrl
import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumArticleYoutubePreviewImage(
	youtubeUrl: String,
	youtubeId: String,
	onClickYoutube: (url: String) -> Unit,
	modifier: Modifier = Modifier
) {
	Box(
		modifier = modifier
			.fillMaxWidth()
			.height(204.dp)
			.clickable {
				// The value passed back is youtubeUrl, not the id used for the thumbnail, so both
				// must refer to the same video.
				onClickYoutube(youtubeUrl)
			},
		contentAlignment = Alignment.Center
	) {
		// Drawn first and filling the box, so the play icon that follows is layered on top.
		AsyncImage(
			model = getYouTubePreviewImageUrl(youtubeId),
			contentDescription = null,
			modifier = Modifier
				.fillMaxSize()
		)
		Image(
			painter = painterResource(R.drawable.public_feature_feature_forum_youtube_play),
			contentDescription = null
		)
	}
}

@PreviewLightDark
@Composable
private fun ForumArticleYoutubePreviewImagePreview() {
	PublicFeatureTheme {
		ForumArticleYoutubePreviewImage(
			youtubeUrl = "",
			youtubeId = "",
			onClickYoutube = {}
		)
	}
}
