/*
 * The LazyItemScope receiver limits calls to lazy-list item content, and the ScrollState is passed
 * unchanged to InventoryOffsetStatementHeader.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.view.offset.statement.composable.InventoryOffsetStatementHeader

@Composable
private fun LazyItemScope.InventoryOffsetStatementStickyHeader(scrollState: ScrollState) {
    InventoryOffsetStatementHeader(scrollState = scrollState)
}
