/*
 * Defines four preview composables of TrendComparisonChartCommodityView and exposes them as
 * lambda1 to lambda4. Each one draws the view at a fixed width of 112 dp with hard-coded sample
 * commodities and quotation figures. The cases step the ComparisonStatus type through
 * MajorCommodity, FirstComparisonCommodity and SecondComparisonCommodity. The last case repeats
 * the second comparison with color set to false, so both colour states can be looked at side by
 * side. Every click callback is an empty lambda, so the previews draw without reacting to taps.
 * Only the major commodity case leaves out onClick and passes isPlus as false.
 */
package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.domain.model.commodity.IndexCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.ComparisonStatus
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.ComparisonType
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.TrendComparisonChartCommodityQuotationData

/**
 * TrendComparisonChartCommodityView 的範例畫面
 */
@Suppress("ClassName")
internal object ComposableSingletonsTrendComparisonChartCommodityViewKt {
    //region ExistMajorCommodityPreview
    private val existMajorCommodity: @Composable (() -> Unit) = {
        TrendComparisonChartCommodityView(
            modifier = Modifier.width(112.dp),
            appCommodity = StockCommodity(
                code = "2330",
                name = "台積電",
                type = StockCommodity.Type.Stock,
                market = StockCommodity.Market.Tse
            ),
            comparisonStatus = ComparisonStatus(
                color = true,
                type = ComparisonType.MajorCommodity
            ),
            data = TrendComparisonChartCommodityQuotationData(
                former = 847.00,
                change = -8.00,
                percent = -0.94
            ),
            isPlus = false,
            onUpdateOrCloseClick = { _, _ -> }
        )
    }
    //endregion

    //region ExistFirstComparisonCommodityPreview
    private val existFirstComparisonCommodity: @Composable (() -> Unit) = {
        TrendComparisonChartCommodityView(
            modifier = Modifier.width(112.dp),
            appCommodity = IndexCommodity(
                code = "TWA00",
                name = "加權指數"
            ),
            comparisonStatus = ComparisonStatus(
                color = true,
                type = ComparisonType.FirstComparisonCommodity
            ),
            data = TrendComparisonChartCommodityQuotationData(
                former = 19338.73,
                change = 129.27,
                percent = 0.66
            ),
            isPlus = true,
            onUpdateOrCloseClick = { _, _ -> },
            onClick = {}
        )
    }
    //endregion

    //region ExistSecondComparisonCommodityPreview
    private val existSecondComparisonCommodity: @Composable (() -> Unit) = {
        TrendComparisonChartCommodityView(
            modifier = Modifier.width(112.dp),
            appCommodity = StockCommodity(
                code = "2303",
                name = "聯電",
                type = StockCommodity.Type.Stock,
                market = StockCommodity.Market.Tse
            ),
            comparisonStatus = ComparisonStatus(
                color = true,
                type = ComparisonType.SecondComparisonCommodity
            ),
            data = TrendComparisonChartCommodityQuotationData(
                former = 44.10,
                change = -0.85,
                percent = -1.89
            ),
            isPlus = true,
            onUpdateOrCloseClick = { _, _ -> },
            onClick = {}
        )
    }
    //endregion

    //region NotExistSecondComparisonCommodityPreview
    private val notExistSecondComparisonCommodity: @Composable (() -> Unit) = {
        TrendComparisonChartCommodityView(
            modifier = Modifier.width(112.dp),
            appCommodity = StockCommodity(
                code = "2303",
                name = "聯電",
                type = StockCommodity.Type.Stock,
                market = StockCommodity.Market.Tse
            ),
            comparisonStatus = ComparisonStatus(
                color = false,
                type = ComparisonType.SecondComparisonCommodity
            ),
            data = TrendComparisonChartCommodityQuotationData(
                former = 44.10,
                change = -0.85,
                percent = -1.89
            ),
            isPlus = true,
            onUpdateOrCloseClick = { _, _ -> },
            onClick = {}
        )
    }
    //endregion

    internal val lambda1: @Composable () -> Unit = existMajorCommodity

    /**
     * Shows the first comparison slot filled with an index commodity rather than a stock, with a
     * positive change of 129.27 and isPlus set to true. It is the only case whose commodity is
     * built with IndexCommodity, so it is the one to check when changing how index codes and names
     * are shown.
     */
    internal val lambda2: @Composable () -> Unit = existFirstComparisonCommodity

    /**
     * Shows the second comparison slot with color turned on. Its commodity, quotation figures and
     * isPlus value are identical to those of lambda4, so the two previews differ only in
     * ComparisonStatus.color.
     */
    internal val lambda3: @Composable () -> Unit = existSecondComparisonCommodity

    /**
     * Uses the same inputs as lambda3 except that color is false. This isolates how the view draws
     * a second comparison slot when colour is turned off, with everything else held the same.
     */
    internal val lambda4: @Composable () -> Unit = notExistSecondComparisonCommodity
}
