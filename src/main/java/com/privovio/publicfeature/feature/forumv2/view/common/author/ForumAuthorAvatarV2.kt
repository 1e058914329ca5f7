/*
 * Shows an author's avatar as a circle-cropped image that Coil loads asynchronously from a URL.
 * One bundled default drawable covers the loading, failure and missing-data states. A preview
 * renders it inside the app theme.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.author

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.transformations
import coil3.transform.CircleCropTransformation
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 作者頭像
 */
@Composable
fun ForumAuthorAvatarV2(
    avatarUrl: String,
    modifier: Modifier = Modifier,
    size: Int = 100
) {
    // ImageRequest.Builder needs an Android context, so it is taken from the composition rather
    // than passed in.
    val context = LocalContext.current
    // Keyed on avatarUrl, so recomposition reuses the built request until the URL changes.
    val request = remember(avatarUrl) {
        // size(size, size) asks Coil for a square target in pixels, so the default 100 gives
        // 100×100. CircleCropTransformation then clips that square to a circle.
        ImageRequest.Builder(context)
            .data(avatarUrl)
            .size(size, size)
            .transformations(CircleCropTransformation())
            .build()
    }
    // One painter serves as placeholder, error and fallback, so the same default avatar appears
    // whether the image is loading, has failed or has no data.
    val defaultImage = painterResource(id = R.drawable.public_feature_feature_forumv2_avatar_default)
    AsyncImage(
        modifier = modifier
            .testTagWithResourceId("author_avatar_view"),
        model = request,
        contentDescription = null,
        placeholder = defaultImage,
        error = defaultImage,
        fallback = defaultImage
    )
}

@PublicFeatureDevicePreview
@Composable
private fun ForumAuthorAvatarV2Preview() {
    PublicFeatureTheme {
        // An empty URL keeps the preview free of any remote image.
        ForumAuthorAvatarV2(avatarUrl = "")
    }
}
