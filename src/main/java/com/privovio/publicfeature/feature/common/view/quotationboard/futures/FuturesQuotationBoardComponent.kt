/*
 * Draws a futures quotation board. It observes the delegate's UI state, renders it with
 * IndexQuotationBoardView under the public-feature theme, and asks the delegate to initialize for
 * params.commodityId. The height is viewHeight in dp, 70 by default.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.futures

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.common.view.quotationboard.data.QuotationBoardParams
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.IndexQuotationBoardView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun FuturesQuotationBoardComponent(
    params: QuotationBoardParams,
    model: FuturesQuotationBoardModelDelegate,
    modifier: Modifier = Modifier,
    viewHeight: Int = 70
) {
    // Collected only while the lifecycle is at least STARTED. Each new value recomposes the board.
    val viewState = model.futuresQuotationBoardUiState.collectAsStateWithLifecycle()

    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        IndexQuotationBoardView(
            uiState = viewState.value,
            modifier = modifier.height(viewHeight.dp)
        )
    }

    // Keyed on params, which is not a data class, so a new instance with the same id still
    // restarts initialization.
    LaunchedEffect(params) {
        model.initFuturesQuotationBoard(commodityId = params.commodityId)
    }
}
