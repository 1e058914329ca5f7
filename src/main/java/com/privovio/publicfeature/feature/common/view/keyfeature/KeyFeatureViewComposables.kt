/*
 * A private composable renders KeyFeatureView with three fixed key feature entries and a click
 * handler that does nothing.
 */
package com.privovio.publicfeature.feature.common.view.keyfeature

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.common.view.keyfeature.data.EtfQuizKeyFeatureInfo
import com.privovio.publicfeature.feature.common.view.keyfeature.data.ImportPortfolioKeyFeatureInfo
import com.privovio.publicfeature.feature.common.view.keyfeature.data.SimilarityComparisonKeyFeatureInfo

@Composable
private fun P1_20PreviewPreview() {
    // Items are passed in list order: ETF quiz, similarity comparison, then import portfolio, and
    // any item click is ignored.
    KeyFeatureView(
        items = listOf(
            EtfQuizKeyFeatureInfo,
            SimilarityComparisonKeyFeatureInfo,
            ImportPortfolioKeyFeatureInfo
        ),
        onItemClick = {

        }
    )
}
