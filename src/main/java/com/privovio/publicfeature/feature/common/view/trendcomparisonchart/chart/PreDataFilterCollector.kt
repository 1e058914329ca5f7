/*
 * Drops pre-data whose major commodity is an EmptyCommodity and emits every other value unchanged
 * to the downstream collector.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity

import kotlinx.coroutines.flow.FlowCollector

/**
 * 過濾掉主商品為空的資料
 */
internal class PreDataFilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast expects every value to be pre-data, whatever T is declared as.
        val model = value as TrendComparisonChartWithPeriodModel.TrendComparisonChartPreData
        val majorCommodity = model.majorCommodity
        if (majorCommodity !is EmptyCommodity) {
            downstream.emit(value)
        }
    }

}
