/*
 * Shows a white "生成中" label followed by three small grey dots that bob up and down in a staggered
 * wave. The outer composable lays out the label and the dot row, and starts each dot 200 ms after
 * the previous one. Each dot keeps its own Animatable and its own endless animation loop, so the
 * dots share no state. The offset is read inside the offset lambda, so the movement is applied
 * during layout rather than through recomposition.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.inventory.generating

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 顯示「生成中」以及三個跳動點的動態提示。
 */
@Composable
fun GeneratingTextLoadingView(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "生成中",
            fontSize = 16.textDp,
            color = ColorFFFFFFFF
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            JumpingDot(delayMillis = 0)
            // The 200 ms steps match a fifth of the 1000 ms dot cycle, so the dots stay evenly out
            // of phase in a wave.
            JumpingDot(delayMillis = 200)
            JumpingDot(delayMillis = 400)
        }
    }
}

/**
 * 單個跳動小點，使用 LaunchedEffect + Animatable 驅動。
 *
 * 每個點會依序往上跳、回到原位，並於各自設定的延遲後開始動畫。
 */
@Composable
private fun JumpingDot(delayMillis: Int, modifier: Modifier = Modifier) {
    // remember keeps the same Animatable across recompositions; 0 is the resting position and
    // negative values move the dot up.
    val offsetY = remember { Animatable(0f) }
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so it runs once per entry into composition; the launched job belongs to the
    // remembered scope and is cancelled when the dot leaves composition.
    LaunchedEffect(Unit) {
        delay(delayMillis.toLong())
        coroutineScope.launch {
            offsetY.animateTo(
                targetValue = -12f,
                animationSpec = tween(durationMillis = 200)
            )
            // Each pass takes 200 ms down, 600 ms at rest and 200 ms up, 1000 ms in all, and
            // repeats until cancelled.
            while (true) {
                offsetY.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(durationMillis = 200)
                )
                delay(600)
                offsetY.animateTo(
                    targetValue = -12f,
                    animationSpec = tween(durationMillis = 200)
                )
            }
        }
    }

    Box(
        modifier = modifier
            .size(6.dp)
            .offset {
                // The offset value is treated as dp and rounded to pixels, e.g. -12 dp at density
                // 3 gives -36 px.
                IntOffset(
                    x = 0,
                    y = offsetY.value.dp.roundToPx()
                )
            }
            .clip(CircleShape)
            .background(ColorFF999999)
    )
}

@Preview(showBackground = true)
@Composable
private fun GeneratingTextLoadingViewPreview() {
    // The preview wraps the view in the app theme.
    PublicFeatureTheme {
        GeneratingTextLoadingView()
    }
}
