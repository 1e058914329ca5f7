/*
 * Turns long-press drag gestures on a lazy list into item reordering. A drag starts by finding the
 * visible item under the press point and storing its index in shared Compose state. Each move adds
 * to a vertical offset, records the pointer position, then runs the swap check and the auto-scroll
 * helper. End and cancel both stop any auto-scroll job and reset the index to -1 and the offset to
 * 0. Only an end that follows a valid start sends DragEnd.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit.layout

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSwlStocksMoved
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiAction
import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * 拖曳手勢處理器
 *
 * 處理長按拖曳開始、拖曳中和拖曳結束的手勢事件。
 * 支援即時互換偵測、自動捲動和拖曳取消。
 */
internal class EditCustomGroupContentDragHandler(
	private val lazyListState: LazyListState,
	private val dragIndexDelegate: MutableIntState,
	private val dragOffsetDelegate: MutableFloatState,
	private val onUiAction: (EditCustomGroupContentUiAction) -> Unit,
	private val customGroupId: String,
	private val autoScrollJobDelegate: MutableState<Job?>,
	private val dragIndexState: MutableIntState,
	private val dragOffsetState: MutableFloatState,
	private val pointerYState: MutableFloatState,
	private val autoScrollThresholdPx: Float,
	private val maxScrollSpeedPx: Float,
	private val autoScrollJobState: MutableState<Job?>,
	private val coroutineScope: CoroutineScope,
	private val pointerYDelegate: MutableFloatState,
	private val currentItemsDelegate: State<List<EditCustomGroupContentTab.StockItem>>,
) : PointerInputEventHandler {
	/**
	 * dragIndex is -1 while no item is being dragged, and every callback gates its work on it
	 * being non-negative.
	 */
	private var dragIndex by dragIndexDelegate
	private var dragOffset by dragOffsetDelegate
	private var autoScrollJob by autoScrollJobDelegate
	private var pointerY by pointerYDelegate
	/**
	 * Read on each drag event through the State, so the swap check always gets the current list
	 * rather than the one from construction.
	 */
	private val currentItems by currentItemsDelegate

	override suspend fun PointerInputScope.invoke() {
		// Hit test on start: a press at y=130 over an item with offset 100 and size 52 matches,
		// since 100 ≤ 130 < 152. A press outside every visible item gives -1, and the rest of the
		// gesture then does nothing.
		detectDragGesturesAfterLongPress(
			onDragStart = { offset ->
				val startIndex = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { info ->
					offset.y >= info.offset && offset.y < info.offset + info.size
				}?.index ?: -1
				dragIndex = startIndex
				dragOffset = 0f
				if (dragIndex >= 0) {
					// Logged once per gesture, and only when the press landed on an item.
					analyticsAdapter.logSwlStocksMoved()
				}
			},
			onDragEnd = {
				autoScrollJob?.cancel()
				autoScrollJob = null
				if (dragIndex >= 0) {
					// Sent before the index is reset, and only for a drag that began on an item.
					onUiAction(
						EditCustomGroupContentUiAction.DragEnd(
							customGroupId = customGroupId,
						)
					)
				}
				dragIndex = -1
				dragOffset = 0f
			},
			onDragCancel = {
				autoScrollJob?.cancel()
				autoScrollJob = null
				dragIndex = -1
				dragOffset = 0f
			},
			onDrag = { change, dragAmount ->
				change.consume()
				val fromIdx = dragIndex
				if (fromIdx >= 0) {
					// Kept in the pointer-input area's coordinates for the auto-scroll helper.
					pointerY = change.position.y
					// Accumulates signed deltas since the start, so moves of +10 and -4 leave an
					// offset of 6.
					dragOffset += dragAmount.y
					// The helpers read the ...State parameters, while these callbacks write
					// through the ...Delegate ones. The new pointer position and offset reach the
					// helpers only when each pair is the same state object.
					performDragSwapCheck(
						lazyListState = lazyListState,
						dragIndexState = dragIndexState,
						dragOffsetState = dragOffsetState,
						currentItems = currentItems,
						customGroupId = customGroupId,
						onUiAction = onUiAction,
					)
					// The swap check is passed as a lambda so the auto-scroll helper can repeat it
					// with the same arguments.
					startAutoScrollIfNeeded(
						lazyListState = lazyListState,
						dragIndexState = dragIndexState,
						dragOffsetState = dragOffsetState,
						pointerYState = pointerYState,
						autoScrollThresholdPx = autoScrollThresholdPx,
						maxScrollSpeedPx = maxScrollSpeedPx,
						autoScrollJobState = autoScrollJobState,
						coroutineScope = coroutineScope,
						performDragSwapCheck = {
							performDragSwapCheck(
								lazyListState = lazyListState,
								dragIndexState = dragIndexState,
								dragOffsetState = dragOffsetState,
								currentItems = currentItems,
								customGroupId = customGroupId,
								onUiAction = onUiAction,
							)
						},
					)
				}
			},
		)
	}
}
