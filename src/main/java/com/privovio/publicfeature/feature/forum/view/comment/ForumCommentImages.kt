/*
 * Lays out up to three comment images in a fixed 4:3 box. The first two images share a top row,
 * and a third image fills a second row below it. Each image reports its own index through
 * onClickImage. The placeholder for the top images depends on how many URLs the list holds, while
 * the third image always uses the large placeholder. Previews render the one-, two- and
 * three-image cases.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.feature.forum.view.common.image.ForumImage
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumCommentImages(
    imageUrls: List<String>,
    onClickImage: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // aspectRatio(1.3333f) makes the height about three quarters of the width, so 328 dp wide
    // gives roughly 246 dp. That is why the previews use 328 by 246.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.3333f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The row has weight 1f inside the Column. With one or two URLs it is the only weighted
        // child and takes the full height. With a third URL, the row and the bottom image split
        // the height left after the 4 dp spacer equally.
        Row(
            modifier = Modifier.weight(weight = 1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // For an empty list neither branch draws anything, but the Column still keeps its
            // aspect-ratio space. URLs past index 2 are never shown.
            imageUrls.getOrNull(0)?.let {
                ForumImage(
                    imageUrl = it,
                    placeholderId = imageUrls.getImagePlaceholderId(),
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .clickable(
                            onClick = {
                                onClickImage(0)
                            }
                        )
                        .testTagWithResourceId("comment_first_image_view")
                )
                // Both top images have weight 1f, so two images split the row width equally after
                // the 4 dp gap, and a single image fills the whole row.
                imageUrls.getOrNull(1)?.let {
                    Spacer(modifier = Modifier.width(4.dp))
                    ForumImage(
                        imageUrl = it,
                        placeholderId = imageUrls.getImagePlaceholderId(),
                        modifier = Modifier
                            .weight(weight = 1f)
                            .fillMaxHeight()
                            .clickable(
                                onClick = {
                                    onClickImage(1)
                                }
                            )
                            .testTagWithResourceId("comment_second_image_view")
                    )
                }
            }
        }
        // This image is a child of the Column rather than the Row, so it spans the full width
        // under the top row and reports index 2.
        imageUrls.getOrNull(2)?.let {
            Spacer(modifier = Modifier.height(4.dp))
            ForumImage(
                imageUrl = it,
                placeholderId = R.drawable.public_feature_feature_forum_image_placeholder_large,
                modifier = Modifier
                    .weight(weight = 1f)
                    .fillMaxWidth()
                    .clickable(
                        onClick = {
                            onClickImage(2)
                        }
                    )
                    .testTagWithResourceId("comment_third_image_view")
            )
        }
    }
}

/**
 * The result is decided by list size alone. With 1 or 2 URLs it returns the large placeholder, and
 * with 3 or more it returns the small one, since the top row is then only about half the box
 * height.
 */
private fun List<String>.getImagePlaceholderId(): Int {
    return if (size < 3) {
        R.drawable.public_feature_feature_forum_image_placeholder_large
    } else {
        R.drawable.public_feature_feature_forum_image_placeholder_small
    }
}

@Preview(
    widthDp = 328,
    heightDp = 246
)
@Composable
private fun ForumCommentImagesOneImagePreview() {
    PublicFeatureTheme {
        ForumCommentImages(
            imageUrls = getPreviewImages(count = 1),
            onClickImage = {

            }
        )
    }
}

@Preview(
    widthDp = 328,
    heightDp = 246
)
@Composable
private fun ForumCommentImagesTwoImagePreview() {
    PublicFeatureTheme {
        ForumCommentImages(
            imageUrls = getPreviewImages(count = 2),
            onClickImage = {

            }
        )
    }
}

@Preview(
    widthDp = 328,
    heightDp = 246
)
@Composable
private fun ForumCommentImagesThreeImagePreview() {
    PublicFeatureTheme {
        ForumCommentImages(
            imageUrls = getPreviewImages(count = 3),
            onClickImage = {

            }
        )
    }
}

/**
 * The layout depends only on the list's size, so each preview passes count empty strings.
 */
private fun getPreviewImages(count: Int): List<String> = (0 until count).map { "" }
