/*
 * Describes one chart slot: its commodity, comparison status, quotation data and whether the
 * commodity can be changed. By default a slot holds an EmptyCommodity with default status and
 * quotation objects, and does not allow its commodity to be changed.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities.data

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.ComparisonStatus
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.TrendComparisonChartCommodityQuotationData

data class TrendComparisonChartCommodityData(
    val commodity: AppCommodity = EmptyCommodity(),
    val status: ComparisonStatus = ComparisonStatus(),
    val quotationData: TrendComparisonChartCommodityQuotationData = TrendComparisonChartCommodityQuotationData(),
    val canChangeCommodity: Boolean = false
)
