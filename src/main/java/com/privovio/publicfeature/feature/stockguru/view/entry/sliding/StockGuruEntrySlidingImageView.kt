/*
 * Draws the entry icon for a visibility state: nothing when closed, a fixed 60 dp image when open
 * by default, and, when open and animated, a 60 dp circular badge that plays a Lottie animation
 * once before swapping in the same static image. The animated branch keeps a remembered completion
 * flag, which a LaunchedEffect sets once progress reaches 1. The badge picks its content from that
 * flag on each recomposition.
 */
package com.privovio.publicfeature.feature.stockguru.view.entry.sliding

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.view.entry.data.type.StockGuruEntryVisibilityState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Sliding 選股機器人的入口圖示
 *
 * @param visibilityState 選股機器人的可見狀態
 * @param modifier 要套用於此 Composable 的 [Modifier]
 */
@Composable
fun StockGuruEntrySlidingImageView(
    visibilityState: StockGuruEntryVisibilityState,
    modifier: Modifier = Modifier
) {
    // The outer box takes the caller's modifier and pins its content to the top-start corner, so
    // the 60 dp icon sits there when the caller gives it more room.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        when (visibilityState) {
            // The closed state emits no content, which leaves only the empty outer box.
            StockGuruEntryVisibilityState.Close -> {
            }

            StockGuruEntryVisibilityState.Open.Default -> {
                StockGuruEntryStaticImage(modifier = Modifier.size(60.dp))
            }

            StockGuruEntryVisibilityState.Open.Animated -> {
                // The composition loads from the raw resource without blocking and is remembered
                // across recompositions; its value may be null until parsing finishes.
                val lottieComposition = rememberLottieComposition(
                    spec = LottieCompositionSpec.RawRes(
                        R.raw.public_feature_feature_stock_guru_entry_new_user_guide
                    )
                )
                // This flag is remembered so the switch to the static image survives
                // recomposition. It is only ever set to true, so the badge stays static while this
                // branch remains in composition.
                val isAnimatedComplete = remember {
                    mutableStateOf(false)
                }
                // With default arguments, progress plays the composition once, from 0 to 1.
                val progress = animateLottieCompositionAsState(
                    composition = lottieComposition.value
                )
                // Keyed on progress, so the effect relaunches for each new value; the flag flips
                // only when progress equals exactly 1f, the end of the single play.
                LaunchedEffect(key1 = progress.value) {
                    if (progress.value == 1f) {
                        isAnimatedComplete.value = true
                    }
                }
                // Clip, background and border together make a dark circle with a 2 dp ring inside
                // its 60 dp bounds.
                Box(
                    modifier = Modifier
                        .size(60.dp)
                        .clip(shape = CircleShape)
                        .background(color = ColorFF252525)
                        .border(
                            width = 2.dp,
                            color = Color(0xFFF46F55),
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // While the animation plays, it sits centred at 45 dp inside the ring; once
                    // complete, the static image fills the whole 60 dp badge.
                    if (isAnimatedComplete.value.not()) {
                        LottieAnimation(
                            composition = lottieComposition.value,
                            progress = { progress.value },
                            contentScale = ContentScale.Fit,
                            modifier = Modifier
                                .size(45.dp)
                                .clip(shape = CircleShape)
                        )
                    } else {
                        StockGuruEntryStaticImage(modifier = Modifier.fillMaxSize())
                    }
                }
            }
        }
    }
}

/**
 * 靜態的入口圖示
 *
 * @param modifier 要套用於此 Composable 的 [Modifier]
 */
@Composable
private fun StockGuruEntryStaticImage(modifier: Modifier = Modifier) {
    // Fit scaling keeps the drawable's aspect ratio within the size set by the caller's modifier.
    Image(
        painter = painterResource(id = R.drawable.public_feature_feature_stock_guru_entry_img),
        contentDescription = "",
        modifier = modifier,
        contentScale = ContentScale.Fit
    )
}

@Composable
@Preview
private fun StockGuruEntrySlidingImageViewOldStatusPreview() {
    PublicFeatureTheme {
    }
}
