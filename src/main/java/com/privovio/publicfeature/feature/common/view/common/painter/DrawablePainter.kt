package com.privovio.publicfeature.feature.common.view.common.painter

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * A [Painter] that draws [drawable] (an empty one for null), remembered across recompositions;
 * handed on to Accompanist's drawable painter.
 */
@Composable
fun rememberDrawablePainter(drawable: Drawable?): Painter =
    com.google.accompanist.drawablepainter.rememberDrawablePainter(drawable)
