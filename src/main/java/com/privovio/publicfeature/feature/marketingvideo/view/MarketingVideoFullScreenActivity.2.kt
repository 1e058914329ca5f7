package com.privovio.publicfeature.feature.marketingvideo.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

@Composable
internal fun LoadingOverlay(isWebViewLoaded: Boolean) {
    AnimatedVisibility(
        visible = !isWebViewLoaded,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        val showLoadingAnimationDelayMillis = 450
        var showLoadingAnimation by remember { mutableStateOf(false) }
        // Runs once each time the overlay content enters, so loads that finish within 450 ms fade
        // out before the spinner ever appears.
        LaunchedEffect(Unit) {
            delay(showLoadingAnimationDelayMillis.milliseconds)
            showLoadingAnimation = true
        }
        val transition = rememberInfiniteTransition()
        // Sweeps the determinate indicator from 0.01 to 1 over 2 000 ms, then jumps back and
        // repeats, so the ring fills and restarts.
        val progress by transition.animateFloat(
            initialValue = 0.01f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 2_000,
                    easing = FastOutSlowInEasing
                )
            )
        )
        // The background sits on this inner layer, so the screen is only covered once the delayed
        // spinner shows; until then the overlay draws nothing.
        AnimatedVisibility(
            visible = showLoadingAnimation,
            enter = fadeIn(),
            exit = fadeOut(),
            modifier = Modifier.background(color = MaterialTheme.colorScheme.background)
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(44.dp)
                        .align(Alignment.Center),
                    strokeWidth = 6.dp,
                    progress = {
                        progress
                    }
                )
            }
        }
    }
}
