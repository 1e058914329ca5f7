/*
 * Adds delegate rows to a lazy list. Each item becomes a full-width row, 74 dp high, followed by a
 * divider. Tapping the row sends that item to onItemClick, and the row's modify action sends it to
 * onModifyClick.
 */
package com.privovio.publicfeature.order.feature.delegate

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.order.feature.delegate.component.DelegateItemRow
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141

/**
 * As a LazyListScope extension, this can only be called inside a lazy list's content block.
 */
internal fun LazyListScope.delegateItems(
    items: List<DelegateItem>,
    onModifyClick: (DelegateItem) -> Unit,
    onItemClick: (DelegateItem) -> Unit
) {
    // Each item adds a row and a divider, so a divider also follows the last row.
    items(items) { item ->
        DelegateItemRow(
            item = item,
            onModifyClick = { onModifyClick(item) },
            modifier = Modifier
                .fillMaxWidth()
                .height(74.dp)
                .clickable(
                    onClick = { onItemClick(item) }
                )
                .animateItem() // 刪除/新增 List item 動畫。
        )
        Divider(
            color = ColorFF414141
        )
    }
}
