/*
 * Shows a stock quotation board drawn from the model's UI state inside the feature theme, and asks
 * the model to load the given commodity. Data moves one way: the model fills its StateFlow, and
 * each new value redraws the view.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.stock

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.common.view.quotationboard.data.QuotationBoardParams
import com.privovio.publicfeature.ui.foundation.component.quotationboard.stock.StockQuotationBoardView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 個股報價牆 Compose
 *
 * @param params 參數
 * @param model 委派處理程序
 * @param modifier Modifier
 */
@Composable
fun StockQuotationBoardComponent(
    params: QuotationBoardParams,
    model: StockQuotationBoardModelDelegate,
    modifier: Modifier = Modifier,
) {
    // Collection pauses while the lifecycle is below STARTED, so a hidden screen draws no updates.
    val state = model.stockQuotationBoardUiState.collectAsStateWithLifecycle()
    PublicFeatureTheme(
        themeType = publicFeatureThemeType,
    ) {
        StockQuotationBoardView(
            uiState = state.value,
            modifier = modifier
        )
    }

    // Keyed on params, so loading starts on the first composition and runs again only when params
    // changes, not on every recomposition.
    LaunchedEffect(params) {
        model.initStockQuotationBoard(params.commodityId)
    }
}
