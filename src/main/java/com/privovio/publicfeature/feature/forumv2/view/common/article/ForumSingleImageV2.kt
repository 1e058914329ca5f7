/*
 * Shows one article image loaded asynchronously through Coil, with a callback for taps. The image
 * fills the available width at a fixed aspect ratio, with rounded corners and center-cropped
 * content. The same large placeholder drawable is used while loading and on error.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder

import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Width divided by height, so an image 300dp wide is about 226.5dp tall.
 */
private const val SINGLE_IMAGE_ASPECT_RATIO = 1.3243244f

@Composable
fun ForumSingleImageV2(
    imageUrl: String,
    onClickImage: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed on the URL, so the request is rebuilt only when the URL changes, not on every
    // recomposition.
    val request = remember(imageUrl) {
        ImageRequest.Builder(context)
            .data(imageUrl)
            .placeholder(R.drawable.public_feature_feature_forumv2_image_placeholder_large)
            .error(R.drawable.public_feature_feature_forumv2_image_placeholder_large)
            .build()
    }

    // Clip comes before clickable, so the tap ripple stays inside the rounded corners. The null
    // contentDescription gives accessibility services no label for the image.
    Image(
        painter = rememberAsyncImagePainter(model = request),
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(SINGLE_IMAGE_ASPECT_RATIO)
            .clip(RoundedCornerShape(4.dp))
            .clickable { onClickImage() }
            .testTagWithResourceId("article_single_image_view"),
        contentScale = ContentScale.Crop
    )
}

@Preview
@Composable
private fun ForumSingleImageV2Preview() {
    // Previews the image under the ChipK theme with a no-op click handler.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        ForumSingleImageV2(
            imageUrl = "Preview",
            onClickImage = {}
        )
    }
}
