/*
 * Models an editing step. Its single BrushStroke case keeps points and width as fractions, which
 * flattenBrushStrokes scales to pixels.
 */
package com.privovio.publicfeature.feature.aichat.view.imageeditor.data

import androidx.compose.ui.geometry.Offset

sealed class AiChatImageEditOperation {
    data class BrushStroke(
        val points: List<Offset>,
        val colorArgb: Int,
        val widthFraction: Float,
    ) : AiChatImageEditOperation()
}
