/*
 * Renders a Lottie animation loaded from a raw resource at a fixed 130 dp square, inside a Box
 * that takes the caller's modifier.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId

@Composable
fun StockGuruImageLottieView(
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        // The composition loads asynchronously and stays null until parsed, and while it is null
        // LottieAnimation draws nothing.
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(R.raw.public_feature_feature_stock_guru_new_user_guide)
        )
        // The size is fixed here and not taken from the caller's modifier, which only shapes the
        // outer Box; Fit scales the animation into that square without cropping.
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .size(130.dp)
                .background(Color.Transparent)
                .testTagWithResourceId("guru_summary_icon_view"),
            contentScale = ContentScale.Fit
        )
    }
}
