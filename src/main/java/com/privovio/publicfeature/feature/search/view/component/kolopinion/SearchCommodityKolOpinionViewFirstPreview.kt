/*
 * Renders the search-result KOL opinion list in the IDE preview with a finished load state and
 * exactly one item built from fixed sample data. The only value not fixed in the code is the
 * Taiwan-time calendar, so the date shown depends on the day the preview is rendered.
 */
package com.privovio.publicfeature.feature.search.view.component.kolopinion

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolOpinionSummary
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentType
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionItem
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionUiState
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

@Preview(showBackground = true)
@Composable
private fun SearchCommodityKolOpinionViewFirstPreview() {
    // The single item uses the Youtube summary variant with Bearish sentiment. Its calendar is
    // moved back one day inside apply, which returns that same shifted instance. The empty lambda
    // passed last means nothing happens when the view invokes that callback.
    SearchCommodityKolOpinionView(
        uiState = SearchCommodityKolOpinionUiState(
            workingState = WorkingState.Loaded,
            items = listOf(
                SearchCommodityKolOpinionItem(
                    stockId = "2454",
                    stockName = "聯發科",
                    summary = StockKolOpinionSummary.Youtube(
                        null,
                        "",
                        "科技投資達人",
                        getTaiwanTime().apply { add(Calendar.DATE, -1) },
                        3,
                        StockKolSentimentType.Bearish,
                        "聯發科目前處於觀望期，建議持續關注 AI 晶片市場發展。",
                        null,
                        null,
                        "67890"
                    )
                )
            )
        ),
        commodityCircleText = "發",
        {}
    )
}
