/*
 * Shows a modal loading dialog for the inventory import, with a looping Lottie animation, a status
 * label and a progress bar. While recognitionResult is null, the bar's target comes from
 * getInventoryLoadingProgressFlow. Once a result is passed in, the next emission pins the target
 * at 1f. That target is animated through animateFloatAsState, and the caller's
 * onRecognitionFinished runs only after the animation settles at or above 1f, so the bar visibly
 * fills first. The user cannot dismiss the dialog, so the caller must remove it from composition.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.publicfeature.feature.inventory.utils.getInventoryLoadingProgressFlow
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResult
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.LocalLottieAnimationResource
import kotlinx.coroutines.flow.collectLatest

@Composable
fun ImageRecognitionLoadingDialog(
    recognitionResult: ImageRecognitionResult?,
    modifier: Modifier = Modifier,
    onRecognitionFinished: () -> Unit = {}
) {
    // Back press and outside taps are disabled and onDismissRequest does nothing. With
    // usePlatformDefaultWidth = false, the passed modifier sizes the content rather than the
    // platform dialog width.
    Dialog(
        onDismissRequest = {
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The animation resource comes from the theme's LocalLottieAnimationResource. The
            // composition is null until it loads, and then it loops effectively forever at 1.5x
            // speed.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(LocalLottieAnimationResource.current.inventoryImportAnimation))
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .size(100.dp),
                speed = 1.5f,
                iterations = Int.MAX_VALUE
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = "庫存股票匯入中",
                modifier = Modifier.padding(vertical = 4.dp, horizontal = 0.dp),
                fontWeight = FontWeight.Medium,
                color = LocalExtensionColorScheme.current.textAndIconButtonActive,
                fontSize = 16.sp,
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Raw target progress, starting at 0f and written only inside the LaunchedEffect
            // below.
            var progress by remember { mutableFloatStateOf(0.0f) }
            val animatedProgress by animateFloatAsState(
                targetValue = progress,
                finishedListener = {
                    if (it >= 1f) {
                        // Fires when an animation run ends at or above 1f, for example after the
                        // target jumps from 0.4f to 1f. A run ending at 0.6f does not call back.
                        onRecognitionFinished()
                    }
                })
            // Keyed on the recognition result, so collection starts when the dialog enters
            // composition and restarts only when the result changes.
            LaunchedEffect(key1 = recognitionResult, block = {
                getInventoryLoadingProgressFlow().collectLatest { latest ->
                    progress = if (recognitionResult != null) {
                        // With a result present, every emission forces 1f, so completion waits for
                        // the flow's next value. If the flow emits nothing more, the bar does not
                        // fill.
                        1f
                    } else {
                        // Without a result, the bar mirrors the latest flow value.
                        latest
                    }
                }
            })
            // Draws the animated value rather than the raw one, so a jump such as 0.2f to 1f
            // slides instead of snapping.
            LinearProgressIndicator(
                progress = animatedProgress,
                modifier = Modifier
                    .size(width = 160.dp, height = 8.dp)
                    .clip(RoundedCornerShape(40.dp)),
                color = LocalExtensionColorScheme.current.textAndIconTheme1,
                backgroundColor = LocalExtensionColorScheme.current.surfaceTertiary
            )
        }
    }
}

@Preview(showSystemUi = true, name = "Preview ImageRecognitionLoadingDialog")
@Composable
private fun PreviewDialog() {
    PublicFeatureTheme {
        // Passes a null result, so the bar follows the flow only and the finish callback keeps its
        // empty default.
        ImageRecognitionLoadingDialog(
            recognitionResult = null,
            modifier = Modifier
                .size(width = 280.dp, height = 200.dp)
                .background(LocalExtensionColorScheme.current.surfaceDefault, RoundedCornerShape(6.dp))
        )
    }
}
