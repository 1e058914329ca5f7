/*
 * Shows a close target only while edit mode is enabled, and highlights it while a dragged entry
 * overlaps it. StockGuruEditModeCloseEntryView reads both flags from the edit mode, animates the
 * scale and picks a grey or white colour. It passes the overlap flag and that colour to
 * CloseEntryImageView, which draws a close icon under a faint filled circle and a stroked ring.
 */
package com.privovio.publicfeature.feature.stockguru.view.entry.sliding.edit

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.view.entry.data.editmode.StockGuruEntryEditMode
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

@Composable
internal fun StockGuruEditModeCloseEntryView(
    editMode: StockGuruEntryEditMode,
    modifier: Modifier = Modifier
) {
    // When the flag is false nothing is composed, so the animated scale leaves composition. On
    // re-entry, animateFloatAsState starts at the current target and plays no grow animation.
    if (editMode.isEnable) {
        // Enlarge slightly while an entry is dragged over the close area
        val scale by animateFloatAsState(
            targetValue = if (editMode.isIntersection) 1.1f else 1f,
            animationSpec = tween(
                durationMillis = 300,
                easing = FastOutSlowInEasing
            ),
            label = ""
        )

        // Read on every composition, so the colour switches as soon as the flag changes.
        val textColor = if (editMode.isIntersection) ColorFFFFFFFF else ColorFF999999

        Column(
            modifier = modifier
                .scale(scale)
                .wrapContentSize(Alignment.Center)
                .padding(8.dp)
                .testTagWithResourceId("index_guru_lock_field"),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The same scale is applied here and on the enclosing Column, so they compound. While
            // intersecting, the icon and ring appear at 1.1 × 1.1 = 1.21 times their size.
            CloseEntryImageView(
                isIntersection = editMode.isIntersection,
                textColor = textColor,
                modifier = Modifier
                    .scale(scale)
                    .wrapContentSize(Alignment.Center)
            )
            // The label shares textColor with the icon and ring, so all three switch between grey
            // and white together.
            Text(
                text = "關閉股神",
                color = textColor,
                fontSize = 14.textDp
            )
        }
    }
}

@Composable
private fun CloseEntryImageView(
    isIntersection: Boolean,
    textColor: Color,
    modifier: Modifier = Modifier
) {
    // This is keyed on the overlap flag and reads no snapshot state, so it is recomputed on each
    // flip. Unlike the scale, the size snaps between 60 and 66 dp without a tween.
    val circleSize by remember(isIntersection) {
        derivedStateOf {
            if (isIntersection) 66f else 60f
        }
    }
    // Icon and Canvas are stacked and centred. The Canvas is drawn later, so it sits on top, but
    // its fill is only 10% opaque.
    Box(
        modifier = modifier.padding(8.dp),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            tint = textColor
        )
        Canvas(modifier = Modifier.size(circleSize.dp)) {
            // The fill fills the square canvas, for example a 30 dp radius on a 60 dp canvas.
            drawCircle(
                color = ColorFF999999.copy(alpha = 0.1f),
                radius = size.minDimension / 2
            )
            // A Stroke is centred on its path. On a 60 dp canvas, the ring at radius 28 dp covers
            // 27 to 29 dp, leaving 1 dp inside the edge.
            drawCircle(
                color = textColor,
                radius = size.minDimension / 2 - 2.dp.toPx(),
                style = Stroke(2.dp.toPx())
            )
        }
    }
}

@Preview
@Composable
private fun StockGuruEditModeCloseEntryViewPreview() {
    PublicFeatureTheme {

    }
}
