/*
 * Lays out read-only stock tags in a full-width wrapping FlowRow. Each tag is limited to half the
 * width the BoxWithConstraints offers, less tagSpacing. Names, the optional trend slot and the
 * optional click handler pass unchanged to StockTagsFlowContent, which emits one tag per name and
 * maps trend and clicks by index.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

internal class StockTagsBoxContent(
    private val tagSpacing: Dp,
    private val names: List<String>,
    private val trend: (@Composable RowScope.(index: Int) -> Unit)?,
    private val onClick: ((Int) -> Unit)?,
    private val tagPaddingValues: PaddingValues,
    private val tagBackgroundColor: Color,
    private val tagCornerSize: Dp,
    private val textColor: Color,
    private val fontSize: TextUnit,
) {

    @Composable
    fun BoxWithConstraintsScope.Content() {
        // Each tag may take at most half of the available width, minus the spacing.
        val itemMaxWidth = maxWidth / 2 - tagSpacing
        // fillMaxWidth makes the row take the whole offered width, so wrapping is decided against
        // maxWidth. For example, at 300.dp with 12.dp spacing, each tag is capped at 150 - 12 =
        // 138.dp, so at most two capped tags fit per row (138 + 12 + 138 = 288.dp).
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(tagSpacing),
            verticalArrangement = Arrangement.spacedBy(tagSpacing),
        ) {
            StockTagsFlowContent(
                names = names,
                tagMaxWidth = itemMaxWidth,
                trend = trend,
                onClick = onClick,
                tagPaddingValues = tagPaddingValues,
                tagBackgroundColor = tagBackgroundColor,
                tagCornerSize = tagCornerSize,
                textColor = textColor,
                fontSize = fontSize,
            ).apply {
                // Called through apply so the StockTagsFlowContent instance and the surrounding
                // FlowRowScope are both in scope as receivers for this member extension.
                Content()
            }
        }
    }
}
