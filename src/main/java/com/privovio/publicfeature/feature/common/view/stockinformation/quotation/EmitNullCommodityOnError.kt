/*
 * Error handler for commodity flows that replaces any failure with one emitted null value.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<AppCommodity?>.emitNullCommodityOnError(e: Throwable) {
    emit(null)
}
