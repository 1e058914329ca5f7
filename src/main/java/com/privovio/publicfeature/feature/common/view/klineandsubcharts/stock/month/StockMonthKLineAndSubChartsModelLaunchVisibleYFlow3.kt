package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import kotlinx.coroutines.flow.FlowCollector

// Error handler for the visible Y range flow: emits a pair of nulls instead of failing.
internal val stockMonthVisibleYFlowFallback: suspend FlowCollector<Pair<Float?, Float?>>.(Throwable) -> Unit = {
    emit(null to null)
}
