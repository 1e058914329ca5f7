/*
 * Shows an article's image list in one of three ways: nothing when the list is empty, a
 * single-image view for one image, and a horizontally scrolling row for two or more. In the row,
 * the first image's loaded pixel size is classified into a layout type, which is held in state
 * shared by the whole row. That type sets the row height and is passed to every item, and each
 * item turns it into its own display size. Until the first image loads successfully, the type
 * stays Unknown and every item uses the square size. Click callbacks always receive the tapped
 * image's position in the list.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Chooses a view by list size only, so a caller gets the same `onClickImage(index)` contract
 * whether one or many images are shown.
 */
@Composable
fun ForumArticleImagesV2(
    imageUrls: List<String>,
    onClickImage: (index: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    when (imageUrls.size) {
        // An empty list composes nothing, so the passed modifier and its spacing are not applied
        // either.
        0 -> {}

        1 -> {
            // The single-image view takes a no-argument click, so index 0 is fixed here to keep
            // the indexed callback contract.
            ForumSingleImageV2(
                imageUrl = imageUrls.first(),
                onClickImage = { onClickImage(0) },
                modifier = modifier
            )
        }

        else -> {
            ForumMultipleImagesV2(
                imageUrls = imageUrls,
                onClickImage = onClickImage,
                modifier = modifier
            )
        }
    }
}

/**
 * Classifies a loaded image by comparing its sides. For example, 1200x800 gives Landscape, 600x900
 * gives Portrait and 500x500 gives Square.
 */
fun determineLayoutType(intrinsicSize: Size): MultiImageLayoutType {
    return when {
        // Size.Unspecified holds NaN sides, and NaN fails every `<=` test, so it must be checked
        // by equality. Zero or negative sides also fall back to Unknown.
        intrinsicSize == Size.Unspecified ||
            intrinsicSize.width <= 0 ||
            intrinsicSize.height <= 0 -> MultiImageLayoutType.Unknown

        intrinsicSize.width > intrinsicSize.height -> MultiImageLayoutType.Landscape
        intrinsicSize.height > intrinsicSize.width -> MultiImageLayoutType.Portrait
        else -> MultiImageLayoutType.Square
    }
}

/**
 * Returns the on-screen size for one item in the row, given the row's layout type and that item's
 * own intrinsic size. The first item always gets the fixed size for the type, so the row's anchor
 * image never changes size after its type is set.
 */
fun calculateMultiImageDisplaySize(
    layoutType: MultiImageLayoutType,
    intrinsicSize: Size,
    isFirstImage: Boolean
): DpSize {
    return when (layoutType) {
        MultiImageLayoutType.Landscape -> {
            // These items get the fixed landscape width and height: the first item, an item with
            // no usable size, and any item that is not taller than it is wide.
            if (isFirstImage ||
                intrinsicSize == Size.Unspecified ||
                intrinsicSize.width <= 0 ||
                intrinsicSize.height <= 0 ||
                intrinsicSize.height <= intrinsicSize.width
            ) {
                DpSize(
                    width = MultiImageSizeV2.LandscapeHeight,
                    height = MultiImageSizeV2.LandscapeHeight
                ).let {
                    DpSize(
                        width = MultiImageSizeV2.LandscapeWidth,
                        height = MultiImageSizeV2.LandscapeHeight
                    )
                }
            } else {
                // Reached only for a taller-than-wide item in a landscape row. The height stays
                // fixed and the width shrinks by the aspect ratio, so a 300x600 image becomes half
                // as wide as the landscape height.
                val ratio = intrinsicSize.width / intrinsicSize.height
                DpSize(
                    width = MultiImageSizeV2.LandscapeHeight * ratio,
                    height = MultiImageSizeV2.LandscapeHeight
                )
            }
        }

        MultiImageLayoutType.Portrait -> {
            // These items keep the fixed portrait size: the first item, an item with no usable
            // size, and any item that is not wider than it is tall.
            if (isFirstImage ||
                intrinsicSize == Size.Unspecified ||
                intrinsicSize.width <= 0 ||
                intrinsicSize.height <= 0 ||
                intrinsicSize.width <= intrinsicSize.height
            ) {
                DpSize(
                    width = MultiImageSizeV2.PortraitWidth,
                    height = MultiImageSizeV2.PortraitHeight
                )
            } else {
                // Reached only for a wider-than-tall item in a portrait row. The width stays fixed
                // and the height shrinks, so an 800x400 image is half as tall as the portrait
                // width.
                val ratio = intrinsicSize.height / intrinsicSize.width
                DpSize(
                    width = MultiImageSizeV2.PortraitWidth,
                    height = MultiImageSizeV2.PortraitWidth * ratio
                )
            }
        }

        // Unknown shares the square size, so items shown before the first image has loaded, or
        // after it fails to load, are laid out as squares.
        MultiImageLayoutType.Square,
        MultiImageLayoutType.Unknown -> {
            DpSize(
                width = MultiImageSizeV2.SquareSize,
                height = MultiImageSizeV2.SquareSize
            )
        }
    }
}

@Composable
private fun ForumMultipleImagesV2(
    imageUrls: List<String>,
    onClickImage: (index: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts as Unknown and is written at most once, by the first item's callback, so the row's
    // layout does not flip if later loads report other sizes.
    var layoutType by remember { mutableStateOf(MultiImageLayoutType.Unknown) }
    // The row height follows the layout type, so the row resizes once when the first image's type
    // becomes known.
    val targetRowHeight = when (layoutType) {
        MultiImageLayoutType.Landscape -> MultiImageSizeV2.LandscapeHeight
        MultiImageLayoutType.Portrait -> MultiImageSizeV2.PortraitHeight
        MultiImageLayoutType.Square,
        MultiImageLayoutType.Unknown -> MultiImageSizeV2.SquareSize
    }

    LazyRow(
        modifier = modifier.height(targetRowHeight),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The key pairs the index with the URL so that repeated URLs in the list still give unique
        // keys.
        itemsIndexed(
            items = imageUrls,
            key = { index, url -> "$index-$url" }
        ) { index, url ->
            ForumMultipleImageItemV2(
                imageUrl = url,
                layoutType = layoutType,
                isFirstImage = index == 0,
                index = index,
                // Only the first image decides the layout type of the whole row
                onImageSizeLoaded = if (index == 0) {
                    { size ->
                        if (layoutType == MultiImageLayoutType.Unknown) {
                            // The Unknown guard keeps the first classification, even if the first
                            // item reports its size again when it is recomposed.
                            layoutType = determineLayoutType(size)
                        }
                    }
                } else {
                    null
                },
                onClick = { onClickImage(index) }
            )
        }
    }
}

@Composable
private fun ForumMultipleImageItemV2(
    imageUrl: String,
    layoutType: MultiImageLayoutType,
    isFirstImage: Boolean,
    index: Int,
    onImageSizeLoaded: ((Size) -> Unit)?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed on the URL, so the request is rebuilt only when the URL changes and not on every
    // recomposition.
    val request = remember(imageUrl) {
        ImageRequest.Builder(context)
            .data(imageUrl)
            .placeholder(R.drawable.public_feature_feature_forumv2_image_placeholder_large)
            .error(R.drawable.public_feature_feature_forumv2_image_placeholder_large)
            .build()
    }
    val painter = rememberAsyncImagePainter(model = request)
    // Observed as state so that this item recomposes when loading moves to Success or Error, which
    // is when the painter's intrinsic size changes.
    val painterState by painter.state.collectAsStateWithLifecycle()
    val intrinsicSize = painter.intrinsicSize

    // Restarts whenever the state or the size changes, and reports the size only after a
    // successful load, so placeholder or error sizes never decide the row type.
    LaunchedEffect(painterState, intrinsicSize) {
        if (isFirstImage && painterState is AsyncImagePainter.State.Success) {
            onImageSizeLoaded?.invoke(intrinsicSize)
        }
    }

    // Non-first items are sized against the row's type, so a wide item in a portrait row uses its
    // own aspect ratio.
    val displaySize = calculateMultiImageDisplaySize(layoutType, intrinsicSize, isFirstImage)
    // Clipping comes before clickable, so the click ripple stays inside the rounded corners.
    val itemModifier = modifier
        .size(width = displaySize.width, height = displaySize.height)
        .clip(RoundedCornerShape(4.dp))
        .clickable(onClick = onClick)
        .testTagWithResourceId(
            if (isFirstImage) {
                "article_multiImage_first_view"
            } else {
                "article_multiImage_${index}_view"
            }
        )

    // Crop fills the computed box, cutting off overflow when the image's ratio differs from the
    // box's ratio.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = itemModifier,
        contentScale = ContentScale.Crop
    )
}

@Preview
@Composable
private fun ForumMultipleImagesV2LandscapePreview() {
    PublicFeatureTheme {
        ForumMultipleImagesV2(
            imageUrls = getPreviewImagesV2(5),
            onClickImage = {}
        )
    }
}

@Preview
@Composable
private fun ForumMultipleImagesV2PortraitPreview() {
    PublicFeatureTheme {
        ForumMultipleImagesV2(
            imageUrls = getPreviewImagesV2(5),
            onClickImage = {}
        )
    }
}

@Preview
@Composable
private fun ForumMultipleImagesV2SquarePreview() {
    PublicFeatureTheme {
        ForumMultipleImagesV2(
            imageUrls = getPreviewImagesV2(5),
            onClickImage = {}
        )
    }
}

@Preview
@Composable
private fun ForumArticleImagesV2OneImagePreview() {
    PublicFeatureTheme {
        ForumArticleImagesV2(
            imageUrls = getPreviewImagesV2(1),
            onClickImage = {}
        )
    }
}

@Preview
@Composable
private fun ForumArticleImagesV2TwoImagePreview() {
    PublicFeatureTheme {
        ForumArticleImagesV2(
            imageUrls = getPreviewImagesV2(2),
            onClickImage = {}
        )
    }
}

@Preview
@Composable
private fun ForumArticleImagesV2ThreeImagePreview() {
    PublicFeatureTheme {
        ForumArticleImagesV2(
            imageUrls = getPreviewImagesV2(3),
            onClickImage = {}
        )
    }
}

/**
 * Only the count matters to the previews, since list size alone picks which view is shown.
 */
private fun getPreviewImagesV2(count: Int): List<String> =
    List(count) { "" }
