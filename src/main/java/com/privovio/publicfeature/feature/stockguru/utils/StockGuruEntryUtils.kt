/*
 * Computes positions for a draggable square overlay inside a viewport and tests whether it
 * overlaps another square. While dragging, getOffsetWhenDragging adds the pointer delta to the
 * start offset and clamps both axes. On release, getOffsetWhenDragEnd snaps X to the nearer side
 * edge and clamps Y, leaving a bottom gap that depends on the side. maybeDispatchIntersection
 * builds layout infos for both squares and compares their rectangles through getViewRect. All
 * offsets are top-left corners in pixels.
 */
package com.privovio.publicfeature.feature.stockguru.utils

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

import com.privovio.publicfeature.feature.stockguru.view.entry.data.intersection.IntersectionViewLayoutInfo

/**
 * 依手勢拖曳量計算懸浮層新位置，X/Y 皆限制於可視區內。
 * @param originalOffset 拖曳開始時的 [Offset]
 * @param dragAmount 本次指標移動量
 */
fun getOffsetWhenDragging(
    viewPortSize: IntSize,
    targetViewSizePx: Float,
    originalOffset: Offset,
    dragAmount: Offset
): Offset {
    val candidateX = originalOffset.x + dragAmount.x
    val candidateY = originalOffset.y + dragAmount.y
    // coerceAtLeast(0) keeps the range valid when the view is larger than the viewport. For
    // example, width 100 and size 150 give a max of 0 instead of -50, which would make coerceIn
    // throw.
    val maxOffsetX = (viewPortSize.width - targetViewSizePx).coerceAtLeast(0f)
    val maxOffsetY = (viewPortSize.height - targetViewSizePx).coerceAtLeast(0f)
    val clampedX = candidateX.coerceIn(0f, maxOffsetX)
    val clampedY = candidateY.coerceIn(0f, maxOffsetY)
    return Offset(clampedX, clampedY)
}

/**
 * 拖曳結束後：依放開時中心靠近的螢幕左／右側，X 對齊左／右緣；
 * Y 先預留該側底部間距後再 clamp 於可視區內。
 */
fun getOffsetWhenDragEnd(
    currentOffset: Offset,
    viewPortSize: IntSize,
    imageSizePx: Float,
    leftDockBottomClearance: Dp,
    rightDockBottomClearance: Dp,
    density: Density
): Offset {
    val screenWidthPx = viewPortSize.width.toFloat()
    val imageCenterX = currentOffset.x + imageSizePx / 2f
    // The overlay's center is compared, not its left edge. With width 1080 and size 200, x=400
    // gives a center of 500, which is below 540, so the overlay docks left.
    val isCloserToLeftScreenEdge = imageCenterX < screenWidthPx / 2f
    val maxOffsetX = (screenWidthPx - imageSizePx).coerceAtLeast(0f)
    val snappedX = if (isCloserToLeftScreenEdge) 0f else maxOffsetX

    val minGapEachEdgeDp = if (isCloserToLeftScreenEdge) {
        leftDockBottomClearance
    } else {
        rightDockBottomClearance
    }
    val minGapOnSnappedSidePx = with(density) { minGapEachEdgeDp.toPx() }.coerceAtLeast(0f)
    // The snapped side's bottom clearance is subtracted so the overlay stops above it. For
    // example, height 2000, size 200 and a gap of 100 px give a max Y of 1700.
    val maxOffsetY = (viewPortSize.height - imageSizePx - minGapOnSnappedSidePx).coerceAtLeast(0f)
    val clampedY = currentOffset.y.coerceIn(0f, maxOffsetY)
    val snappedY = clampedY

    return Offset(snappedX, snappedY)
}

/**
 * 判定兩個視圖大小實際顯示區域，img 與 slideImg
 * @param targetViewSizePx: img 尺寸
 * @param targetOffset: img 位移 (左上座標)
 * @param slideViewSizePx: slideIcon 尺寸
 * @param slideViewOffset: slideIcon 位移 (左上座標)
 */
fun maybeDispatchIntersection(
    targetViewSizePx: Float,
    targetOffset: Offset,
    slideViewSizePx: Float,
    slideViewOffset: Offset
): Boolean {
    // 根據 offset 算好位置資訊
    val targetLayoutInfo = IntersectionViewLayoutInfo(
        offset = targetOffset,
        width = targetViewSizePx,
        height = targetViewSizePx
    )
    val slideLayoutInfo = IntersectionViewLayoutInfo(
        offset = slideViewOffset,
        width = slideViewSizePx,
        height = slideViewSizePx
    )

    // 防止尺寸有問題
    if (targetLayoutInfo.width == 0f || targetLayoutInfo.height == 0f) {
        return false
    }

    // Rect.overlaps is strict, so squares that only share an edge do not count as intersecting.
    // Only the target's size is checked above, so a zero-size slide view still reaches this test.
    return getViewRect(slideLayoutInfo).overlaps(
        getViewRect(targetLayoutInfo)
    )
}

/**
 * 根據 [viewInfo] 算出一個 Rect
 */
fun getViewRect(viewInfo: IntersectionViewLayoutInfo): Rect {
    val left = viewInfo.offset.x
    val top = viewInfo.offset.y
    val right = viewInfo.offset.x + viewInfo.width
    val bottom = viewInfo.offset.y + viewInfo.height
    return Rect(left = left, top = top, right = right, bottom = bottom)
}
