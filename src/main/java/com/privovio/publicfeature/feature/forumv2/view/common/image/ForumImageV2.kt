/*
 * Shows a remote image in forum views, loaded from a URL and cropped to fill the bounds set by the
 * modifier. One drawable resource is shown both while the image loads and when loading fails.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.image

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
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Forum 圖片元件
 *
 * 用於在論壇內顯示圖片
 *
 * @param imageUrl 圖片網址
 * @param placeholderId 預設圖片id，圖片下載中與圖片下載失敗會使用到
 * @param modifier Modifier
 */
@Composable
fun ForumImageV2(
    imageUrl: String,
    placeholderId: Int,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Request is rebuilt only when the image URL changes
    val request = remember(imageUrl) {
        // The request is remembered only by imageUrl. If placeholderId changes while the URL stays
        // the same, the request keeps the previous placeholder until the URL changes.
        ImageRequest.Builder(context)
            .data(data = imageUrl)
            .placeholder(placeholderId)
            .error(placeholderId)
            .build()
    }
    // With a null contentDescription, accessibility services treat the image as decorative.
    AsyncImage(
        model = request,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

@Preview
@Composable
private fun ForumImageV2Preview() {
    PublicFeatureTheme {
        ForumImageV2(
            imageUrl = "https://images.example/sample.png",
            placeholderId = R.drawable.public_feature_feature_forumv2_default_image,
            modifier = Modifier
                .size(17.dp)
        )
    }
}
