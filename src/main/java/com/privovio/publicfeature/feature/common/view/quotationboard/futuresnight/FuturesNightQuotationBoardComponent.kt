/*
 * Shows an index quotation board driven by the model's UI state stream, and asks the model to load
 * data for the commodity named in the params.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.futuresnight

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.feature.common.view.quotationboard.data.QuotationBoardParams
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.IndexQuotationBoardView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun FuturesNightQuotationBoardComponent(
    params: QuotationBoardParams,
    model: FuturesNightQuotationBoardModelDelegate,
    modifier: Modifier = Modifier,
    viewHeight: Int = 70
) {
    // Collection pauses while the lifecycle is below STARTED, and each new emission recomposes
    // through state.value.
    val state = model.futuresNightQuotationBoardUiState.collectAsStateWithLifecycle()

    PublicFeatureTheme(themeType = getPublicFeatureThemeType()) {
        // The caller's modifier is kept and a fixed height is added on top, so the default
        // viewHeight of 70 gives a 70.dp board.
        IndexQuotationBoardView(
            uiState = state.value,
            modifier = modifier.height(viewHeight.dp),
        )
    }

    // Runs when the component enters composition and again only when params changes.
    // Recompositions caused by new UI state do not repeat the load.
    LaunchedEffect(key1 = params) {
        model.initFuturesNightQuotationBoard(commodityId = params.commodityId)
    }
}
