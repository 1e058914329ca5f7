/*
 * Renders the model's quotation UI state for one commodity in an index board view and asks the
 * model to load that commodity.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.internationalfutures

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.common.view.quotationboard.data.QuotationBoardParams
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.IndexQuotationBoardView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun InternationalFuturesQuotationBoardComponent(
    params: QuotationBoardParams,
    model: InternationalFuturesQuotationBoardModelDelegate,
    modifier: Modifier = Modifier,
    viewHeight: Int = 70,
) {
    // Collection pauses while the lifecycle is below STARTED, so the board gets no updates in the
    // background.
    val uiState by model
        .internationalFuturesQuotationBoardUiState
        .collectAsStateWithLifecycle()

    PublicFeatureTheme(
        themeType = publicFeatureThemeType
    ) {
        IndexQuotationBoardView(
            uiState = uiState,
            modifier = modifier.height(viewHeight.dp)
        )
    }

    // Runs after the first composition and restarts whenever params changes, so the first frame
    // shows the model's existing state.
    LaunchedEffect(params) {
        model.initInternationalFuturesQuotationBoard(commodityId = params.commodityId)
    }
}
