/*
 * Shows an index quotation board fed by a model's UI state and asks the model to load data for the
 * commodity in the given params. The board redraws whenever the model emits a new state, is drawn
 * inside the public feature theme at a fixed height, and loading reruns when params change.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.index

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.common.view.quotationboard.data.QuotationBoardParams
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.IndexQuotationBoardView
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.IndexQuotationBoardUiState
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun IndexQuotationBoardComponent(
    params: QuotationBoardParams,
    model: IndexQuotationBoardModelDelegate,
    modifier: Modifier = Modifier,
    viewHeight: Int = 70
) {

    // Collection pauses while the lifecycle is below STARTED and resumes afterward, so updates
    // stop while the screen is in the background.
    val state: State<IndexQuotationBoardUiState> =
        model.indexQuotationBoardUiState.collectAsStateWithLifecycle()
    PublicFeatureTheme(publicFeatureThemeType) {
        // The height is added after the caller's modifier, so with the default viewHeight of 70
        // the board is 70.dp tall.
        IndexQuotationBoardView(
            uiState = state.value,
            modifier = modifier.height(viewHeight.dp)
        )
    }

    // Keyed on params, so this runs on first composition and again only when params stops being
    // equal to the previous value. Recompositions with equal params do not reload.
    LaunchedEffect(params) {
        model.initIndexQuotationBoard(params.commodityId)
    }
}
