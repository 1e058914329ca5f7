/*
 * Plays a looping Lottie bubble animation to show that a conversation is busy, and adds a themed
 * preview of it. The composition is loaded from a raw resource and remembered across
 * recompositions, then handed to LottieAnimation, which repeats it without end.
 */
package com.privovio.publicfeature.feature.stockguru.view.composable

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Show conversation is doing something.
 */
@Composable
internal fun ConversationLoadingScreen(
    modifier: Modifier = Modifier
) {
    // The by delegate reads the loading result, so loadingSpec stays null until the resource is
    // parsed, and the animation draws nothing until then.
    val loadingSpec by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.new_bubble)
    )
    // The height is fixed at 50 dp and the content is aligned to TopStart, so the bubble sits at
    // the top-left of the space it is given.
    LottieAnimation(
        composition = loadingSpec,
        modifier = modifier.height(50.dp),
        iterations = LottieConstants.IterateForever,
        alignment = Alignment.TopStart
    )
}

/**
 * Previews on a Pixel 2 frame with a white background shown.
 */
@Preview(
    name = "對話loading畫面",
    group = "對話",
    backgroundColor = 0xFFFFFFFF,
    showBackground = true,
    device = Devices.PIXEL_2,
)
@Composable
fun PreviewConversationLoadingScreen(
) {
    PublicFeatureTheme {
        ConversationLoadingScreen()
    }
}
