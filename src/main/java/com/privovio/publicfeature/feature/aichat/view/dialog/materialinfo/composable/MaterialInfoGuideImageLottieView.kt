/*
 * Shows a guide animation loaded from a raw Lottie resource. It is drawn as a fixed 130 dp square
 * anchored to the top-start corner of a box that the caller sizes and places through the modifier.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId

@Composable
internal fun MaterialInfoGuideImageLottieView(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The composition loads asynchronously and is null until ready, so nothing is drawn at
        // first. Remembering it keeps it from reloading on every recomposition.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.public_feature_feature_ai_chat_material_info_guide)
        )
        // Plays a single time rather than looping, fitted inside the square without cropping.
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .size(130.dp)
                .background(Color.Transparent)
                .testTagWithResourceId("guru_summary_icon_view"),
            iterations = 1,
            contentScale = ContentScale.Fit
        )
    }
}
