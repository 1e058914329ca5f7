package com.privovio.publicfeature.feature.common.view.klineandsubcharts.common

import androidx.compose.ui.Modifier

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
