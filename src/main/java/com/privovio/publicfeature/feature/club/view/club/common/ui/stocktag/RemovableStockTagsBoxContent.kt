/*
 * Lays out removable stock tags in a wrapping FlowRow sized from the width a BoxWithConstraints
 * offers. It computes a per-tag width cap from that width and tagSpacing. It then hands the cap,
 * the styling and the callbacks to RemovableStockTagItems, which emits the individual tags.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag

internal class RemovableStockTagsBoxContent(
    private val tagSpacing: Dp,
    private val tags: List<ForumStockTag>,
    private val tagPaddingValues: PaddingValues,
    private val tagBackgroundColor: Color,
    private val tagCancelButtonColor : Color,
    private val tagCornerSize: Dp,
    private val textColor: Color,
    private val fontSize: TextUnit,
    private val onContentClick: (ForumStockTag) -> Unit,
    private val onRemoveIconClick: (ForumStockTag) -> Unit,
) {

    /**
     * maxWidth is read from BoxWithConstraintsScope, so the cap follows the parent's current
     * constraints and is computed again when they change.
     */
    @Composable
    fun BoxWithConstraintsScope.Content() {
        // Each tag may take at most half of the available width, minus the spacing.
        val itemMaxWidth = maxWidth / 2 - tagSpacing
        // With maxWidth 360.dp and tagSpacing 8.dp, the cap is 360 / 2 - 8 = 172.dp, so two widest
        // tags plus one gap take 172 + 8 + 172 = 352.dp and still fit on one row. The same spacing
        // is used between tags and between wrapped rows. Unlike StockTagsBoxContent, this FlowRow
        // has no fillMaxWidth, so it measures to its content.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(tagSpacing),
            verticalArrangement = Arrangement.spacedBy(tagSpacing),
        ) {
            RemovableStockTagItems(
                tags = tags,
                tagMaxWidth = itemMaxWidth,
                tagPaddingValues = tagPaddingValues,
                tagBackgroundColor = tagBackgroundColor,
                tagCancelButtonColor = tagCancelButtonColor,
                tagCornerSize = tagCornerSize,
                textColor = textColor,
                fontSize = fontSize,
                onContentClick = onContentClick,
                onRemoveIconClick = onRemoveIconClick,
            ).apply {
                // apply makes the RemovableStockTagItems instance the dispatch receiver, while the
                // enclosing FlowRowScope supplies the extension receiver this member extension
                // needs.
                Content()
            }
        }
    }
}
