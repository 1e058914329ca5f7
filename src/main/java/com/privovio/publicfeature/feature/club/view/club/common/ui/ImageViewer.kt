/*
 * Shows one image that can be pinch-zoomed, panned and double-tapped back to normal size. Each
 * ImageViewer overload keeps the loaded Drawable in state and loads it in a LaunchedEffect on a
 * shared, width-limited IO dispatcher. It draws the image through a painter whose graphics layer
 * reads scale and offset from a ViewDetailState. The viewDetail modifier owns the gestures:
 * transform gestures write that state, clamping the x offset with getMainDirectionPosition and the
 * y offset with subDirectionPosition, while a double tap clears the offset and animates the scale
 * back to 1.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.compose.animation.core.animate
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.feature.common.view.common.painter.rememberDrawablePainter
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Caps concurrent image loads at 8.
private val IMAGE_LOAD_DISPATCHER: CoroutineDispatcher by lazy {
    // Created on first use and shared by every ImageViewer, so at most eight loads run on its
    // threads at once and the rest wait.
    Dispatchers.IO.limitedParallelism(8)
}

@Composable
fun ImageViewer(
    modifier: Modifier = Modifier,
    url: String,
    loadImage: suspend (String) -> Drawable?
) {
    // Stays null until the load finishes; it is not keyed on url, so after a url change the old
    // drawable stays visible until the new load completes.
    val drawableState = remember { mutableStateOf<Drawable?>(null) }
    val painter = rememberDrawablePainter(drawableState.value)
    val viewDetailState = rememberViewDetailState(url)
    BoxWithConstraints(
        contentAlignment = Alignment.Center,
        propagateMinConstraints = false,
        modifier = modifier.viewDetail(
            keys = arrayOf(url),
            getOriginHeight = {
                drawableState.value?.bounds?.let { bounds ->
                    if (bounds.isEmpty) {
                        // Bounds stay empty until setBounds is called, so the intrinsic size is
                        // used instead; with no drawable the result is 1f, which keeps the width
                        // division in the gesture handler away from zero.
                        drawableState.value?.intrinsicHeight?.toFloat()
                    } else {
                        bounds.height().toFloat()
                    }
                } ?: 1f
            },
            getOriginWidth = {
                drawableState.value?.bounds?.let { bounds ->
                    if (bounds.isEmpty) {
                        drawableState.value?.intrinsicWidth?.toFloat()
                    } else {
                        bounds.width().toFloat()
                    }
                } ?: 1f
            },
            viewDetailState = viewDetailState
        )
    ) {
        // Height over width of the available box, for example 800 by 400 gives 2.
        val ratio = maxHeight / maxWidth
        // Keyed on ratio so a new box shape rebuilds the derived state, while derivedStateOf
        // itself follows drawable changes.
        val contentScale by remember(ratio) {
            derivedStateOf {
                val drawableRatio = drawableState.value?.let { drawable ->
                    val bounds = drawable.bounds
                    if (!bounds.isEmpty) {
                        bounds.height().toFloat() / bounds.width()
                    } else {
                        drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth
                    }
                }
                when {
                    drawableRatio == null -> ContentScale.Fit
                    // With a box ratio of 2, a 400 by 1200 drawable (ratio 3) fills the height, a
                    // 1000 by 500 one (ratio 0.5) fills the width, and equal ratios or no drawable
                    // use Fit.
                    drawableRatio > ratio -> ContentScale.FillHeight
                    drawableRatio < ratio -> ContentScale.FillWidth
                    else -> ContentScale.Fit
                }
            }
        }
        Image(
            painter = painter,
            contentDescription = "view image",
            contentScale = contentScale,
            modifier =
            Modifier
                .fillMaxSize()
                .graphicsLayer(
                    scaleX = viewDetailState.scale,
                    scaleY = viewDetailState.scale,
                    translationX = viewDetailState.offset.x,
                    translationY = viewDetailState.offset.y
                )
        )
    }

    // A new url cancels any load still running and starts another; a null result from loadImage
    // leaves the painter with no drawable.
    LaunchedEffect(url) {
        drawableState.value = withContext(IMAGE_LOAD_DISPATCHER) {
            loadImage(url)
        }
    }
}

@Composable
fun ImageViewer(
    modifier: Modifier = Modifier,
    photo: Uri,
    loadImage: suspend (Uri) -> Drawable?
) {
    val drawableState = remember {
        mutableStateOf<Drawable?>(null)
    }
    val painter = rememberDrawablePainter(
        drawableState.value
    )
    // Chooses by the drawable's orientation alone: wide, square or empty bounds give FillWidth,
    // tall ones give FillHeight, and no drawable gives Fit.
    val contentScale by remember {
        derivedStateOf {
            drawableState.value?.bounds?.let { bounds ->
                if (bounds.width() >= bounds.height()) {
                    ContentScale.FillWidth
                } else {
                    ContentScale.FillHeight
                }
            } ?: ContentScale.Fit
        }
    }

    val viewDetailState = rememberViewDetailState(photo)
    BoxWithConstraints(
        modifier = modifier
            .viewDetail(
                keys = arrayOf(photo),
                getOriginHeight = {
                    if (painter.intrinsicSize != Size.Unspecified) {
                        // Uses the painter's size when it is known, and otherwise the drawable's
                        // bounds, falling back to 1 when there is no drawable.
                        painter.intrinsicSize.height
                    } else {
                        (drawableState.value?.bounds?.height() ?: 1).toFloat()
                    }
                },
                getOriginWidth = {
                    if (painter.intrinsicSize != Size.Unspecified) {
                        painter.intrinsicSize.width
                    } else {
                        (drawableState.value?.bounds?.width() ?: 1).toFloat()
                    }
                },
                viewDetailState = viewDetailState
            ),
        contentAlignment = Alignment.Center,
        propagateMinConstraints = false
    ) {
        // Unlike the url overload, this Image fills only the width and is centred by the box.
        Image(
            painter = painter,
            contentDescription = "view image",
            contentScale = contentScale,
            modifier =
            Modifier
                .fillMaxWidth()
                .graphicsLayer(
                    scaleX = viewDetailState.scale,
                    scaleY = viewDetailState.scale,
                    translationX = viewDetailState.offset.x,
                    translationY = viewDetailState.offset.y
                )
        )
    }

    LaunchedEffect(photo) {
        drawableState.value = withContext(IMAGE_LOAD_DISPATCHER) {
            loadImage(photo)
        }
    }
}

/**
 * Built with composed so each use gets its own coroutine scope and remembered lambdas; changing
 * any key restarts both pointerInput blocks.
 */
fun Modifier.viewDetail(
    vararg keys: Any?,
    getOriginHeight: () -> Float,
    getOriginWidth: () -> Float,
    viewDetailState: ViewDetailState
): Modifier = composed {
    val coroutineScope = rememberCoroutineScope()
    // The gesture coroutines run for as long as the keys stay the same, so they read the latest
    // size lambdas through these holders rather than keeping the first ones.
    val updateGetOriginHeight = rememberUpdatedState(newValue = getOriginHeight)
    val updateGetOriginWidth = rememberUpdatedState(newValue = getOriginWidth)

    val gestureModifier = Modifier
        .pointerInput(*keys) {
            // Passes interceptDragEvent as true only while zoomed in. Scale never goes below 1.
            // For example, with an origin of 1000 by 500, a view of 1080 by 1920 and scale 2,
            // drawableHeight is 500 * 1080 / 1000 * 2 = 1080, which fits in 1920, so y stays 0,
            // while x is clamped to ±540.
            detectTransformGestures(
                panZoomLock = false,
                interceptDragEvent = { viewDetailState.scale > 1f },
                onGesture = { _, pan, zoom, _ ->
                    val scale = (viewDetailState.scale * zoom).coerceAtLeast(1f)
                    // Height of the drawable once fitted to the view width and scaled
                    val drawableHeight =
                        updateGetOriginHeight.value() * size.width / updateGetOriginWidth.value() * scale
                    viewDetailState.scale = scale
                    viewDetailState.offset = Offset(
                        x = getMainDirectionPosition(viewDetailState.offset.x, pan.x, scale, size.width),
                        y = subDirectionPosition(viewDetailState.offset.y, pan.y, drawableHeight, size.height)
                    )
                }
            )
        }
        .pointerInput(*keys) {
            detectTapGestures(
                onDoubleTap = {
                    coroutineScope.launch {
                        // The offset is cleared at once, before the animation starts, so the image
                        // recentres and then shrinks frame by frame to scale 1.
                        viewDetailState.offset = Offset.Zero
                        animate(initialValue = viewDetailState.scale, targetValue = 1f) { value, _ ->
                            viewDetailState.scale = value
                        }
                    }
                }
            )
        }
    // Appended after the caller's modifier, so the caller's own modifiers come first.
    this.then(gestureModifier)
}

/**
 * A new ViewDetailState is created whenever any key changes, so a new image starts unzoomed and
 * centred.
 */
@Composable
fun rememberViewDetailState(vararg keys: Any?) = remember(
    keys = keys
) {
    ViewDetailState()
}

private suspend fun PointerInputScope.detectTransformGestures(
    panZoomLock: Boolean = false,
    interceptDragEvent: () -> Boolean = { true },
    onGesture: (
        centroid: Offset,
        dragAmount: Offset,
        zoom: Float,
        rotation: Float
    ) -> Unit
) {
    // forEachGesture repeats the block for each new gesture, waiting until all pointers are up in
    // between, so every pinch or pan gets a fresh transformGestures pass.
    forEachGesture {
        awaitPointerEventScope {
            transformGestures(
                interceptDragEvent = interceptDragEvent,
                panZoomLock = panZoomLock,
                onGesture = onGesture
            )
        }
    }
}

/**
 * 如果縮放起來後的 drawable 長度(牽涉到 scale變數與 scale 的中心點是否在中間)
 * 長到需要 dragMove起來，那才會有 dragEvent否則都應該為 0
 */
internal fun getMainDirectionPosition(
    current: Float,
    move: Float,
    scale: Float,
    length: Int
): Float {
    // The view length is scaled, not the drawable. For example, 1080 at scale 1.5 becomes 1620,
    // giving a limit of ±270; at scale 1 the limit is 0, so the offset stays 0.
    val lengthResized = length * scale
    val halfDiffLength =
        (lengthResized - length) / 2 // 因為圖片中心會是零點，所以是 0 ~ 得到的最大一半值(當 length == lengthResized時，得到的值就會是 0)
    // For example, current 200 plus move 100 gives 300, which is clamped to 270.
    val result = current + move
    return result
        .coerceAtMost(maximumValue = halfDiffLength)
        .coerceAtLeast(minimumValue = -halfDiffLength) // 因為圖片中心會是零點所以小於零，要取 halfDiffLength的負值
}

/**
 * 非 width為長的顯示方向，長度(牽涉到 scale變數與 scale 的中心點是否在中間)
 * 長到需要 dragMove起來，那才會有 dragEvent否則都應該為 0
 */
internal fun subDirectionPosition(
    current: Float,
    move: Float,
    drawableLength: Float,
    subLength: Int
): Float {
    val result = current + move
    // When the scaled drawable fits inside the view on this axis, the pan is ignored and the
    // offset is reset to zero, so the drawable is centred.
    if (drawableLength <= subLength) return 0f
    // For example, a drawable length of 2400 against a view of 1920 gives ±240, so current -200
    // plus move -100 is clamped to -240.
    val halfDiffLength =
        (drawableLength - subLength) / 2
    return result
        .coerceAtMost(maximumValue = halfDiffLength)
        .coerceAtLeast(minimumValue = -halfDiffLength) // 因為圖片中心會是零點所以小於零，要取 halfDiffLength的負值
}

@Preview("大圖檢視")
@Composable
private fun ImageViewerPreview() {
    // The loader always returns null, so the preview shows an empty painter with ContentScale.Fit.
    PublicFeatureTheme(themeType = getPublicFeatureThemeType()) {
        val load: suspend (String) -> Drawable? = { _ ->
            null
        }

        ImageViewer(
            url = "url",
            loadImage = load
        )
    }
}
