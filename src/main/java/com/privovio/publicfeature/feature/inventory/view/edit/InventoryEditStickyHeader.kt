/*
 * Builds the sticky-header lambda for a lazy list. It ignores the index and always draws
 * InventoryEditHeader tied to the shared scroll state passed in.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.view.edit.composable.InventoryEditHeader

private fun inventoryEditStickyHeader(
	scrollState: ScrollState
): @Composable LazyItemScope.(
	index: Int
) -> Unit = {
	InventoryEditHeader(
		scrollState = scrollState
	)
}
