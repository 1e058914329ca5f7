/*
 * Keeps the draggable split between the main chart and the sub-chart area as a main fraction
 * clamped to 0.1–0.9. The container modifier records the measured height, the drag callback turns
 * pixel moves into fraction changes, and the layout weight is recomputed from the fraction on each
 * recomposition.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged

/**
 * 主圖與多條副圖間的高度比例狀態與拖曳處理。
 *
 * 由 [rememberMainChartHeightRatio] 建立。
 *
 * @property mainWeight 主圖相對於副區的 weight 比（= mainWeight / (1 - mainWeight)）。
 * @property onDrag 拖曳分隔線時的回調（dy 為像素）。
 * @property containerModifier 量測主內容區總高度的 Modifier，需套用在內容高度一致的最外層容器。
 */
class MainChartHeightRatio(
    val mainWeight: Float,
    val onDrag: (dy: Float) -> Unit,
    val containerModifier: Modifier
)

/**
 * 建立主圖與副圖間可拖曳比例的 composable 狀態。
 *
 * 使用方式：
 * ```
 * val ratio = rememberMainChartHeightRatio()
 * Column(modifier = fillMaxSize().then(ratio.containerModifier)) {
 *     Box(Modifier.weight(ratio.mainWeight)) { /* 主圖 */ }
 *     Box(modifier = Modifier.draggable(rememberDraggableState(ratio.onDrag), Vertical)) { /* 分隔線 */ }
 *     Box(Modifier.weight(1f)) { /* 副圖 */ }
 * }
 * ```
 */
@Composable
fun rememberMainChartHeightRatio(): MainChartHeightRatio {
    /**
     * Stays 0 until onSizeChanged reports a height, and dragging does nothing until then.
     */
    val totalHeight = remember { mutableIntStateOf(0) }
    val fraction = remember { mutableFloatStateOf(DEFAULT_MAIN_WEIGHT) }
    val main = fraction.floatValue
    val sub = 1f - main
    /**
     * A fraction of 0.5 gives weight 1, and 0.9 gives 9, against the sub area's weight of 1. The
     * clamp keeps sub above zero.
     */
    val mainWeight = main / sub
    val onDrag: (Float) -> Unit = { dy ->
        if (totalHeight.intValue > 0) {
            // A 50 px drag in a 1000 px container moves the fraction by 0.05.
            val deltaFraction = dy / totalHeight.intValue
            fraction.floatValue = (fraction.floatValue + deltaFraction).coerceIn(MIN_WEIGHT, MAX_MAIN_WEIGHT)
        }
    }
    val containerModifier = Modifier.onSizeChanged { size ->
        totalHeight.intValue = size.height
    }
    return MainChartHeightRatio(
        mainWeight = mainWeight,
        onDrag = onDrag,
        containerModifier = containerModifier
    )
}

private const val DEFAULT_MAIN_WEIGHT = 0.5f
private const val MIN_WEIGHT = 0.1f
private const val MAX_MAIN_WEIGHT = 0.9f
