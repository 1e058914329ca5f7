/*
 * Renders StockKolOpinionDetailScreen in the loaded state with no content. Only the KOL name is
 * set, the chart gets a default-constructed StockKolChartWithSentimentData, and every other field
 * keeps the constructor's default. The dispatch lambda is remembered once and ignores every
 * action.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolChartWithSentimentData
import com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.data.StockKolOpinionDetailUiAction
import com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.data.StockKolOpinionDetailUiState

@Composable
fun StockKolOpinionDetailScreenEmptyPreview() {
    val uiState = StockKolOpinionDetailUiState(
        kolName = "籌Ｋ鐵粉",
        chartWithSentimentData = StockKolChartWithSentimentData(),
        workingState = WorkingState.Loaded
    )
    val dispatch: (StockKolOpinionDetailUiAction) -> Unit = remember { {} }
    StockKolOpinionDetailScreen(uiState, dispatch)
}
