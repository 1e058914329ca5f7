/*
 * Renders the stock guru card for inventory holdings: an avatar image beside a column holding
 * stock summaries, focal-point event signal groups and extend topic items. The public composable
 * reports once that the full content is shown, then hands the body to ContentView. ContentView
 * trims the focal point list according to focalPointStatus. Every click is first logged to
 * analytics and then forwarded, either as an InventoryStockGuru action through onStockGuruUiAction
 * or as a focal point index through onClickMoreSummary.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.inventory

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruClickStockSummary
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruFocalPointSummaryClicked
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruFocalPointSummaryShowed
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummary
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummaryShowStatus
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockFocalPoint
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockSummary
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.eventsignal.EventSignalSummariesView
import com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.stock.StockSummariesView
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction.InventoryStockGuru
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.ExtendTopicView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import java.util.Calendar

/**
 * 庫存股標籤卡片
 *
 * @param response inventorySummary的response類型
 * @param modifier layout的modifier
 * @param stockGuruImage stockGuru的圖片id
 * @param extendTopicList 延伸主題列表
 * @param onShowFullContent 全部內容顯示時的呼叫
 * @param onClickMoreSummary 當點擊焦點資訊更多摘要時的呼叫，
 * 回傳被點擊的焦點資訊在列表中的索引
 * @param onStockGuruUiAction stockGuru各種Ui行為
 */
@Composable
internal fun InventoryStockSummariesView(
    response: ResponseType.InventorySummaryResponse,
    @DrawableRes stockGuruImage: Int,
    extendTopicList: List<ExtendTopicType>,
    onShowFullContent: () -> Unit,
    onClickMoreSummary: (focusIndex: Int) -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on Unit, so this runs once when the card enters composition. It does not run again on
    // recomposition or when a new response or callback arrives.
    LaunchedEffect(key1 = Unit, block = {
        onShowFullContent.invoke()
    })
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        StockGuruImageField(
            modifier = Modifier.align(alignment = Alignment.Top),
            stockGuruImage = stockGuruImage
        )
        // The weight of 1f gives this column all the row width left after the image and the 8dp
        // gap. Its 24dp spacing separates the content block from each extend topic.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            ContentView(
                modifier = Modifier.fillMaxWidth(),
                response = response,
                onStockGuruUiAction = onStockGuruUiAction,
                onClickMoreSummary = onClickMoreSummary
            )
            // Each extend topic is drawn under the content block in list order. An empty list adds
            // nothing.
            extendTopicList.forEach { extendTopicType ->
                ExtendTopicView(
                    modifier = Modifier.fillMaxWidth(),
                    extendTopicType = extendTopicType,
                    onStockGuruUiAction = onStockGuruUiAction
                )
            }
        }
    }
}

@Composable
private fun ContentView(
    response: ResponseType.InventorySummaryResponse,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    onClickMoreSummary: (focusIndex: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 8dp top padding is added to whatever modifier the caller passes in.
    Column(
        modifier = modifier.padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole stock summary block is skipped when the list is empty, so no empty header or
        // container is drawn.
        if (response.stockSummaries.isNotEmpty()) {
            // The click lambda is remembered against onStockGuruUiAction, so the child gets the
            // same lambda instance until that callback changes. It logs the click before
            // dispatching the action.
            StockSummariesView(
                modifier = Modifier.fillMaxWidth(),
                stockSummaries = response.stockSummaries,
                onClickStockSummary = remember(onStockGuruUiAction) {
                    { stockSummary ->
                        analyticsAdapter.logInventoryStockGuruClickStockSummary()
                        onStockGuruUiAction(InventoryStockGuru.OnClickSummary(summary = stockSummary))
                    }
                }
            )
        }
        // Like the effect above, this fires once per entry into composition and checks the list
        // only at that moment. If the card starts with no focal points and later gets some, the
        // shown event is never logged.
        LaunchedEffect(key1 = Unit) {
            if (response.focalPointList.isNotEmpty()) {
                analyticsAdapter.logInventoryStockGuruFocalPointSummaryShowed()
            }
        }
        // Remembered per response, so the trimmed list is rebuilt only when a response that is not
        // equal to the current one arrives.
        val focalPointList = remember(response) {
            // The full list is kept unless there is a new point that should not yet be shown. For
            // example, three points with hasNewPoint true and displayNewPoint false show two, and
            // any other flag combination shows all three.
            if (response.focalPointStatus.displayNewPoint || !response.focalPointStatus.hasNewPoint) {
                response.focalPointList
            } else {
                // Only the last element is removed, so every remaining point keeps the same index
                // it has in response.focalPointList. On an empty list this returns an empty list.
                response.focalPointList.dropLast(n = 1)
            }
        }
        // The index counts every point, including those skipped below, so the value passed to
        // onClickMoreSummary is a position in the response list, not among the visible groups.
        for ((index, focalPoint) in focalPointList.withIndex()) {
            // A point with no event signal summaries draws nothing, not even its spacer.
            if (focalPoint.stockEventSignalSummaries.isNotEmpty()) {
                Spacer(modifier = Modifier.height(height = 16.dp))
                EventSignalSummariesView(
                    modifier = Modifier.fillMaxWidth(),
                    originalSummaries = focalPoint.stockEventSignalSummaries,
                    summaryShowStatus = focalPoint.showStatus,
                    lastUpdateTime = focalPoint.latestUpdateTime,
                    onClickSummary = remember(onStockGuruUiAction) {
                        { stockEventSignalSummary ->
                            logFocalPointSummaryEvent(type = stockEventSignalSummary.signalType)
                            // Logging happens first, then the clicked summary is dispatched as an
                            // action.
                            onStockGuruUiAction(
                                InventoryStockGuru.OnClickStockEventSignalSummary(
                                    summary = stockEventSignalSummary
                                )
                            )
                        }
                    },
                    onClickMoreSummary = remember(onClickMoreSummary, index) {
                        { onClickMoreSummary(index) }
                    }
                )
            }
        }
    }
}

/**
 * 焦點資訊點擊的事件
 */
private fun logFocalPointSummaryEvent(type: StockEventSignalType) {
    // Because this when produces a value, it must cover every StockEventSignalType. Adding a type
    // requires a new label here. For example, ExpertInsight is logged as "KolOpinion".
    val value = when (type) {
        StockEventSignalType.BrokerReport -> {
            "BrokerTargetPrice"
        }

        StockEventSignalType.ExpertInsight -> {
            "KolOpinion"
        }

        StockEventSignalType.News -> {
            "News"
        }

        StockEventSignalType.RevenueNotice -> {
            "Revenue"
        }
    }
    // The mapped label is the only parameter this click event carries.
    analyticsAdapter.logInventoryStockGuruFocalPointSummaryClicked(
        type = value
    )
}

@Preview
@Composable
private fun InventoryStockSummariesViewPreview() {
    PublicFeatureTheme {
        // The sample has one stock summary and one focal point holding all four signal types, so
        // every branch of logFocalPointSummaryEvent has a matching item. Extend topics are empty
        // and all callbacks do nothing.
        InventoryStockSummariesView(
            response = ResponseType.InventorySummaryResponse(
                stockSummaries = listOf(
                    StockSummary(
                        stockId = "2332",
                        stockName = "華邦電",
                        content = "摘要內容",
                        hasClick = false
                    )
                ),
                focalPointList = listOf(
                    StockFocalPoint(
                        stockEventSignalSummaries = listOf(
                            StockEventSignalSummary(
                                stockId = "2332",
                                stockName = "華邦電",
                                content = "券商評論券商評論券商評論券商評論券商評論",
                                signalType = StockEventSignalType.BrokerReport,
                                isNew = true
                            ),
                            StockEventSignalSummary(
                                stockId = "2332",
                                stockName = "華邦電",
                                content = "KOL內容KOL內容KOL內容KOL內容KOL內容",
                                signalType = StockEventSignalType.ExpertInsight,
                                isNew = true
                            ),
                            StockEventSignalSummary(
                                stockId = "2332",
                                stockName = "華邦電",
                                content = "新聞內容新聞內容新聞內容新聞內容新聞內容",
                                signalType = StockEventSignalType.News,
                                isNew = true
                            ),
                            StockEventSignalSummary(
                                stockId = "2332",
                                stockName = "華邦電",
                                content = "營收內容營收內容營收內容營收內容營收內容",
                                signalType = StockEventSignalType.RevenueNotice,
                                isNew = true
                            )
                        ),
                        latestUpdateTime = Calendar.getInstance(),
                        showStatus = StockEventSignalSummaryShowStatus.Default(emptyList())
                    )
                )
            ),
            stockGuruImage = com.privovio.publicfeature.feature.stockguru.R.drawable.ic_stock_guru,
            extendTopicList = listOf(),
            onShowFullContent = {},
            onClickMoreSummary = {},
            onStockGuruUiAction = {}
        )
    }
}
