/*
 * Draws a plain tag for each name inside a FlowRow, with each tag no wider than tagMaxWidth. The
 * optional trend slot and click handler are tied to each tag's index in names.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

internal class StockTagsFlowContent(
    private val names: List<String>,
    private val tagMaxWidth: Dp,
    private val trend: (@Composable RowScope.(index: Int) -> Unit)?,
    private val onClick: ((Int) -> Unit)?,
    private val tagPaddingValues: PaddingValues,
    private val tagBackgroundColor: Color,
    private val tagCornerSize: Dp,
    private val textColor: Color,
    private val fontSize: TextUnit,
) {

    @Composable
    fun FlowRowScope.Content() {
        // The index is the position in names, so duplicate names still get distinct indices. When
        // trend or onClick is null, StockTag receives null for that parameter. Otherwise each gets
        // a per-tag lambda that passes along this index, through StockTagTrendContent for the
        // trend.
        names.forEachIndexed { index: Int, name: String ->
            StockTag(
                modifier = Modifier.widthIn(max = tagMaxWidth),
                paddingValues = tagPaddingValues,
                backgroundColor = tagBackgroundColor,
                cornerSize = tagCornerSize,
                name = name,
                textColor = textColor,
                fontSize = fontSize,
                trend = trend?.let {
                    { StockTagTrendContent(it, index).apply { Content() } }
                },
                onClick = onClick?.let {
                    { it(index) }
                },
            )
        }
    }

}
