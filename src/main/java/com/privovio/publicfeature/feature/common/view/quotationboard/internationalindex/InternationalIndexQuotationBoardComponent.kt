/*
 * Shows an international index quotation board: the delegate's UI state is drawn by
 * IndexQuotationBoardView in the feature theme at viewHeight dp (70 by default), and the delegate
 * is told to load the params' commodity.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.internationalindex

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

/**
 * 國際指數盤板元件
 */
@Composable
fun InternationalIndexQuotationBoardComponent(
    params: QuotationBoardParams,
    model: InternationalIndexQuotationBoardModelDelegate,
    modifier: Modifier = Modifier,
    viewHeight: Int = 70
) {
    // Collected only while the lifecycle is at least STARTED, so the board stops taking updates in
    // the background.
    val uiState =
        model.internationalIndexQuotationBoardUiState.collectAsStateWithLifecycle()
    PublicFeatureTheme(
        themeType = publicFeatureThemeType
    ) {
        IndexQuotationBoardView(
            uiState = uiState.value,
            modifier = modifier.height(viewHeight.dp)
        )
    }

    // Keyed on params, so the load runs on first composition and again only when params stops
    // being equal, not on every recomposition.
    LaunchedEffect(key1 = params) {
        model.initInternationalIndexQuotationBoard(commodityId = params.commodityId)
    }
}
