/*
 * Renders a stock fluctuation summary reply as one rounded dark card, with the summary content on
 * top and a list of follow-up topics below it. The response object supplies both parts. The
 * summary goes to TwStockFluctuationSummaryView. The topic list and the action callback go to
 * RemainedTopicListView, so topic actions pass straight up through onStockGuruUiAction without
 * being handled here. No state is kept, so the card redraws only from the response it is given. A
 * private preview draws the card with sample data inside the app theme.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.twstockfluctuation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.stockguru.model.remainedtopic.RemainedTopicItem
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.TwStockFluctuationSentimentType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.TwStockFluctuationSummary
import java.util.Calendar
import com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.stockfluctuation.TwStockFluctuationSummaryView
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.remainedtopic.RemainedTopicListView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

/**
 * TW stock fluctuation summary response field
 *
 * @param response The response to display.
 * @param onStockGuruUiAction The callback to invoke when an action is performed.
 * @param modifier The modifier of the field.
 */
@Composable
fun TwStockFluctuationSummaryResponseField(
    response: ResponseType.TwStockFluctuationSummaryResponse,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. The caller's modifier comes first, so its size and placement
    // wrap the whole card. Clip comes before background, so the fill is cut to the shape. Padding
    // comes last, so the 16.dp inset falls inside the coloured area rather than outside it. The
    // top-start corner is square (0.dp) and the other three are rounded at 12.dp. The two children
    // are spaced 10.dp apart.
    Column(
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 12.dp,
                    bottomEnd = 12.dp,
                    bottomStart = 12.dp
                )
            )
            .background(color = ColorFF333333)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        //Stock fluctuation summary view
        TwStockFluctuationSummaryView(
            summary = response.summary,
            modifier = Modifier.fillMaxWidth()
        )
        //Remained topic list view.
        RemainedTopicListView(
            remainedTopicItemList = response.remainedTopicItemList,
            onStockGuruUiAction = onStockGuruUiAction,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Used only for tooling previews; being private, it cannot be called from other files.
 */
@Preview
@Composable
private fun TwStockFluctuationSummaryResponseFieldPreview() {
    // The theme wrapper gives the card the same theme values it has at runtime.
    // Calendar.getInstance() stamps the sample with the current time, so the shown update time
    // changes between preview renders.
    PublicFeatureTheme {
        // Sample data uses placeholder strings, one bear-sentiment reason and one topic, enough to
        // render both child views.
        TwStockFluctuationSummaryResponseField(
            response = ResponseType.TwStockFluctuationSummaryResponse(
                summary = TwStockFluctuationSummary(
                    title = "title",
                    mainParagraph = "mainParagraph",
                    sentimentAnalysis = TwStockFluctuationSummary.SentimentAnalysis(
                        sentimentType = TwStockFluctuationSentimentType.Bear,
                        reasons = listOf("fluctuationReason")
                    ),
                    lastUpdatedTime = Calendar.getInstance()
                ),
                remainedTopicItemList = listOf(RemainedTopicItem(TopicAnswer("topic1", "topic1", TopicType.IndexInMarket.InMarketStatus, ""), "topic1"))
            ),
            onStockGuruUiAction = {}
        )
    }
}
