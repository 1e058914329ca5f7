/*
 * Turns a long-press drag on the group list into reorder actions. On press it hit-tests the
 * visible rows to pick the dragged index, with -1 meaning no drag. Each move accumulates the
 * vertical offset and records the pointer Y. It then runs a swap check that reports (from, to)
 * pairs as DragSwapGroup, and hands the same check to the auto-scroll starter. The end and cancel
 * callbacks both stop any auto-scroll job and reset the index and offset. Only a normal end sends
 * DragEnd.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSwlWatchlistMoved
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupItem
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupUiAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * 拖曳手勢處理器。
 *
 * 封裝 detectDragGesturesAfterLongPress 各回呼的邏輯。
 */
private class EditCustomGroupDragGestureHandler(
    private val lazyListState: LazyListState,
    private val dragIndex: MutableIntState,
    private val dragOffset: MutableFloatState,
    private val onUiAction: (EditCustomGroupUiAction) -> Unit,
    private val autoScrollJob: MutableState<Job?>,
    private val dragIndexState: MutableIntState,
    private val dragOffsetState: MutableFloatState,
    private val pointerYState: MutableFloatState,
    private val autoScrollThresholdPx: Float,
    private val maxScrollSpeedPx: Float,
    private val autoScrollJobState: MutableState<Job?>,
    private val coroutineScope: CoroutineScope,
    private val pointerY: MutableFloatState,
    private val currentItems: State<List<EditCustomGroupItem>>,
) : PointerInputEventHandler {

    /**
     * The gesture detector suspends here for as long as pointer input is active. It reports every
     * event through the four callbacks below, which share the drag index, offset, pointer and job
     * state.
     */
    override suspend fun PointerInputScope.invoke() {
        // The hit test uses a half-open range [offset, offset + size). For an item at 120 with
        // size 60, y = 179.9 selects it, while y = 180 falls to the next row. A touch in a gap or
        // past the last row stores -1, so the later callbacks ignore the gesture.
        detectDragGesturesAfterLongPress(
            onDragStart = { offset ->
                // Find the visible item under the touch point
                val touchedItem = lazyListState.layoutInfo.visibleItemsInfo
                    .firstOrNull { item ->
                        offset.y >= item.offset && offset.y < item.offset + item.size
                    }
                dragIndex.intValue = touchedItem?.index ?: -1
                dragOffset.floatValue = 0f
                if (dragIndex.intValue >= 0) {
                    // The move is logged only when a row was actually hit.
                    analyticsAdapter.logSwlWatchlistMoved()
                }
            },
            onDragEnd = {
                autoScrollJob.value?.cancel()
                autoScrollJob.value = null
                if (dragIndex.intValue >= 0) {
                    // DragEnd is sent only when a drag began on a row. onDrag consumes each change
                    // and adds dragAmount.y to the offset, so deltas of +10 and +15 give 25. The
                    // last index is read from currentItems on every call, so it follows the
                    // current list.
                    onUiAction(EditCustomGroupUiAction.DragEnd)
                }
                dragIndex.intValue = -1
                dragOffset.floatValue = 0f
            },
            onDragCancel = {
                autoScrollJob.value?.cancel()
                autoScrollJob.value = null
                dragIndex.intValue = -1
                dragOffset.floatValue = 0f
            },
            onDrag = { change, dragAmount ->
                change.consume()
                if (dragIndex.intValue < 0) return@detectDragGesturesAfterLongPress

                pointerY.floatValue = change.position.y
                dragOffset.floatValue = dragOffset.floatValue + dragAmount.y
                performDragSwapCheck(
                    lazyListState, dragIndexState, dragOffsetState,
                    customGroupsLastIndex = currentItems.value.lastIndex,
                ) { fromIndex, toIndex -> onUiAction(EditCustomGroupUiAction.DragSwapGroup(fromIndex, toIndex)) }

                startAutoScrollIfNeeded(
                    lazyListState, dragIndexState, dragOffsetState, pointerYState, autoScrollThresholdPx, maxScrollSpeedPx, autoScrollJobState, coroutineScope,
                    checkSwap = {
                        performDragSwapCheck(
                            lazyListState, dragIndexState, dragOffsetState,
                            customGroupsLastIndex = currentItems.value.lastIndex,
                        ) { from, to -> onUiAction(EditCustomGroupUiAction.DragSwapGroup(from, to)) }
                    },
                )
            },
        )
    }
}
