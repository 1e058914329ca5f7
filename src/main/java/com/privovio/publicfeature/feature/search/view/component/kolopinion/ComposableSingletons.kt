/*
 * Builds four fixed composable lambdas that render the KOL-opinion search views with hard-coded
 * sample data: one single item row, plus the list view in three loaded states (no items, one item,
 * two items). Each lambda is created once, as a field of this object, through
 * composableLambdaInstance, then cast to a plain @Composable () -> Unit so it can be invoked
 * directly. Timestamps come from getTaiwanTime when the lambda composes, so shown dates follow the
 * current clock, and some entries subtract days to appear older. Every onClick and onAction
 * handler is empty, so taps change nothing.
 */
package com.privovio.publicfeature.feature.search.view.component.kolopinion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolOpinionSummary
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentType
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionItem
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionUiState
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

/**
 * The casts from composableLambdaInstance's return type to the function type cannot be checked at
 * runtime, so the unchecked-cast warning is silenced for the whole object.
 */
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletons {
    /**
     * Shows one item row without the surrounding list; searchText "23" is a prefix of the item's
     * stockId "2330", so any matching of the query against the item is visible.
     */
    val youtubeItemView: @Composable (() -> Unit) = composableLambdaInstance(
        1646435237,
        false,
        @Composable {
            // Read inside the lambda, so every composition takes a fresh time rather than one
            // fixed when the object was created.
            val taiwanTime: Calendar = getTaiwanTime()
            SearchCommodityKolOpinionItemView(
                item = SearchCommodityKolOpinionItem(
                    stockId = "2330",
                    stockName = "台積電",
                    summary = StockKolOpinionSummary.Youtube(
                        null,
                        "",
                        "糌Ｋ鐵粉糌Ｋ鐵粉糌Ｋ鐵粉糌Ｋ鐵粉糌Ｋ鐵粉",
                        taiwanTime,
                        10,
                        StockKolSentimentType.Bullish,
                        "META全身是Facebook，致力於拓展其在AR和VR上的技術投資，並利用其龐大的社交媒體用戶基礎。",
                        null,
                        null,
                        "12345"
                    )
                ),
                searchText = "23",
                onClick = {},
            )
        }
    ) as @Composable (() -> Unit)

    /**
     * Loaded state with an empty items list shows how the view renders a finished search that
     * found nothing.
     */
    val loadedEmpty: @Composable (() -> Unit) = composableLambdaInstance(
        2022205589,
        false,
        @Composable {
            SearchCommodityKolOpinionView(
                uiState = SearchCommodityKolOpinionUiState(
                    workingState = WorkingState.Loaded,
                    items = emptyList()
                ),
                commodityId = "23",
                onAction = {},
            )
        }
    ) as @Composable (() -> Unit)

    val loadedWithOneItem: @Composable (() -> Unit) = composableLambdaInstance(
        -619016963,
        false,
        @Composable {
            // apply changes the new Calendar in place and returns it, so the item is dated one day
            // before now; if getTaiwanTime gives the 10th, the item shows the 9th.
            val taiwanTime: Calendar = getTaiwanTime().apply {
                add(Calendar.DATE, -1)
            }

            val newOne = SearchCommodityKolOpinionItem(
                stockId = "2454",
                stockName = "聯發科",
                summary = StockKolOpinionSummary.Youtube(
                    null,
                    "",
                    "科技投資達人",
                    taiwanTime,
                    3,
                    StockKolSentimentType.Bearish,
                    "聯發科目前處於觀望期，建議持續關注 AI 晶片市場發展。",
                    null,
                    null,
                    "67890"
                )
            )
            // commodityId "發" is a character from the stock name rather than digits from the
            // stockId, unlike the other samples.
            SearchCommodityKolOpinionView(
                uiState = SearchCommodityKolOpinionUiState(
                    workingState = WorkingState.Loaded,
                    items = listOf(newOne)
                ),
                commodityId = "發",
                onAction = {},
            )
        }
    ) as @Composable (() -> Unit)

    /**
     * Mixes a Youtube and a Podcast summary in one list; the Podcast's last argument is the Long
     * 12345L while the Youtube one passes the String "12345", so the two summary types differ in
     * that parameter. The Podcast entry is dated three days back, the Youtube entry now.
     */
    val loadedWithTwoItems: @Composable (() -> Unit) = composableLambdaInstance(
        2087769592,
        false,
        @Composable {
            SearchCommodityKolOpinionView(
                uiState = SearchCommodityKolOpinionUiState(
                    workingState = WorkingState.Loaded,
                    items = listOf(
                        SearchCommodityKolOpinionItem(
                            stockId = "2330",
                            stockName = "台積電",
                            summary = StockKolOpinionSummary.Youtube(
                                null,
                                "",
                                "達人秀友",
                                getTaiwanTime(),
                                10,
                                StockKolSentimentType.Neutral,
                                "台積電今日開盤承擔主要跌幅，一度跌破月線，導致期上升趨勢中斷，對大盤影響深遠。朱老師認為台積電承擔了市場跌勢，顯示「選股不選市」的重要性。需觀察其未來兩三天是否能站穩月線！",
                                null,
                                null,
                                "12345"
                            )
                        ),
                        SearchCommodityKolOpinionItem(
                            stockId = "2327",
                            stockName = "國句",
                            summary = StockKolOpinionSummary.Podcast(
                                null,
                                "",
                                "股惑仔",
                                getTaiwanTime().apply { add(Calendar.DAY_OF_MONTH, -3) },
                                5,
                                StockKolSentimentType.Bullish,
                                "公司在先進製程領域具備獨佔性，使其能維持高且不斷提升的毛利率，並擁有漲價權，相較於大立光，台積電在全球產業鏈中擁有極強的議價能力和競爭優勢，地位穩固。",
                                null,
                                null,
                                12345L,
                            )
                        ),
                    )
                ),
                commodityId = "23",
                onAction = {},
            )
        }
    ) as @Composable (() -> Unit)
}
