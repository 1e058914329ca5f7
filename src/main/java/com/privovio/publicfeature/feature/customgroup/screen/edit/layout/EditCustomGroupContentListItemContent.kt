/*
 * Draws one row of the editable stock list: the item view with its drag state, plus a divider
 * below every row but the last. Clicks and pin-to-top are forwarded as UI actions tagged with
 * customGroupId, and pin-to-top also logs analytics.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit.layout

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSwlStocksPinned
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiAction
import com.privovio.publicfeature.feature.customgroup.view.edit.content.EditCustomGroupContentItemView
import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab
import com.privovio.publicfeature.ui.foundation.theme.colorFF808080

/**
 * items gives each row its data, while itemsInlined only decides which rows get a divider.
 */
class EditCustomGroupContentListItemContent(
	private val items: List<EditCustomGroupContentTab.StockItem>,
	private val onUiAction: (EditCustomGroupContentUiAction) -> Unit,
	private val customGroupId: String,
	private val itemsInlined: List<EditCustomGroupContentTab.StockItem>,
	private val dragIndexDelegate: MutableIntState,
	private val dragOffsetDelegate: MutableFloatState,
) {
	@Composable
	fun LazyItemScope.Content(index: Int) {
		val item = items[index]
		// Only the row whose index equals the shared drag index is marked as dragging and receives
		// the offset. -1 matches no row.
		val isDragging = index == dragIndexDelegate.intValue

		// 拖曳只在拖曳中的項目上進行偏移
		val dragOffset = if (index == dragIndexDelegate.intValue) dragOffsetDelegate.floatValue else 0f

		// The first row, index 0, never shows a drag handle.
		EditCustomGroupContentItemView(
			item = item,
			isDragging = isDragging,
			dragOffset = dragOffset,
			showDragHandle = index != 0,
			onClick = {
				onUiAction(
					EditCustomGroupContentUiAction.SelectItem(
						customGroupId = customGroupId,
						item = item,
					)
				)
			},
			onPinToTop = {
				analyticsAdapter.logSwlStocksPinned()
				onUiAction(
					EditCustomGroupContentUiAction.ClickPinToTop(
						customGroupId = customGroupId,
						item = item,
					)
				)
			},
			modifier = Modifier
				.then(Modifier.fillMaxWidth())
				.height(52.dp),
		)

		// 分隔線
		if (index < itemsInlined.lastIndex) {
			// With itemsInlined of size 3, rows 0 and 1 get a divider and row 2 does not. An empty
			// itemsInlined has lastIndex -1, so no row gets one.
			Divider(
				modifier = Modifier.padding(horizontal = 8.dp),
				color = colorFF808080,
				thickness = 1.dp,
				startIndent = 0.dp
			)
		}
	}
}
