/*
 * Shows a strategy style index board through the shared index board view at a fixed height, and
 * asks the model to load the given commodity. Unlike the stock board, it adds no theme wrapper of
 * its own.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.strategystyleindex

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.common.view.quotationboard.data.QuotationBoardParams
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.IndexQuotationBoardView

/**
 * 策略風格指數報價牆 Compose
 *
 * @param params 參數
 * @param model 委派處理程序
 * @param modifier Modifier
 * @param viewHeight 報價牆高度
 */
@Composable
internal fun StrategyStyleIndexQuotationBoardComponent(
    params: QuotationBoardParams,
    model: StrategyStyleIndexQuotationBoardModelDelegate,
    modifier: Modifier = Modifier,
    viewHeight: Int = 70
) {
    // Collection pauses while the lifecycle is below STARTED, so no values arrive while the screen
    // is hidden.
    val state =
        model.strategyStyleIndexIndexQuotationBoardUiState.collectAsStateWithLifecycle()
    // viewHeight is read as dp, so the default of 70 gives a board 70.dp tall.
    IndexQuotationBoardView(
        uiState = state.value,
        modifier = modifier
            .height(viewHeight.dp),
    )
    // A new params value cancels the earlier effect and starts the load again, while recomposing
    // with equal params leaves the running effect alone.
    LaunchedEffect(params) {
        model.initStrategyStyleIndexQuotationBoard(params.commodityId)
    }
}
