/*
 * The width rules a column can take: a fixed Dp, a content range with extra width, a fill share
 * with a minimum and weight, or both combined.
 */
package com.privovio.publicfeature.ui.foundation.component.table.data

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed interface TableColumnWidth {
    data class Fixed(val width: Dp) : TableColumnWidth

    data class Content(
        val min: Dp,
        val max: Dp,
        val extraWidth: Dp = 0.dp
    ) : TableColumnWidth

    data class Fill(
        val min: Dp,
        val weight: Float = 1f
    ) : TableColumnWidth

    /**
     * ContentFill carries every field of Content and Fill together.
     */
    data class ContentFill(
        val min: Dp,
        val max: Dp,
        val extraWidth: Dp = 0.dp,
        val weight: Float = 1f
    ) : TableColumnWidth
}
