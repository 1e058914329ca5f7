/*
 * Shows a looping Lottie bubble animation as the loading indicator for a conversation, plus a
 * themed preview of it.
 */
package com.privovio.publicfeature.feature.stockguru.view.composable

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ConversationLoadingScreen(modifier: Modifier = Modifier) {
    // The composition loads asynchronously and is null until the raw resource is parsed, so
    // nothing is drawn at first.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.new_bubble)
    )
    // The 50dp height is chained after the caller's modifier. The animation repeats until it
    // leaves composition and is drawn from the top-start corner.
    LottieAnimation(
        composition = composition,
        modifier = modifier.height(50.dp),
        iterations = LottieConstants.IterateForever,
        alignment = Alignment.TopStart
    )
}

@Preview
@Composable
fun PreviewConversationLoadingScreen() {
    // The preview is wrapped in the app theme.
    PublicFeatureTheme {
        ConversationLoadingScreen()
    }
}
