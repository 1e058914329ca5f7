/*
 * Arranges up to three post images inside a fixed 4:3 area, with the first image on the left and
 * any second and third images stacked in a right-hand column. The composable reads only the first
 * three URLs and stops laying out at the first missing one. It picks each image's placeholder
 * through getImagePlaceholderId, and the previews feed it lists of one, two and three entries.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 社團貼文圖片
 */
@Composable
fun SearchForumArticleImages(
    imageUrls: List<String>,
    modifier: Modifier = Modifier
) {
    // The 1.3333 aspect ratio sets the height from the width: a 300dp-wide row is about 225dp
    // tall. It keeps that space even when the list is empty.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.3333f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // An empty list returns here, so the row stays blank. With one URL, this image is the only
        // weighted child and fills the whole row.
        val firstImage = imageUrls.getOrNull(0) ?: return@Row
        SearchForumImage(
            imageUrl = firstImage,
            placeholderId = getImagePlaceholderId(imageUrls),
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
        )

        // With only one URL, returning here skips the spacer as well as the column. With two or
        // more, the first image and the column each get weight 1 and split the width left after
        // the 4dp gap.
        val secondImage = imageUrls.getOrNull(1) ?: return@Row
        Spacer(modifier = Modifier.width(4.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Without a third URL, this image is the only weighted child of the column and takes
            // its full height.
            SearchForumImage(
                imageUrl = secondImage,
                placeholderId = getImagePlaceholderId(imageUrls),
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            )

            val thirdImage = imageUrls.getOrNull(2)
            // A third URL splits the column height between two images with a 4dp gap, and that
            // third image always uses the small placeholder.
            if (thirdImage != null) {
                Spacer(modifier = Modifier.height(4.dp))
                SearchForumImage(
                    imageUrl = thirdImage,
                    placeholderId = R.drawable.public_feature_feature_search_image_placeholder_small,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                )
            }
        }
    }
}

@DrawableRes
private fun getImagePlaceholderId(imageUrls: List<String>): Int {
    // Fewer than three URLs give the large placeholder, for example two URLs put the large one on
    // both images. Three or more give the small one.
    return if (imageUrls.size < 3) {
        R.drawable.public_feature_feature_search_image_placeholder_large
    } else {
        R.drawable.public_feature_feature_search_image_placeholder_small
    }
}

@Composable
@Preview
private fun SearchForumArticleImagesOneImagePreview() {
    PublicFeatureTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(16.dp)
        ) {
            SearchForumArticleImages(imageUrls = getPreviewImages(1))
        }
    }
}

@Composable
@Preview
private fun SearchForumArticleImagesTwoImagePreview() {
    PublicFeatureTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(16.dp)
        ) {
            SearchForumArticleImages(imageUrls = getPreviewImages(2))
        }
    }
}

@Composable
@Preview
private fun SearchForumArticleImagesThreeImagePreview() {
    PublicFeatureTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(16.dp)
        ) {
            SearchForumArticleImages(imageUrls = getPreviewImages(3))
        }
    }
}

private fun getPreviewImages(count: Int): List<String> {
    // Builds a list of count entries so that each preview hits a different layout branch.
    return mutableListOf<String>().apply {
        repeat(count) {
            add("")
        }
    }
}
