/*
 * Lays out a draggable entry image over a bottom-centered delete area inside one Box, and turns
 * pointer gestures into StockGuruEntryUiAction events for the caller. The Box and the delete area
 * write their size and position into remembered state on each layout pass. The gesture handlers
 * read that state when an event arrives, pass it to handleEntryOnDrag or handleEntryOnDragEnd, and
 * those functions write the new image offset back. A drag opens edit mode, each drag step reports
 * whether the image covers the delete area, and the drag end may open the teaching dialog before
 * it moves the image and closes edit mode.
 */
package com.privovio.publicfeature.feature.stockguru.view.entry.sliding

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.utils.getOffsetWhenDragEnd
import com.privovio.publicfeature.feature.stockguru.utils.getOffsetWhenDragging
import com.privovio.publicfeature.feature.stockguru.utils.maybeDispatchIntersection
import com.privovio.publicfeature.feature.stockguru.view.entry.data.StockGuruEntryUiAction
import com.privovio.publicfeature.feature.stockguru.view.entry.data.editmode.StockGuruEntryEditMode
import com.privovio.publicfeature.feature.stockguru.view.entry.data.param.StockGuruEntryLayoutType
import com.privovio.publicfeature.feature.stockguru.view.entry.data.type.StockGuruEntryType
import com.privovio.publicfeature.feature.stockguru.view.entry.data.type.StockGuruEntryVisibilityState
import com.privovio.publicfeature.feature.stockguru.view.entry.sliding.edit.StockGuruEditModeCloseEntryView
import kotlin.math.roundToInt

/**
 * 拖曳中：計算新位置並通知是否與刪除區域相交
 */
private fun handleEntryOnDrag(
    viewPortSize: IntSize,
    imageSizePx: Float,
    closeSize: IntSize,
    closeOffset: Offset,
    entryImageOffset: Offset,
    dragAmount: Offset,
    onOffsetChange: (Offset) -> Unit,
    onIntersectionChange: (Boolean) -> Unit
) {
    // The new position is built from the offset held before this event plus this event's drag
    // amount. State is not written here, only through onOffsetChange.
    val offset = getOffsetWhenDragging(
        viewPortSize,
        imageSizePx,
        entryImageOffset,
        dragAmount
    )
    // The overlap is tested against the new offset, so the flag matches where the image is about
    // to be drawn; only the delete area's width is passed, not its height.
    val isCoverCloseEntry = maybeDispatchIntersection(
        closeSize.width.toFloat(),
        closeOffset,
        imageSizePx,
        offset
    )
    // The flag is sent on every drag event, even when it has not changed, and before the offset is
    // written.
    onIntersectionChange(isCoverCloseEntry)
    onOffsetChange(offset)
}

/**
 * 拖曳結束：若與刪除區域相交則開啟教學彈窗，並將入口移至結束位置
 */
private fun handleEntryOnDragEnd(
    viewPortSize: IntSize,
    imageSizePx: Float,
    closeSize: IntSize,
    closeOffset: Offset,
    entryImageOffset: Offset,
    leftDockBottomClearance: Dp,
    rightDockBottomClearance: Dp,
    density: Density,
    onOpenTeachingDialog: () -> Unit,
    onCloseEditMode: () -> Unit,
    onOffsetChange: (Offset) -> Unit
) {
    // The test uses the offset last written by the drag handler, so it repeats what the final
    // onDrag step reported.
    val isCoverCloseEntry = maybeDispatchIntersection(
        closeSize.width.toFloat(),
        closeOffset,
        imageSizePx,
        entryImageOffset
    )
    // Covering the delete area only asks for the teaching dialog; the code below still moves the
    // entry and closes edit mode.
    if (isCoverCloseEntry) {
        onOpenTeachingDialog()
    }
    // The end position also takes the sliding layout's dock bottom clearances, which are Dp
    // values, together with the density.
    onOffsetChange(
        getOffsetWhenDragEnd(
            entryImageOffset,
            viewPortSize,
            imageSizePx,
            leftDockBottomClearance,
            rightDockBottomClearance,
            density
        )
    )
    // Edit mode is closed last, on every drag end, whether or not the delete area was covered.
    onCloseEditMode()
}

/**
 * StockGuru入口視圖
 *
 * @param entryType 入口類型
 * @param layoutType 入口布局類型
 * @param visibilityState 入口開關狀態
 * @param editMode 編輯模式
 * @param onStockGuruEntryUiAction 入口事件
 * @param modifier 調整樣式的修飾
 * @param imageSize 入口圖片大小
 */
@Composable
fun StockGuruEntrySlidingAreaView(
    entryType: StockGuruEntryType,
    layoutType: StockGuruEntryLayoutType,
    visibilityState: StockGuruEntryVisibilityState,
    editMode: StockGuruEntryEditMode,
    onStockGuruEntryUiAction: (StockGuruEntryUiAction) -> Unit,
    modifier: Modifier = Modifier,
    imageSize: Dp = 60.dp
) {
    val density = LocalDensity.current

    // Starts at zero until the first layout pass; its value also keys the effect below and both
    // drag detectors.
    val viewPortSize = remember { mutableStateOf(IntSize.Zero) }
    // Top-left of the image relative to the Box, in pixels. It is written by the effect and the
    // drag handlers and read in the offset lambda.
    val entryImageOffset = remember { mutableStateOf(Offset.Zero) }

    // 將imageSize轉為px
    val imageSizePx = density.run { imageSize.toPx() }

    // Position and size of the delete area in the Box's coordinates, the same space as
    // entryImageOffset, which is what makes the overlap test meaningful.
    val closeOffset = remember { mutableStateOf(Offset.Zero) }
    val closeSize = remember { mutableStateOf(IntSize.Zero) }

    // Runs again whenever the Box size, the visibility state or the entry type changes. Each run
    // puts the image back at its default spot, so a resize discards the place the user dragged it
    // to.
    LaunchedEffect(
        viewPortSize.value,
        visibilityState,
        entryType
    ) {
        if (viewPortSize.value.height >= 0 && visibilityState is StockGuruEntryVisibilityState.Open) {
            val defaultVerticalMargin = 16.dp
            val defaultPadding = density.run {
                defaultVerticalMargin.toPx()
            }
            // The image's top sits one image height plus a 16 dp margin above the Box's bottom.
            // For example, at density 2 with the default 60 dp image, an 800 px tall Box gives 800
            // - 120 - 32 = 648.
            val offsetY = (viewPortSize.value.height) - imageSizePx - defaultPadding
            // The clamp keeps the image below the top edge when the Box is too short, including
            // the first run with a zero size, where 0 - 120 - 32 = -152 becomes 0.
            entryImageOffset.value = Offset(0f, offsetY.coerceAtLeast(0f))
        }
    }

    // TopStart alignment makes the image's offset count from the Box's top-left corner, the origin
    // the offset state and the drag helpers share.
    Box(
        modifier = modifier.onGloballyPositioned {
            // A changed size retriggers the effect and restarts the drag detectors keyed on it.
            viewPortSize.value = it.size
        },
        contentAlignment = Alignment.TopStart
    ) {
        // 刪除區域
        StockGuruEditModeCloseEntryView(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .onGloballyPositioned {
                    // positionInParent gives the delete area's top-left in the Box's coordinates,
                    // matching the image offset.
                    closeOffset.value = it.positionInParent()
                    closeSize.value = it.size
                },
            editMode = editMode
        )

        // StockGuru入口
        if (visibilityState is StockGuruEntryVisibilityState.Open && layoutType is StockGuruEntryLayoutType.Sliding) {
            // A new entry type composes a fresh image view with fresh gesture detectors instead of
            // reusing the old ones.
            key(entryType) {
                // The pointer inputs come after the offset modifier, so they receive touches where
                // the image is actually drawn.
                StockGuruEntrySlidingImageView(
                    visibilityState = visibilityState,
                    modifier = Modifier
                        .size(size = imageSize)
                        .offset {
                            // The lambda form reads the offset state during layout, so each drag
                            // step moves the image without recomposing it. Fractions are rounded,
                            // for example 12.6 px becomes 13.
                            IntOffset(
                                x = entryImageOffset.value.x.roundToInt(),
                                y = entryImageOffset.value.y.roundToInt()
                            )
                        }
                        .pointerInput(viewPortSize.value) {
                            // Starts a drag after ordinary touch slop. The callbacks read each
                            // state's value when they fire, and onDrag consumes its change before
                            // updating the position.
                            detectDragGestures(
                                onDragStart = {
                                    onStockGuruEntryUiAction(
                                        StockGuruEntryUiAction.OnOpenEditMode
                                    )
                                },
                                onDragEnd = {
                                    handleEntryOnDragEnd(
                                        viewPortSize = viewPortSize.value,
                                        imageSizePx = imageSizePx,
                                        closeSize = closeSize.value,
                                        closeOffset = closeOffset.value,
                                        entryImageOffset = entryImageOffset.value,
                                        leftDockBottomClearance = layoutType.leftDockBottomClearance,
                                        rightDockBottomClearance = layoutType.rightDockBottomClearance,
                                        density = density,
                                        onOpenTeachingDialog = {
                                            onStockGuruEntryUiAction(
                                                StockGuruEntryUiAction.OpenStockGuruTeachingDialog
                                            )
                                        },
                                        onCloseEditMode = {
                                            onStockGuruEntryUiAction(
                                                StockGuruEntryUiAction.OnCloseEditMode
                                            )
                                        }
                                    ) { onDragEndSync ->
                                        entryImageOffset.value = onDragEndSync
                                    }
                                },
                                onDrag = { change, dragAmount ->
                                    change.consume()
                                    handleEntryOnDrag(
                                        viewPortSize = viewPortSize.value,
                                        imageSizePx = imageSizePx,
                                        closeSize = closeSize.value,
                                        closeOffset = closeOffset.value,
                                        entryImageOffset = entryImageOffset.value,
                                        dragAmount = dragAmount,
                                        onOffsetChange = { dragSync ->
                                            entryImageOffset.value = dragSync
                                        },
                                        onIntersectionChange = { isCoverCloseEntry ->
                                            onStockGuruEntryUiAction(
                                                StockGuruEntryUiAction.OnIntersectionChange(
                                                    isCoverCloseEntry
                                                )
                                            )
                                        }
                                    )
                                }
                            )
                        }
                        .pointerInput(viewPortSize.value) {
                            // Starts a drag only after a long press and is wired to the same
                            // actions as the detector above, so both gestures end in the same
                            // state.
                            detectDragGesturesAfterLongPress(
                                onDragStart = {
                                    onStockGuruEntryUiAction(
                                        StockGuruEntryUiAction.OnOpenEditMode
                                    )
                                },
                                onDragEnd = {
                                    handleEntryOnDragEnd(
                                        viewPortSize = viewPortSize.value,
                                        imageSizePx = imageSizePx,
                                        closeSize = closeSize.value,
                                        closeOffset = closeOffset.value,
                                        entryImageOffset = entryImageOffset.value,
                                        leftDockBottomClearance = layoutType.leftDockBottomClearance,
                                        rightDockBottomClearance = layoutType.rightDockBottomClearance,
                                        density = density,
                                        onOpenTeachingDialog = {
                                            onStockGuruEntryUiAction(
                                                StockGuruEntryUiAction.OpenStockGuruTeachingDialog
                                            )
                                        },
                                        onCloseEditMode = {
                                            onStockGuruEntryUiAction(
                                                StockGuruEntryUiAction.OnCloseEditMode
                                            )
                                        }
                                    ) { onDragEndSync ->
                                        entryImageOffset.value = onDragEndSync
                                    }
                                },
                                onDrag = { change, dragAmount ->
                                    change.consume()
                                    handleEntryOnDrag(
                                        viewPortSize = viewPortSize.value,
                                        imageSizePx = imageSizePx,
                                        closeSize = closeSize.value,
                                        closeOffset = closeOffset.value,
                                        entryImageOffset = entryImageOffset.value,
                                        dragAmount = dragAmount,
                                        onOffsetChange = { dragSync ->
                                            entryImageOffset.value = dragSync
                                        },
                                        onIntersectionChange = { isCoverCloseEntry ->
                                            onStockGuruEntryUiAction(
                                                StockGuruEntryUiAction.OnIntersectionChange(
                                                    isCoverCloseEntry
                                                )
                                            )
                                        }
                                    )
                                }
                            )
                        }
                        .pointerInput(Unit) {
                            // Keyed on Unit, so this detector never restarts. A tap sends the
                            // bottom-sheet action first and then closes edit mode.
                            detectTapGestures(
                                onTap = {
                                    onStockGuruEntryUiAction(
                                        StockGuruEntryUiAction.OpenStockGuruBottomSheetDialog
                                    )
                                    onStockGuruEntryUiAction(
                                        StockGuruEntryUiAction.OnCloseEditMode
                                    )
                                }
                            )
                        }
                )
            }
        }
    }
}
