/*
 * Spins an image without end: an infinite transition moves an angle from 0 to 360 degrees at
 * constant speed, and the image is drawn rotated by that angle on each frame. A preview shows the
 * default progress drawable on a black background.
 */
package com.privovio.publicfeature.ui.foundation.component.common

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.ui.foundation.R

@Composable
fun RotationImage(
    modifier: Modifier = Modifier,
    painter: Painter = painterResource(id = R.drawable.public_feature_ui_ic_progress_indication),
    durationMillis: Int = 800
) {
    // Being remembered, the transition keeps its running state across recompositions instead of
    // restarting from zero.
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // Linear easing and a 0-to-360 range make each cycle end at the angle the next begins with, so
    // the spin has no jump; the default 800 ms gives 360 / 0.8 = 450 degrees per second.
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = LinearEasing
            )
        ),
        label = ""
    )

    // With a null contentDescription, accessibility services treat the image as decorative; rotate
    // comes after the caller's modifier, so only later drawing, the image, is turned.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .rotate(rotation)
    )
}

@Preview(showBackground = true)
@Composable
fun RotationImagePreview() {
    // Uses the same painter and duration as the defaults, adding only a black background.
    RotationImage(
        modifier = Modifier
            .background(color = Color.Black),
        painter = painterResource(id = R.drawable.public_feature_ui_ic_progress_indication),
        durationMillis = 800
    )
}
