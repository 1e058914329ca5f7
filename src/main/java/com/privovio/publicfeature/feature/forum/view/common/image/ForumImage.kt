/*
 * Loads a remote image with Coil, showing the given drawable both while loading and when the load
 * fails.
 */
package com.privovio.publicfeature.feature.forum.view.common.image

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder

import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumImage(
    imageUrl: String,
    @DrawableRes placeholderId: Int,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The request is rebuilt only when imageUrl changes, so a new placeholderId with the same URL
    // keeps the old placeholder.
    val imageRequest = remember(imageUrl) {
        ImageRequest.Builder(context)
            .data(imageUrl)
            .placeholder(placeholderId)
            .error(placeholderId)
            .build()
    }
    // Crop scales the image to fill the bounds set by modifier and trims whatever overflows; the
    // null content description leaves it without an accessibility label.
    AsyncImage(
        model = imageRequest,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

@Preview
@Composable
private fun ForumImagePreview() {
    PublicFeatureTheme {
        ForumImage(
            imageUrl = "",
            placeholderId = R.drawable.bkg_group_item_placeholder
        )
    }
}
