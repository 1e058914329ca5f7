/*
 * Previews one opinion row on its own, outside the list view, using a Youtube summary stamped with
 * the current Taiwan time and Bullish sentiment.
 */
package com.privovio.publicfeature.feature.search.view.component.kolopinion

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolOpinionSummary
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentType
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionItem
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

@Preview(showBackground = true)
@Composable
private fun SearchCommodityKolOpinionItemPreview() {
    // The third summary argument is one phrase repeated five times, and the text argument is a
    // long sentence, so the row is drawn with strings likely too long for a single line.
    // searchText is a two-character value here.
    SearchCommodityKolOpinionItemView(
        item = SearchCommodityKolOpinionItem(
            stockId = "2330",
            stockName = "台積電",
            summary = StockKolOpinionSummary.Youtube(
                null,
                "",
                "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉",
                getTaiwanTime(),
                10,
                StockKolSentimentType.Bullish,
                "META全身是Facebook，致力於拓展其在AR和VR上的技術投資，並利用其龐大的社交媒體用戶基礎。",
                null,
                null,
                "12345"
            )
        ),
        searchText = "23",
        {}
    )
}
