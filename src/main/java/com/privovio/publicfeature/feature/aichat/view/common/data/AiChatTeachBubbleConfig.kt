/*
 * Bundles the display settings for a Compose bubble: an optional title, required content text,
 * padding, overall alignment, and where its triangle sits, chosen from a closed set of six
 * positions.
 */
package com.privovio.publicfeature.feature.aichat.view.common.data

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Alignment

data class AiChatTeachBubbleConfig(
    val title: String?,
    val content: String,
    val trianglePosition: TrianglePosition,
    val paddingValues: PaddingValues,
    val alignment: Alignment
) {
    /**
     * Sealed, so a when over a position can cover all six objects (Top or Bottom, each Start,
     * Center or End) without an else branch, and each object carries the matching Compose
     * horizontal alignment.
     */
    sealed class TrianglePosition(open val horizontalAlignment: Alignment.Horizontal) {
        sealed class Top(override val horizontalAlignment: Alignment.Horizontal) :
            TrianglePosition(horizontalAlignment) {
            data object Start : Top(Alignment.Start)
            data object Center : Top(Alignment.CenterHorizontally)
            data object End : Top(Alignment.End)
        }

        sealed class Bottom(override val horizontalAlignment: Alignment.Horizontal) :
            TrianglePosition(horizontalAlignment) {
            data object Start : Bottom(Alignment.Start)
            data object Center : Bottom(Alignment.CenterHorizontally)
            data object End : Bottom(Alignment.End)
        }
    }
}
