/*
 * Groups sub-chart types into three setting categories, each a data class with a default list of
 * two chart types, and maps each category to a display string through the getResId extension.
 */
package com.privovio.publicfeature.ui.foundation.component.klinesubchartindicatorsetting.data

import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType

sealed class KLineSubChartIndicatorSettingType(open val types: List<KLineSubChartType>) {
    companion object {
        /**
         * Exhaustive over the sealed subclasses with no else branch, so a new subclass must be
         * given a string here before this compiles.
         */
        fun KLineSubChartIndicatorSettingType.getResId() = when (this) {
            is Volume -> R.string.public_feature_ui_volume
            is MainForce -> R.string.public_feature_ui_main_force
            is TechnicalIndicators -> R.string.public_feature_ui_main_technical_indicators
        }
    }

    /**
     * Two instances built with the default list compare equal, because data class equality uses
     * types.
     */
    data class Volume(
        override val types: List<KLineSubChartType> = listOf(
            KLineSubChartType.Volume,
            KLineSubChartType.DayTrading
        )
    ) : KLineSubChartIndicatorSettingType(types)

    data class MainForce(
        override val types: List<KLineSubChartType> = listOf(
            KLineSubChartType.MajorVolume,
            KLineSubChartType.VolumeDiff
        )
    ) : KLineSubChartIndicatorSettingType(types)

    data class TechnicalIndicators(
        override val types: List<KLineSubChartType> = listOf(
            KLineSubChartType.Macd,
            KLineSubChartType.Kd
        )
    ) : KLineSubChartIndicatorSettingType(types)
}
