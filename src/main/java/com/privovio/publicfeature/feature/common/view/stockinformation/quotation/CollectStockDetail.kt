/*
 * Copies each StockDetail from the shared flow into the model's ui state. The call suspends while
 * collecting, so it needs its own coroutine.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockDetail

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

/**
 * 收集 stock detail
 */
internal suspend fun collectStockDetail(
    model: StockQuotationWithDetailInfoModel,
    stockDetailFlow: SharedFlow<StockDetail>
) =
    stockDetailFlow.collectLatest { detail ->
        model._uiState.update {
            // update applies the copy atomically and only replaces stockDetail, so fields set by
            // other collectors are kept.
            it.copy(
                stockDetail = detail
            )
        }
    }
