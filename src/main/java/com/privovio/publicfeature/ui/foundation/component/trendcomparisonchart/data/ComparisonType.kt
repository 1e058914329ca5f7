package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data

/**
 * 內部使用。主要描述目前比較走勢圖內所代表的走勢狀態。 e.g. [TrendComparisonChartCommodityData] 若是 [MajorCommodity]，代表目前此[TrendComparisonChartCommodityData]
 * 是趨勢圖內，中間主要商品的走勢狀況。
 */
sealed class ComparisonType {

    // The trending commodity being compared
    data object MajorCommodity : ComparisonType()

    // The trending product being compared which is first
    data object FirstComparisonCommodity : ComparisonType()

    // The trending product being compared which is second
    data object SecondComparisonCommodity : ComparisonType()

    // Default when no comparison type is assigned
    data object Unknown : ComparisonType()
}
