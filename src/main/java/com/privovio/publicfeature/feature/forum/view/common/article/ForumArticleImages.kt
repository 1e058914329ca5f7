/*
 * Lays out an article's first three image URLs in a fixed 4:3 row and reports taps by image index.
 * A single image fills the row. A second image shares the width with the first. A third stacks
 * under the second in the right column. The placeholder chosen depends on the list size, and the
 * previews render the one-, two- and three-image layouts.
 */
package com.privovio.publicfeature.feature.forum.view.common.article

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.feature.forum.view.common.image.ForumImage
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 顯示文章最多3張圖片
 * @param imageUrls 文章的圖片們
 * @param onClickImage 點到圖片後會回傳第幾張被點到
 */
@Composable
fun ForumArticleImages(
    imageUrls: List<String>,
    onClickImage: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Height follows from width: a 400dp-wide row is 400 / 1.3333 ≈ 300dp tall, whatever the image
    // count.
    Row(
        modifier = modifier
            .fillMaxWidth()
            // 4:3 比例
            .aspectRatio(1.3333f)
    ) {
        // The calls are nested, so each image renders only if the ones before it exist, and URLs
        // past index 2 are ignored. An empty list leaves the row blank but still takes its 4:3
        // space.
        imageUrls.getOrNull(0)?.let {
            // With weight 1 and no sibling, this image takes the full width. When a second image
            // exists, it gets half of the width left after the 4dp spacer.
            ForumImage(
                imageUrl = it,
                placeholderId = getImagePlaceholderId(imageUrls),
                modifier = Modifier
                    .weight(1F)
                    .fillMaxHeight()
                    .clickable { onClickImage(0) }
                    .testTagWithResourceId("article_first_image_view")
            )

            imageUrls.getOrNull(1)?.let {
                Spacer(modifier = Modifier.width(4.dp))
                // Both images in this column have weight 1, so they split its height equally when
                // a third image is present.
                Column(modifier = Modifier.weight(1F)) {
                    ForumImage(
                        imageUrl = it,
                        placeholderId = getImagePlaceholderId(imageUrls),
                        modifier = Modifier
                            .weight(1F)
                            .fillMaxWidth()
                            .clickable { onClickImage(1) }
                            .testTagWithResourceId("article_second_image_view")
                    )

                    // The small placeholder is fixed here because this branch runs only with three
                    // or more URLs, which is the same case where the helper picks small.
                    imageUrls.getOrNull(2)?.let {
                        Spacer(modifier = Modifier.height(4.dp))
                        ForumImage(
                            imageUrl = it,
                            placeholderId = R.drawable.public_feature_feature_forum_image_placeholder_small,
                            modifier = Modifier
                                .weight(1F)
                                .fillMaxWidth()
                                .clickable { onClickImage(2) }
                                .testTagWithResourceId("article_third_image_view")
                        )
                    }
                }
            }
        }
    }
}

private fun getImagePlaceholderId(imageUrls: List<String>): Int {
    // Three or more URLs give the small placeholder and fewer give the large one. For example, two
    // URLs give large for both images.
    return if (imageUrls.size >= 3) return R.drawable.public_feature_feature_forum_image_placeholder_small
    else R.drawable.public_feature_feature_forum_image_placeholder_large
}

/**
 * Each preview uses the same call with only the image count changed, and the tap callback does
 * nothing.
 */
@Preview(name = "只有一張圖")
@Composable
private fun ForumArticleImagesOneImagePreview() {
    PublicFeatureTheme {
        ForumArticleImages(
            imageUrls = getPreviewImages(1),
            onClickImage = {}
        )
    }
}

@Preview(name = "有兩張圖")
@Composable
private fun ForumArticleImagesTwoImagePreview() {
    PublicFeatureTheme {
        ForumArticleImages(
            imageUrls = getPreviewImages(2),
            onClickImage = {}
        )
    }
}

@Preview(name = "有三張圖")
@Composable
private fun ForumArticleImagesThreeImagePreview() {
    PublicFeatureTheme {
        ForumArticleImages(
            imageUrls = getPreviewImages(3),
            onClickImage = {}
        )
    }
}

/**
 * Builds a list of count identical entries, used only to choose which layout branch renders.
 */
private fun getPreviewImages(count: Int): List<String> {
    return (0 until count).map {
        ""
    }
}
