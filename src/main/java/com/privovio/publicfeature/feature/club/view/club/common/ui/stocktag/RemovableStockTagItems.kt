/*
 * Draws one removable tag per ForumStockTag, each no wider than tagMaxWidth and labelled with the
 * text getTextByMarket gives for that tag. The class only stores styling and two callbacks.
 * Content is an extension on FlowRowScope, so it can only run inside a FlowRow's content lambda,
 * which is how RemovableStockTagsBoxContent calls it.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.getTextByMarket

internal class RemovableStockTagItems(
    private val tags: List<ForumStockTag>,
    private val tagMaxWidth: Dp,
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
     * An empty tags list draws nothing. Each tag's two lambdas capture that tag, so a click
     * reports the tag object itself rather than a position. Equal tags still get separate chips,
     * and their callbacks pass equal values.
     */
    @Composable
    fun FlowRowScope.Content() {
        tags.forEach { tag ->
            RemovableStockTag(
                modifier = Modifier.widthIn(max = tagMaxWidth),
                paddingValues = tagPaddingValues,
                backgroundColor = tagBackgroundColor,
                cancelButtonColor = tagCancelButtonColor,
                cornerSize = tagCornerSize,
                name = tag.getTextByMarket(),
                textColor = textColor,
                fontSize = fontSize,
                onContentClick = { onContentClick(tag) },
                onRemoveIconClick = { onRemoveIconClick(tag) },
            )
        }

    }
}
