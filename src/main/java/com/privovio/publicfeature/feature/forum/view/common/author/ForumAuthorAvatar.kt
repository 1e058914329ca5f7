/*
 * Shows an author's avatar as a circular image loaded with Coil from the given URL, with a default
 * drawable shown as the placeholder.
 */
package com.privovio.publicfeature.feature.forum.view.common.author

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.transformations
import coil3.transform.CircleCropTransformation
import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 作者大頭貼
 *
 * @param avatarUrl 作者頭像
 * @param size 頭像大小,預設值 100
 */
@Composable
fun ForumAuthorAvatar(
    avatarUrl: String,
    modifier: Modifier = Modifier,
    size: Int = 100
) {
    val context = LocalContext.current
    // The request is remembered with avatarUrl as its only key, so it is rebuilt when the URL
    // changes and reused across other recompositions.
    val request = remember(avatarUrl) {
        ImageRequest.Builder(context)
            .data(avatarUrl)
            .size(size, size)
            .transformations(CircleCropTransformation())
            .build()
    }
    // The placeholder is shown until the request's image is ready.
    AsyncImage(
        model = request,
        contentDescription = null,
        modifier = modifier.testTagWithResourceId("author_avatar_view"),
        placeholder = painterResource(id = R.drawable.public_feature_feature_forum_avatar_default)
    )
}

@Preview
@Composable
private fun ForumAvatarPreview() {
    PublicFeatureTheme {
        ForumAuthorAvatar(
            avatarUrl = ""
        )
    }
}
