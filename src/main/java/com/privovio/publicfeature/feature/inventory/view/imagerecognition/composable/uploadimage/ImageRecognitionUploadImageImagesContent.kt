/*
 * Renders a horizontal, scrollable strip of fixed-size tiles for an image-recognition upload step:
 * first the static example drawables, then one tile per uploaded image chosen by its state, then
 * an add tile while the upload count is under the limit. The tiles hold no list state and only
 * report taps through callbacks that carry the image's index in uploadImages, so the caller must
 * update the list itself, for example moving a Loading item on when onLoadingImageFinished fires.
 * The loading tile runs its own progress, collecting getInventoryLoadingProgressFlow into an
 * animated float. Every tile gets its frame from uploadImageModifier.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.utils.getInventoryLoadingProgressFlow
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUploadImage
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF121212
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF4F4F
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.flow.collectLatest

/**
 * Upper bound on uploadImages.size while the add tile is still shown; example images do not count
 * toward it.
 */
private const val UPLOAD_IMAGE_LIMIT = 5

/**
 * Every index passed to the callbacks is a position in uploadImages, not in the row: with 2
 * examples, the image at row position 3 reports index 1.
 */
@Composable
fun ImageRecognitionUploadImageImagesContent(
    exampleImageResIds: List<Int>,
    uploadImages: List<ImageRecognitionUploadImage>,
    modifier: Modifier = Modifier,
    onBrowseImage: (Int) -> Unit = {},
    onRemoveImage: (Int) -> Unit = {},
    onReUploadImage: (Int) -> Unit = {},
    onAddImage: () -> Unit = {},
    onLoadingImageFinished: (Int) -> Unit = {}
) {
    LazyRow(
        modifier = modifier
            .fillMaxWidth(),
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 16.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Examples are emitted by count with no key, so they always occupy the first
        // exampleImageResIds.size positions of the row.
        items(exampleImageResIds.size) { index ->
            ImageRecognitionUploadImageExampleImage(imgRes = exampleImageResIds[index])
        }

        // Items have no key, so state remembered inside a tile, such as the loading tile's
        // progress, stays with the row position; removing an earlier image moves later items into
        // positions whose remembered state belongs to another item.
        itemsIndexed(uploadImages) { index, data ->
            when (data.state) {

                // The index is captured when this item is composed; a new lambda on each
                // recomposition re-creates the loading tile's finish listener, which is keyed on
                // it.
                ImageRecognitionUploadImage.State.Loading -> ImageRecognitionUploadImageLoadingImage(
                    onFinishLoading = {
                        onLoadingImageFinished(index)
                    }
                )

                // Loaded and RecognitionSuccess tiles report browse and remove through the same
                // two callbacks; only the failure tile offers re-upload instead.
                ImageRecognitionUploadImage.State.Loaded -> ImageRecognitionUploadImageLoadedImage(
                    imagePath = data.imagePath,
                    onClickBrowse = {
                        onBrowseImage(index)
                    },
                    onClickRemove = {
                        onRemoveImage(index)
                    }
                )

                // A failed tile offers no remove action, so it keeps counting toward the limit
                // until the caller replaces it.
                ImageRecognitionUploadImage.State.RecognitionFailure -> ImageRecognitionUploadImageRecognitionFailureImage(
                    imagePath = data.imagePath,
                    onReUpload = {
                        onReUploadImage(index)
                    }
                )

                ImageRecognitionUploadImage.State.RecognitionSuccess -> ImageRecognitionUploadImageRecognitionSuccessImage(
                    imagePath = data.imagePath,
                    onBrowseImage = {
                        onBrowseImage(index)
                    },
                    onRemoveImage = {
                        onRemoveImage(index)
                    }
                )
            }
        }

        // The count covers images in every state: with 4 images the add tile shows, and once a
        // fifth, even one still loading, is added it disappears.
        if (uploadImages.size < UPLOAD_IMAGE_LIMIT) {
            item {
                ImageRecognitionUploadImageAddImage(
                    onAddImage = onAddImage
                )
            }
        }
    }
}

@Preview
@Composable
private fun ImageRecognitionUploadImageImagesContentPreview() {
    PublicFeatureTheme {
    }
}

/**
 * Example tile: the drawable fills the frame and a 46 dp caption bar, fading from a faint dark
 * tint to solid black, sits along its bottom edge with white centred text.
 */
@Composable
internal fun ImageRecognitionUploadImageExampleImage(
    @DrawableRes imgRes: Int,
    modifier: Modifier = Modifier
) {
    // BottomCenter places the caption bar at the bottom; the image is drawn first, so the bar is
    // layered over it.
    Box(
        modifier = modifier.uploadImageModifier(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Image(
            painter = painterResource(imgRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(),
        )
        // The gradient stops at black by mid-height and stays there, so the lower half of the bar
        // behind the text is opaque.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            ColorFF121212.copy(alpha = 0.1f),
                            Color.Black,
                            Color.Black
                        )
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "上傳範例",
                textAlign = TextAlign.Center,
                fontSize = 14.textDp,
                color = Color.White,
                style = LocalTextStyle.current.copy(
                    platformStyle = PlatformTextStyle(includeFontPadding = true)
                )
            )
        }
    }
}

@Preview
@Composable
private fun ImageRecognitionUploadImageExampleImagePreview() {
    PublicFeatureTheme {
    }
}

/**
 * Loaded tile: tapping the photo calls onClickBrowse through the Card, while the top-end delete
 * icon calls onClickRemove.
 */
@Composable
internal fun ImageRecognitionUploadImageLoadedImage(
    imagePath: String,
    onClickBrowse: () -> Unit,
    onClickRemove: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.uploadImageModifier(),
        contentAlignment = Alignment.TopStart
    ) {
        Card(
            onClick = onClickBrowse
        ) {
            // FillWidth scales the photo to the tile's width; a photo taller than the frame is cut
            // off by the clip from uploadImageModifier.
            AsyncImage(
                modifier = Modifier
                    .fillMaxSize(),
                model = imagePath,
                contentScale = ContentScale.FillWidth,
                contentDescription = null
            )
        }
        // Declared after the Card, so it is drawn on top, and its own clickable handles taps on
        // the icon.
        Image(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(4.dp)
                .size(24.dp)
                .clickable {
                    onClickRemove()
                },
            imageVector = ImageVector.vectorResource(R.drawable.public_feature_feature_inventory_image_recognition_upload_image_delete),
            contentDescription = "remove image"
        )
    }
}

@Preview
@Composable
private fun ImageRecognitionUploadImageLoadedImagePreview() {
    PublicFeatureTheme {
    }
}

/**
 * Loading tile: shows a progress bar fed by a timed flow and calls onFinishLoading once the
 * animated bar settles at 1 or more.
 */
@Composable
internal fun ImageRecognitionUploadImageLoadingImage(
    onFinishLoading: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Target for the animation; only the flow collector below writes it, and the bar reads the
    // animated value, not this one.
    var value: Float by remember {
        mutableFloatStateOf(0f)
    }
    // Called with the value each animation settles on; the >= 1f check keeps intermediate targets
    // such as 0.3 from finishing the tile, so only a final value of at least 1 reaches the
    // callback.
    val finishedListener = remember(onFinishLoading) {
        { progress: Float ->
            if (progress >= 1f) {
                onFinishLoading()
            }
        }
    }
    // Each new value from the flow starts an animation toward it, so the bar moves smoothly
    // between steps instead of jumping.
    val animateValue by animateFloatAsState(
        targetValue = value,
        label = "ImageRecognitionUploadImageAnimation",
        finishedListener = finishedListener
    )

    // Keyed on Unit, the flow is collected once per entry into composition; a lazy item scrolled
    // away and back is composed afresh, so its progress starts again from 0.
    LaunchedEffect(key1 = Unit) {
        // Finishing depends on this flow eventually emitting a value of at least 1f; anything
        // lower leaves the tile loading and onFinishLoading uncalled.
        getInventoryLoadingProgressFlow(
            intervals = floatArrayOf(
                0f, 0f,
                0.2f,
                0.3f
            ),
            delayTimeInMillis = 200L
        ).collectLatest {
            // Assigning the state is instantaneous, so collectLatest never has a pending block to
            // cancel here.
            value = it
        }
    }

    // Centers the 3 dp bar vertically inside the full-height tile frame.
    Column(
        modifier = modifier
            .uploadImageModifier(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Padding comes after height and before clip, so the drawn bar sits 20 dp in from each
        // side of the tile, and the 100 dp corner radius rounds its ends into a pill.
        LinearProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .height(3.dp)
                .padding(horizontal = 20.dp)
                .clip(RoundedCornerShape(100.dp)),
            progress = animateValue,
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            backgroundColor = LocalExtensionColorScheme.current.borderPrimary
        )
    }
}

@Preview
@Composable
private fun ImageRecognitionUploadImageLoadingImagePreview() {
    PublicFeatureTheme {
    }
}

/**
 * Success tile: the same browse and remove layout as the loaded tile, with a success strip
 * overlaid along the bottom.
 */
@Composable
internal fun ImageRecognitionUploadImageRecognitionSuccessImage(
    imagePath: String,
    onBrowseImage: () -> Unit,
    onRemoveImage: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.uploadImageModifier(),
        contentAlignment = Alignment.TopStart
    ) {
        Card(
            onClick = onBrowseImage
        ) {
            AsyncImage(
                modifier = Modifier.fillMaxSize(),
                model = imagePath,
                contentScale = ContentScale.FillWidth,
                contentDescription = null
            )
        }
        Image(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(4.dp)
                .size(24.dp)
                .clickable {
                    onRemoveImage()
                },
            imageVector = ImageVector.vectorResource(R.drawable.public_feature_feature_inventory_image_recognition_upload_image_delete),
            contentDescription = "remove image"
        )

        // Declared last, so the strip is drawn over the lower part of the photo.
        ImageRecognitionUploadImageRecognitionSuccessSymbol(
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
}

/**
 * The gradient runs from transparent to 70 % green, so the strip fades in over the photo behind
 * the centred 16 dp icon.
 */
@Composable
private fun ImageRecognitionUploadImageRecognitionSuccessSymbol(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        ColorFF39B54A.copy(alpha = 0.7f)
                    )
                )
            )
            .padding(vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        Image(
            modifier = Modifier
                .size(16.dp),
            imageVector = ImageVector.vectorResource(R.drawable.public_feature_feature_inventory_image_recognition_success),
            contentDescription = null
        )
    }
}

@Preview
@Composable
private fun ImageRecognitionUploadImageRecognitionSuccessImagePreview() {
    PublicFeatureTheme {
    }
}

/**
 * Failure tile: the whole tile calls onReUpload; layers stack in order as photo, dark mask,
 * centred re-upload prompt and a red failure strip at the bottom.
 */
@Composable
internal fun ImageRecognitionUploadImageRecognitionFailureImage(
    imagePath: String,
    onReUpload: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable follows the clip inside uploadImageModifier, so its ripple stays within the
    // rounded corners.
    Box(
        modifier = modifier
            .uploadImageModifier()
            .clickable {
                onReUpload()
            },
        contentAlignment = Alignment.TopStart
    ) {
        AsyncImage(
            modifier = Modifier.fillMaxSize(),
            model = imagePath,
            contentScale = ContentScale.FillWidth,
            contentDescription = null
        )

        // Placed between the photo and the prompt so it darkens only the photo and leaves the
        // prompt text at full contrast.
        ImageRecognitionUploadImageRecognitionFailureMask()

        ImageRecognitionUploadImageRecognitionFailureReUpload(
            modifier = Modifier
                .align(Alignment.Center)
        )

        ImageRecognitionUploadImageRecognitionFailureSymbol(
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
}

/**
 * A 60 % black layer covering the whole tile.
 */
@Composable
private fun ImageRecognitionUploadImageRecognitionFailureMask(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                Color.Black.copy(alpha = 0.6f)
            )
    )
}

/**
 * Icon above a label, 4 dp apart, centred horizontally; the caller positions the column in the
 * tile centre.
 */
@Composable
private fun ImageRecognitionUploadImageRecognitionFailureReUpload(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.public_feature_feature_inventory_image_recognition_re_upload),
            contentDescription = null
        )
        Text(
            text = stringResource(R.string.public_feature_feature_inventory_image_recognition_re_upload),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            style = LocalTextStyle.current.copy(
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            )
        )
    }
}

/**
 * Red counterpart of the success strip: a transparent-to-70 % red gradient behind a centred 12 sp
 * failure label.
 */
@Composable
private fun ImageRecognitionUploadImageRecognitionFailureSymbol(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        ColorFFFF4F4F.copy(alpha = 0.7f)
                    )
                )
            )
            .padding(vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.public_feature_feature_inventory_image_recognition_analysis_failure),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 12.textDp,
            style = LocalTextStyle.current.copy(
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            )
        )
    }
}

@Preview
@Composable
private fun ImageRecognitionUploadImageRecognitionFailureImagePreview() {
    PublicFeatureTheme {
    }
}

/**
 * Add tile: an add icon tinted with the primary text colour over a label; tapping anywhere on it
 * calls onAddImage.
 */
@Composable
private fun ImageRecognitionUploadImageAddImage(
    onAddImage: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable is applied before uploadImageModifier, so unlike the failure tile its ripple is
    // not cut to the rounded corners.
    Column(
        modifier = modifier
            .clickable { onAddImage() }
            .uploadImageModifier(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            modifier = Modifier.size(20.dp),
            imageVector = ImageVector.vectorResource(R.drawable.public_feature_feature_inventory_image_recognition_upload_image_add),
            contentDescription = "Add image",
            colorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary)
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = "點擊新增",
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Preview
@Composable
private fun ImageRecognitionUploadImageAddImagePreview() {
    ImageRecognitionUploadImageAddImage(
        onAddImage = {

        }
    )
}

/**
 * Composable because it reads LocalExtensionColorScheme, so it can be used only while composing;
 * caller modifiers come first in the chain.
 */
@SuppressLint("ModifierFactoryUnreferencedReceiver")
@Composable
private fun Modifier.uploadImageModifier(): Modifier {
    // Fixed 90 by 195 dp frame; content is clipped to 4 dp corners and a 1 dp border is drawn on
    // the same shape.
    return size(width = 90.dp, height = 195.dp)
        .clip(RoundedCornerShape(4.dp))
        .border(
            width = 1.dp,
            color = LocalExtensionColorScheme.current.borderSecondary,
            RoundedCornerShape(4.dp)
        )
}
