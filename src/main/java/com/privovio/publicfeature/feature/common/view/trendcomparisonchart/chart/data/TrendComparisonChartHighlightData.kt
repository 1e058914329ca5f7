/*
 * Pairs a commodity with the quotation data shown for it at a highlighted chart point. Both
 * default to empty objects, so a value exists before any highlight.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.data

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.TrendComparisonChartCommodityQuotationData

data class TrendComparisonChartHighlightData(
    val commodity: AppCommodity = EmptyCommodity(),
    val quotationData: TrendComparisonChartCommodityQuotationData = TrendComparisonChartCommodityQuotationData()
)
