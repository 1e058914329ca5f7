/*
 * Holds the selected category and the categories offered; by default Volume is selected, and
 * because data classes compare by value, currentType equals the first entry.
 */
package com.privovio.publicfeature.ui.foundation.component.klinesubchartindicatorsetting.data

data class KLineSubChartIndicatorSettingUiState(
    val currentType: KLineSubChartIndicatorSettingType = KLineSubChartIndicatorSettingType.Volume(),
    val types: List<KLineSubChartIndicatorSettingType> = listOf(
        KLineSubChartIndicatorSettingType.Volume(),
        KLineSubChartIndicatorSettingType.MainForce(),
        KLineSubChartIndicatorSettingType.TechnicalIndicators(),
    )
)
