/*
 * Shows the stock tags chosen for a post as removable tags inside a lazy list item, passing tag
 * taps and cancel-button taps to the caller's callbacks. Because the class is private, it can only
 * be used within this file.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag
import com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag.RemovableStockTags

/**
 * editor stockTag item
 */
private class ForumPostEditorStockTagItem(
    private val tagCancelButtonColor: Color,
    private val selectedStockTags: List<ForumStockTag>,
    private val maxSelectedTagCount: Int,
    private val onStockTagClicked: (ForumStockTag) -> Unit,
    private val onStockTagRemoved: (ForumStockTag) -> Unit,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // Only the first maxSelectedTagCount tags are drawn; for example, five selected with a
        // limit of three shows the first three. A negative limit makes take throw.
        val modifiedStockTags = selectedStockTags.take(maxSelectedTagCount)
        RemovableStockTags(
            tagCancelButtonColor = tagCancelButtonColor,
            tags = modifiedStockTags,
            onContentClick = { onStockTagClicked(it) },
            onRemoveIconClick = { onStockTagRemoved(it) }
        )
    }
}
