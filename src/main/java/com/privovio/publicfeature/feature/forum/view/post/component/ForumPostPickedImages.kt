/*
 * Lays out one to three picked images for a forum post in a row that is always 200dp high, with a
 * delete icon in the corner of each tile. The public entry point chooses one of three private
 * layouts from the list size. Each layout builds its tiles from one shared tile composable. It
 * turns the caller's index-taking callbacks into no-argument lambdas that pass the tile's fixed
 * list position, so taps report index 0, 1 or 2. Three previews call the entry point with lists of
 * one, two and three entries built by a small helper.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.feature.forum.view.common.image.ForumImage
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Only sizes 1, 2 and 3 draw tiles, because the when has no else branch. An empty list, or four or
 * more URLs, leaves the row empty, but it still takes the full width and 200dp of height.
 * Callbacks receive the position in imageUrls. For example, deleting the lower tile of the right
 * column in the three-image layout calls onClickDelete(2).
 */
@Composable
fun ForumPostPickedImages(
    imageUrls: List<String>,
    onClickImage: (Int) -> Unit,
    onClickDelete: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(200.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        when (imageUrls.size) {
            1 -> ForumPostPickedOneImageLayout(
                imageUrl = imageUrls[0],
                onClickImage = onClickImage,
                onClickDelete = onClickDelete
            )
            2 -> ForumPostPickedTwoImageLayout(
                imageUrls = imageUrls,
                onClickImage = onClickImage,
                onClickDelete = onClickDelete
            )
            3 -> ForumPostPickedThreeImageLayout(
                imageUrls = imageUrls,
                onClickImage = onClickImage,
                onClickDelete = onClickDelete
            )
        }
    }
}

/**
 * Draws a single tile. The image fills the Box and the whole image area is clickable. The delete
 * icon is declared after it, so it is drawn on top at TopEnd, inset 5dp. Taps on the icon hit it
 * first and go to onClickDelete rather than onClickImage.
 */
@Composable
private fun ForumPostPickedImage(
    imageUrl: String,
    @DrawableRes placeholderId: Int,
    onClickImage: () -> Unit,
    onClickDelete: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        ForumImage(
            imageUrl = imageUrl,
            placeholderId = placeholderId,
            modifier = Modifier
                .fillMaxSize()
                .clickable(onClick = onClickImage)
        )
        Image(
            painter = painterResource(id = R.drawable.public_feature_feature_forum_post_remove_media),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 5.dp, end = 5.dp)
                .clickable(onClick = onClickDelete)
        )
    }
}

/**
 * Handles the single-image case, and the index is always 0. No weight is applied, so the tile's
 * size follows the fillMaxSize image, and it takes the whole width and height the parent row gives
 * it.
 */
@Composable
private fun ForumPostPickedOneImageLayout(
    imageUrl: String,
    onClickImage: (Int) -> Unit,
    onClickDelete: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    ForumPostPickedImage(
        imageUrl = imageUrl,
        placeholderId = R.drawable.public_feature_feature_forum_image_placeholder_large,
        onClickImage = { onClickImage(0) },
        onClickDelete = { onClickDelete(0) },
        modifier = modifier
    )
}

/**
 * Both tiles use weight(1f) with a 4dp gap, so each gets half of the width that remains after the
 * gap. A 360dp-wide row, for example, gives two 178dp tiles.
 */
@Composable
private fun ForumPostPickedTwoImageLayout(
    imageUrls: List<String>,
    onClickImage: (Int) -> Unit,
    onClickDelete: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        ForumPostPickedImage(
            imageUrl = imageUrls[0],
            placeholderId = R.drawable.public_feature_feature_forum_image_placeholder_large,
            onClickImage = { onClickImage(0) },
            onClickDelete = { onClickDelete(0) },
            modifier = Modifier.weight(1f)
        )
        ForumPostPickedImage(
            imageUrl = imageUrls[1],
            placeholderId = R.drawable.public_feature_feature_forum_image_placeholder_large,
            onClickImage = { onClickImage(1) },
            onClickDelete = { onClickDelete(1) },
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * The left tile and the right column each take half the width. Inside the column, two tiles with
 * the small placeholder split the 200dp height with a 4dp gap, so each is (200 - 4) / 2 = 98dp
 * tall. Indices run left tile 0, upper right 1, lower right 2.
 */
@Composable
private fun ForumPostPickedThreeImageLayout(
    imageUrls: List<String>,
    onClickImage: (Int) -> Unit,
    onClickDelete: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        ForumPostPickedImage(
            imageUrl = imageUrls[0],
            placeholderId = R.drawable.public_feature_feature_forum_image_placeholder_large,
            onClickImage = { onClickImage(0) },
            onClickDelete = { onClickDelete(0) },
            modifier = Modifier.weight(1f)
        )
        // The column needs weight(1f) so that it matches the left tile's width. Its children's own
        // weights then divide only the vertical space.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            ForumPostPickedImage(
                imageUrl = imageUrls[1],
                placeholderId = R.drawable.public_feature_feature_forum_image_placeholder_small,
                onClickImage = { onClickImage(1) },
                onClickDelete = { onClickDelete(1) },
                modifier = Modifier.weight(1f)
            )
            ForumPostPickedImage(
                imageUrl = imageUrls[2],
                placeholderId = R.drawable.public_feature_feature_forum_image_placeholder_small,
                onClickImage = { onClickImage(2) },
                onClickDelete = { onClickDelete(2) },
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * Each preview passes a list sized to reach one branch of the when in ForumPostPickedImages, and
 * the click handlers do nothing.
 */
@Preview
@Composable
private fun ForumPostPickedImagesOneImagePreview() {
    PublicFeatureTheme {
        ForumPostPickedImages(
            imageUrls = getPreviewImages(1),
            onClickImage = {},
            onClickDelete = {}
        )
    }
}

@Preview
@Composable
private fun ForumPostPickedImagesTwoImagePreview() {
    PublicFeatureTheme {
        ForumPostPickedImages(
            imageUrls = getPreviewImages(2),
            onClickImage = {},
            onClickDelete = {}
        )
    }
}

@Preview
@Composable
private fun ForumPostPickedImagesThreeImagePreview() {
    PublicFeatureTheme {
        ForumPostPickedImages(
            imageUrls = getPreviewImages(3),
            onClickImage = {},
            onClickDelete = {}
        )
    }
}

/**
 * Builds a list of count equal strings. Only the number of entries matters here, since the size
 * alone decides which layout the previews show.
 */
private fun getPreviewImages(count: Int): List<String> = mutableListOf<String>().apply {
    for (i in 0 until count) {
        add("")
    }
}
