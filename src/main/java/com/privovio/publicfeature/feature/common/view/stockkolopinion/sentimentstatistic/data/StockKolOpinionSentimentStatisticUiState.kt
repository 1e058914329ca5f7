/*
 * Holds the sentiment statistic view's state; its defaults give an idle screen with an empty
 * statistic and blank summary.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.sentimentstatistic.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState

data class StockKolOpinionSentimentStatisticUiState(
    val workingState: WorkingState = WorkingState.Idle,
    val sentimentStatistic: StockKolSentimentStatistic = StockKolSentimentStatistic(),
    val kolOpinionSummary: String = ""
)
