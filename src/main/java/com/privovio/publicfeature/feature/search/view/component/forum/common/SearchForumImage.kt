/*
 * Shows a forum image that Coil loads from a URL and crops to fill the caller's bounds, with one
 * drawable shown while loading and on failure; a preview renders it inside the app theme.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun SearchForumImage(
    imageUrl: String,
    @DrawableRes placeholderId: Int,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Keyed only on imageUrl, so a changed placeholderId or context alone keeps the earlier
    // request and its old drawable.
    val request: ImageRequest = remember(imageUrl) {
        ImageRequest.Builder(context)
            .data(imageUrl)
            .placeholder(placeholderId)
            .error(placeholderId)
            .build()
    }

    AsyncImage(
        modifier = modifier,
        model = request,
        contentDescription = null, //TODO 後續如果需要再加上
        contentScale = ContentScale.Crop,
    )
}

@Preview("SearchForumImage")
@Composable
private fun SearchForumImagePreview() {
    PublicFeatureTheme {
        // The composable sets no size itself, so the preview supplies 40 dp through the modifier.
        SearchForumImage(
            modifier = Modifier.size(40.dp),
            imageUrl = "",
            placeholderId = android.R.drawable.ic_menu_report_image,
        )
    }
}
