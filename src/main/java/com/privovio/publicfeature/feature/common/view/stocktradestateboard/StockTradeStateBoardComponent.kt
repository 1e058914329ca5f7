/*
 * Shows a trade-state board for one commodity. The view only reads the delegate's state flow,
 * while a side effect asks the delegate to load data for the commodity id.
 */
package com.privovio.publicfeature.feature.common.view.stocktradestateboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.common.view.stocktradestateboard.data.StockTradeStateBoardParams
import com.privovio.publicfeature.ui.foundation.component.stocktradestateboard.StockTradeStateBoardView

@Composable
internal fun StockTradeStateBoardComponent(
    params: StockTradeStateBoardParams,
    model: StockTradeStateBoardModelDelegate,
    modifier: Modifier = Modifier
) {
    // Collects only while the lifecycle is at least STARTED, and each new value recomposes the
    // view.
    val uiState by model.stockTradeStateBoardUiState.collectAsStateWithLifecycle()

    StockTradeStateBoardView(
        uiState = uiState,
        modifier = modifier
    )

    // Keyed on params, so loading runs on first composition and again only when params change by
    // equality, not on every recomposition.
    LaunchedEffect(params) {
        model.initStockTradeStateBoard(commodityId = params.commodityId)
    }
}
