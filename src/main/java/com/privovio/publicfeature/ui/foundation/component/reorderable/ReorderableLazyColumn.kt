/*
 * Shows a list in a LazyColumn whose rows can be moved by long-press dragging. The library's
 * reorder state follows the drag on the given LazyListState and reports each move as a pair of
 * indices to onMove, which must reorder items so the column recomposes in the new order. Each row
 * gets a scope whose dragHandle modifier turns the marked area into the drag trigger.
 */
package com.privovio.publicfeature.ui.foundation.component.reorderable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * 共用的拖拽排序 LazyColumn。收 generic `List<T>`、[onMove] 回呼，自動接
 * `sh.calvin.reorderable` 的 reorderable + drag-handle 細節，消費端只需:
 *  - 持有 items list、實作 move 邏輯
 *  - 在 [itemContent] 內（receiver 為 [ReorderableItemScope]）對拖拽觸發區域的
 *    Modifier 呼叫 `dragHandle()`
 *
 * 進入拖拽的 haptic (LongPress) 與 [onDragStart] / [onDragStop] callback 由元件統一送出，
 * 消費端不該再自己撐。
 */
@Composable
fun <T> ReorderableLazyColumn(
    items: List<T>,
    key: (item: T) -> Any,
    onMove: (fromIndex: Int, toIndex: Int) -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onDragStart: () -> Unit = {},
    onDragStop: () -> Unit = {},
    itemContent: @Composable ReorderableItemScope.(
        index: Int,
        item: T,
        isDragging: Boolean
    ) -> Unit
) {
    val haptic = LocalHapticFeedback.current
    // The drag lambdas live in a remembered scope object, so reading these states lets them call
    // the newest onDragStart and onDragStop rather than the ones captured when the scope was
    // built.
    val onDragStartState = rememberUpdatedState(onDragStart)
    val onDragStopState = rememberUpdatedState(onDragStop)
    // from and to are lazy-list positions; dragging the first row past the second, for example,
    // calls onMove(0, 1).
    val lazyListState = rememberReorderableLazyListState(state) { from, to ->
        onMove(from.index, to.index)
    }
    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding
    ) {
        // The same key is handed to ReorderableItem so the library can match the dragged row to
        // its lazy item; key must return a distinct value per item because LazyColumn keys must be
        // unique.
        itemsIndexed(
            items = items,
            key = { _, item -> key(item) }
        ) { index, item ->
            ReorderableItem(
                state = lazyListState,
                key = key(item)
            ) { isDragging ->
                val scope = remember(this) {
                    // Remembered per item scope, so changes to isDragging reuse this object
                    // instead of building a new one.
                    object : ReorderableItemScope {
                        /**
                         * The outer receiver is needed because longPressDraggableHandle is only
                         * available on the library's item scope.
                         */
                        override fun Modifier.dragHandle(): Modifier = with(this@ReorderableItem) {
                            longPressDraggableHandle(
                                onDragStarted = {
                                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                    onDragStartState.value()
                                },
                                onDragStopped = {
                                    onDragStopState.value()
                                }
                            )
                        }
                    }
                }
                scope.itemContent(index, item, isDragging)
            }
        }
    }
}

@Preview
@Composable
private fun ReorderableLazyColumnPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // An empty list renders no rows; the preview only checks that the column composes inside
        // the theme.
        ReorderableLazyColumn(
            items = emptyList<Int>(),
            key = { it },
            onMove = { _, _ -> },
            itemContent = { _, _, _ -> }
        )
    }
}
