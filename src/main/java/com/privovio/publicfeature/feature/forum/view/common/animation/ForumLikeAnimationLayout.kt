/*
 * Plays floating like-burst animations: for each id in the map, a digit-and-caption row rises from
 * a start position while 5 to 9 copies per count fly outward and fade. The copies are tinted thumb
 * images, or the author's avatar when the count is above 120. ForumLikeAnimationLayout walks the
 * map, and ForumLikeAnimation keeps a map from like count to how many fly images to draw, feeding
 * both the rising row and the FlyLikeImage copies. The rising row restarts whenever the count
 * changes and reports completion through the id-bound callback after 2000 ms. Each fly image flips
 * its own Boolean transition once, which drives its offset and alpha together.
 */
package com.privovio.publicfeature.feature.forum.view.common.animation

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateIntOffset
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import coil3.compose.AsyncImage
import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.feature.forum.model.animation.LikeAnimationProperty
import com.privovio.publicfeature.ui.foundation.theme.ColorFFB1A1FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFF8EFAFF
import com.privovio.publicfeature.ui.foundation.theme.ColorFF92FD74
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFB068
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFF578
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF6F80
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.pxToDp

/**
 * 控制多個讚數動畫
 *
 * @param likeAnimationMap 讚動畫資料 <識別用id, 單一讚數動畫資料>
 * @param onAnimationFinished 讚數動畫Callback;識別用id識別那一個動畫是否已播放完
 * @param modifier
 */
@Composable
fun ForumLikeAnimationLayout(
    likeAnimationMap: Map<String, LikeAnimationProperty>,
    onAnimationFinished: (id: String) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        // The remember key is the map instance itself, so a new derived state is built whenever a
        // different map is passed; with an empty map nothing inside the Box is composed.
        val hasLikeAnimation = remember(likeAnimationMap) {
            derivedStateOf { likeAnimationMap.isNotEmpty() }
        }

        if (hasLikeAnimation.value) {
            likeAnimationMap.forEach {
                // key ties each entry's remembered state (image counts, animatables, random
                // directions) to its id, so removing or reordering entries does not move that
                // state onto another entry.
                key(it.key) {
                    val likeCount = it.value.likeCount

                    // Entries with a count of zero or below draw nothing, so their animation never
                    // reaches the point where it reports that it has finished.
                    if (likeCount > 0) {
                        ForumLikeAnimation(
                            likeCount = likeCount,
                            avatar = it.value.authorAvatar,
                            startPosition = it.value.position,
                            onAnimationFinished = { onAnimationFinished(it.key) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * 單一讚數動畫
 */
@Composable
private fun ForumLikeAnimation(
    likeCount: Int,
    avatar: String,
    startPosition: Offset,
    onAnimationFinished: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Maps a like count to how many fly images to draw for it, starting with count 1; it is a
    // plain map, so writing to it does not by itself trigger recomposition.
    val imageCountMap = remember {
        mutableMapOf(1 to getLikeImageRandomCount())
    }
    // Runs after every committed composition and stores a fresh random amount under likeCount + 1.
    // For example, the first composition with count 1 draws key 1 and then adds key 2; a later
    // recomposition with count 2 draws keys 1 and 2 and adds key 3.
    SideEffect {
        imageCountMap[likeCount + 1] = getLikeImageRandomCount()
    }

    // While the drawable cannot be loaded, nothing is drawn, not even the rising row, so
    // onAnimationFinished is not called.
    val thumbBitmap = rememberThumbBitmap()
    if (thumbBitmap != null) {
        Box(modifier = modifier) {

            LikeNumberAndTextAnimation(
                likeCount = likeCount,
                thumbBitmapStartPosition = startPosition,
                onAnimationFinished = onAnimationFinished
            )

            // Each entry adds value-many FlyLikeImage calls, all sharing the entry's key as their
            // likeCount; they are told apart only by their position in the loop.
            imageCountMap.forEach {
                repeat(it.value) { _ ->
                    FlyLikeImage(
                        likeCount = it.key,
                        avatar = avatar,
                        thumbBitmapStartPosition = startPosition,
                        thumbBitmap = thumbBitmap
                    )
                }
            }
        }
    }
}

/**
 * Duration in milliseconds shared by the rising row and by the fly images' offset and alpha
 * tweens.
 */
private const val LIKE_BUTTON_ANIMATION_INTERVAL_TIME = 2000

@Composable
private fun rememberThumbBitmap(): ImageBitmap? {
    val context = LocalContext.current
    // Without remember keys, the drawable is converted to a bitmap only once for each call site.
    return remember {
        AppCompatResources.getDrawable(context, R.drawable.public_feature_feature_forum_dislike)
            ?.toBitmap()
            ?.asImageBitmap()
    }
}

private fun getLikeImageRandomCount(): Int {
    // The range is inclusive, so each count adds between 5 and 9 fly images.
    return (5..9).random()
}

@Composable
private fun LikeNumberAndTextAnimation(
    likeCount: Int,
    thumbBitmapStartPosition: Offset,
    onAnimationFinished: () -> Unit,
    modifier: Modifier = Modifier
) {
    val numberAndTextAnimatable = remember {
        Animatable(0f)
    }

    // Keyed on likeCount, so a new count cancels the running rise, snaps back to 0 and starts
    // over. onAnimationFinished runs only after a full, uninterrupted 2000 ms rise, because
    // cancellation ends the coroutine before it reaches that call.
    LaunchedEffect(likeCount) {
        numberAndTextAnimatable.snapTo(0f)
        // The value runs from 0 to -200; after pxToDp it is added to y, so the row moves upward.
        numberAndTextAnimatable.animateTo(
            targetValue = -200f,
            animationSpec = tween(
                durationMillis = LIKE_BUTTON_ANIMATION_INTERVAL_TIME,
                delayMillis = 0,
                easing = LinearOutSlowInEasing
            )
        )
        onAnimationFinished()
    }

    val context = LocalContext.current
    val displayMetrics = context.resources.displayMetrics

    // The lambda reads the animatable during placement, so the row moves every frame without
    // recomposing. For example, with xdpi 420 and a count of 50 the coefficient is 1.4, which
    // shifts the row 300 px left of the start x; y starts half of ydpi above the start.
    val animationModifier = modifier.offset {
        IntOffset(
            x = (thumbBitmapStartPosition.x - (displayMetrics.xdpi / getLikeNumberAndTextXAdjustCoefficient(likeCount))).toInt(),
            y = (thumbBitmapStartPosition.y - (displayMetrics.ydpi / 2) + numberAndTextAnimatable.value.pxToDp()).toInt()
        )
    }

    Row(
        modifier = animationModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LikeNumberImage(likeCount = likeCount)
        LikeTextImage(likeCount = likeCount)
    }
}

/**
 * Longer numbers need a smaller divisor and so a larger left shift. For example, 5 gives xdpi/2
 * and 350 gives xdpi/0.9, which is slightly more than xdpi.
 */
private fun getLikeNumberAndTextXAdjustCoefficient(likeCount: Int): Float {
    return if (likeCount < 10) 2f
    else if (likeCount < 100) 1.4f
    else if (likeCount < 120) 1.2f
    else if (likeCount < 300) 1.1f
    else 0.9f
}

@Composable
private fun LikeNumberImage(
    likeCount: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Draws one image per decimal character; for example, 105 draws the images for 1, 0 and 5
        // in that order.
        likeCount.toString().forEach { char ->
            Image(
                painter = getLikeNumberImage(char.digitToInt()),
                contentDescription = null
            )
        }
    }
}

@Composable
private fun LikeTextImage(
    likeCount: Int,
    modifier: Modifier = Modifier
) {
    Image(
        painter = getLikeTextImage(likeCount),
        contentDescription = null,
        modifier = modifier
    )
}

@Composable
private fun FlyLikeImage(
    likeCount: Int,
    avatar: String,
    thumbBitmapStartPosition: Offset,
    thumbBitmap: ImageBitmap,
    modifier: Modifier = Modifier
) {
    // Starts false, so the transition first composes at zero offset and full opacity.
    val isAnimatedPlay = remember(likeCount) {
        mutableStateOf(false)
    }

    val transition = updateTransition(
        targetState = isAnimatedPlay.value,
        label = "FlyLikeTransition$likeCount"
    )

    val flyLikeImageOffsetState = transition.animateFlyLikeImageOffset(
        likeCount = likeCount
    )
    val flyLikeImageAlpha = transition.animateFlyLikeImageAlpha(
        likeCount = likeCount
    )

    // Runs once after the first composition and sets the target to true, which sends the offset
    // toward the remembered random point and the alpha toward 0 over 2000 ms.
    LaunchedEffect(Unit) {
        isAnimatedPlay.value = true
    }

    // The offset is read during placement; the alpha value is read here in composition, so each
    // alpha frame recomposes this image.
    val animationModifier = modifier
        .offset {
            IntOffset(
                x = (thumbBitmapStartPosition.x + flyLikeImageOffsetState.value.x).toInt(),
                y = (thumbBitmapStartPosition.y + flyLikeImageOffsetState.value.y).toInt()
            )
        }
        .alpha(alpha = flyLikeImageAlpha.value)

    Box(modifier = animationModifier) {
        // Above 120 the thumb is swapped for the author's avatar, sized to the thumb bitmap's
        // pixel size after pxToDp; the default avatar shows while it loads or when it fails.
        if (likeCount > 120) {
            AsyncImage(
                model = avatar,
                contentDescription = null,
                modifier = Modifier.size(
                    thumbBitmap.width.pxToDp().dp,
                    thumbBitmap.height.pxToDp().dp
                ),
                placeholder = painterResource(R.drawable.public_feature_feature_forum_avatar_default),
                error = painterResource(R.drawable.public_feature_feature_forum_avatar_default)
            )
        } else {
            // For counts up to 120, the shared thumb bitmap is drawn with the tint band for its
            // count.
            Image(
                bitmap = thumbBitmap,
                contentDescription = null,
                colorFilter = getLikeImageColorFilter(likeCount = likeCount)
            )
        }
    }
}

@Composable
private fun rememberFlyLikeImageOffset(): IntOffset {
    // Remembered for each call site, so every fly image keeps its own direction. Each axis is 0 to
    // 999 with a random sign; for example, a draw of 0.42 with a sign draw of 0.7 gives x = 420.
    return remember {
        IntOffset(
            x = ((1_000 * Math.random()).toInt()
                    * if (Math.random() > 0.5f) 1 else -1), // 左或右
            y = ((1_000 * Math.random()).toInt()
                    * if (Math.random() > 0.5f) 1 else -1)  // 上或下
        )
    }
}

@Composable
private fun Transition<Boolean>.animateFlyLikeImageOffset(
    likeCount: Int
): State<IntOffset> {
    val flyLikeImageOffset = rememberFlyLikeImageOffset()

    // The target is zero while the flag is false and the random point once it is true; the result
    // is added to the start position by the caller.
    val flyLikeImageOffsetState = animateIntOffset(
        transitionSpec = {
            tween(
                durationMillis = LIKE_BUTTON_ANIMATION_INTERVAL_TIME,
                delayMillis = 0,
                easing = LinearOutSlowInEasing
            )
        },
        label = "FlyLikeOffsetAnimation$likeCount"
    ) { isAnimationPlay ->
        if (isAnimationPlay) flyLikeImageOffset else IntOffset.Zero
    }

    return flyLikeImageOffsetState
}

@Composable
private fun Transition<Boolean>.animateFlyLikeImageAlpha(
    likeCount: Int
): State<Float> {
    // Fades from 1 to 0 on the same 2000 ms curve as the offset, so each image vanishes as it
    // reaches its point.
    return animateFloat(
        transitionSpec = {
            tween(
                durationMillis = LIKE_BUTTON_ANIMATION_INTERVAL_TIME,
                delayMillis = 0,
                easing = LinearOutSlowInEasing
            )
        },
        label = "FlyLikeAlphaAnimation$likeCount"
    ) { isAnimationPlay ->
        if (isAnimationPlay) 0f else 1f
    }
}

@Composable
private fun getLikeNumberImage(digit: Int): Painter {
    // Zero, and any value not matched below, uses the like_0 drawable.
    return when (digit) {
        1 -> painterResource(R.drawable.public_feature_feature_forum_like_1)
        2 -> painterResource(R.drawable.public_feature_feature_forum_like_2)
        3 -> painterResource(R.drawable.public_feature_feature_forum_like_3)
        4 -> painterResource(R.drawable.public_feature_feature_forum_like_4)
        5 -> painterResource(R.drawable.public_feature_feature_forum_like_5)
        6 -> painterResource(R.drawable.public_feature_feature_forum_like_6)
        7 -> painterResource(R.drawable.public_feature_feature_forum_like_7)
        8 -> painterResource(R.drawable.public_feature_feature_forum_like_8)
        9 -> painterResource(R.drawable.public_feature_feature_forum_like_9)
        else -> painterResource(R.drawable.public_feature_feature_forum_like_0)
    }
}

@Composable
private fun getLikeTextImage(likeCount: Int): Painter {
    // Each bound is inclusive: 5 picks ch_a, 26 picks ch_d, and 301 falls through to ch_h.
    return when {
        likeCount <= 5 -> painterResource(R.drawable.public_feature_feature_forum_like_ch_a)
        likeCount <= 10 -> painterResource(R.drawable.public_feature_feature_forum_like_ch_b)
        likeCount <= 25 -> painterResource(R.drawable.public_feature_feature_forum_like_ch_c)
        likeCount <= 50 -> painterResource(R.drawable.public_feature_feature_forum_like_ch_d)
        likeCount <= 80 -> painterResource(R.drawable.public_feature_feature_forum_like_ch_e)
        likeCount <= 120 -> painterResource(R.drawable.public_feature_feature_forum_like_ch_f)
        likeCount <= 300 -> painterResource(R.drawable.public_feature_feature_forum_like_ch_g)
        else -> painterResource(R.drawable.public_feature_feature_forum_like_ch_h)
    }
}

private fun getLikeImageColorFilter(likeCount: Int): ColorFilter {
    // Tint bands match the caption bands up to 80, and everything above 80 shares the last tint.
    // Above 120 FlyLikeImage shows the avatar, so those tints apply only to counts from 81 to 120.
    return when {
        likeCount <= 5 -> ColorFilter.tint(ColorFFFF6F80)
        likeCount <= 10 -> ColorFilter.tint(ColorFFFFB068)
        likeCount <= 25 -> ColorFilter.tint(ColorFFFFF578)
        likeCount <= 50 -> ColorFilter.tint(ColorFF92FD74)
        likeCount <= 80 -> ColorFilter.tint(ColorFF8EFAFF)
        else -> ColorFilter.tint(ColorFFB1A1FF)
    }
}

@Preview(showBackground = true)
@Composable
private fun ForumLikeAnimationLayoutPreview() {
    // Both previews render only the theme wrapper with no content.
    PublicFeatureTheme {
    }
}

@Preview(showBackground = true)
@Composable
private fun ForumLikeAnimationPreview() {
    PublicFeatureTheme {
    }
}
