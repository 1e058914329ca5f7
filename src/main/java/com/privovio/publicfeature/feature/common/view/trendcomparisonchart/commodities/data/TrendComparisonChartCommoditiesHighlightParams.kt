/*
 * Bundles quotation data for the major commodity and two comparison commodities into one argument.
 * Each field defaults to a no-argument TrendComparisonChartCommodityQuotationData, so callers may
 * set only the slots they have.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities.data

import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.TrendComparisonChartCommodityQuotationData

data class TrendComparisonChartCommoditiesHighlightParams(
    val major: TrendComparisonChartCommodityQuotationData = TrendComparisonChartCommodityQuotationData(),
    val firstComparison: TrendComparisonChartCommodityQuotationData = TrendComparisonChartCommodityQuotationData(),
    val secondComparison: TrendComparisonChartCommodityQuotationData = TrendComparisonChartCommodityQuotationData()
)
