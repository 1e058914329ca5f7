/*
 * Renders a dark rounded card for an extended topic: a title, then one clickable row per
 * recommended-stock item, with a thin divider between rows. All content comes from the
 * ExtendTopicType.DisplayRecommendStock argument, which supplies the title, the item list, the
 * topic and the isNeedSupportedText flag; the composable keeps no state of its own. A tap on a row
 * becomes a StockGuruUiAction passed to onStockGuruUiAction, and the caller decides what happens
 * next. The two previews draw the card with sample data inside PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.stockguru.view.extendtopic.recommend

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.data.RecommendStockItem
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD7B2
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 延伸議題推薦個股與其他問題元件
 *
 * @param extendTopicType 推薦個股與其他問題元件State
 * @param onStockGuruUiAction 行為通知
 * @param modifier [Modifier]
 */
@Composable
fun ExtendTopicRecommendStockView(
    extendTopicType: ExtendTopicType.DisplayRecommendStock,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The modifier order matters here. Clip comes before background, so the fill follows the
    // shape, which has a square top-start corner and 12dp on the other three. Padding comes after
    // background, so the 16dp inset is filled with the card colour as well.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = modifier
            .clip(
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 12.dp,
                    bottomStart = 12.dp,
                    bottomEnd = 12.dp
                )
            )
            .background(color = ColorFF333333)
            .padding(vertical = 16.dp, horizontal = 16.dp)
    ) {
        // Title
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The title sits in a full-width Box of fixed 20dp height, which keeps it vertically
            // centred and start-aligned whatever its font metrics.
            Text(
                text = extendTopicType.title,
                color = ColorFFFFD7B2,
                fontSize = 16.textDp
            )
        }

        // This Spacer is itself a Column child, so both 8dp spacedBy gaps apply around it, making
        // the gap from the title to the first row 8 + 4 + 8 = 20dp.
        Spacer(
            modifier = Modifier
                .height(4.dp)
        )

        // Recommend Stock
        extendTopicType.recommendStockList.forEachIndexed { index, item ->
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(22.dp)
                    .clickable {
                        // The tap is dispatched by item type, so each row reports the action that
                        // matches its own item.
                        when (item) {
                            // This is the "other question" row. It sends an action with no
                            // payload, so the handler gets no stock or topic from this row.
                            RecommendStockItem.AnotherRecommendStock -> {
                                onStockGuruUiAction(StockGuruUiAction.ClickOneMoreRecommendStock)
                            }
                            is RecommendStockItem.RecommendStock -> {
                                // The stock id and name come from the row, and the topic comes
                                // from the enclosing extendTopicType. The handler therefore learns
                                // both which stock was tapped and which topic listed it.
                                onStockGuruUiAction(
                                    StockGuruUiAction.ClickRecommendStock(
                                        topic = extendTopicType.topic,
                                        stockId = item.stockId,
                                        stockName = item.stockName
                                    )
                                )
                            }
                        }
                    }
            ) {
                // 推薦個股/其他問題
                Text(
                    text = item.title,
                    color = ColorFFFFFFFF,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .testTagWithResourceId("extended_topic_text"),
                    fontSize = 16.textDp
                )
                // The grey detail label appears only when the flag is set and the row is a real
                // stock, so an AnotherRecommendStock row never shows it. Because the title above
                // takes weight 1f, the label and the arrow stay pushed to the end of the row.
                if (extendTopicType.isNeedSupportedText &&
                    item is RecommendStockItem.RecommendStock
                ) {
                    // 詳細資訊
                    Text(
                        text = "詳細資訊",
                        color = ColorFFC0C0C0,
                        fontSize = 14.textDp
                    )
                }

                // Icon
                Icon(
                    imageVector = Icons.Default.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = ColorFFFFFFFF
                )
            }

            // A divider is added after every row except the last. For a list of three items,
            // indexes 0 and 1 get one and index 2 does not, giving two dividers. An empty list
            // emits no rows and no dividers, leaving only the title.
            if (index < extendTopicType.recommendStockList.size - 1) {
                // A 1dp full-width Spacer with a background serves as the line. As a Column child
                // it also gets the 8dp spacedBy gap above and below.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(
                            color = Color(0xFF5C5C5C)
                        )
                )
            }
        }
    }
}

/**
 * Preview with two stock rows and one AnotherRecommendStock row, using a no-op callback so taps do
 * nothing.
 */
@Preview
@Composable
private fun ExpertRecommendStockViewPreview() {
    // The theme wrapper lets theme-based values in the composable resolve in the preview.
    PublicFeatureTheme {
        ExtendTopicRecommendStockView(
            extendTopicType = ExtendTopicType.DisplayRecommendStock.Expert(
                recommendStockList = listOf(
                    RecommendStockItem.RecommendStock(
                        stockId = "1232",
                        stockName = "長榮"
                    ),
                    RecommendStockItem.RecommendStock(
                        stockId = "2222",
                        stockName = "聯發科"
                    ),
                    RecommendStockItem.AnotherRecommendStock
                ),
                topic = TopicAnswer(code = "", name = "aaaaaaaa", type = TopicType.ExpertRecommendStocks, userInput = "")
            ),
            onStockGuruUiAction = {}
        )
    }
}

/**
 * Preview with the same three-item list, which produces three rows and two dividers, and with a
 * no-op callback.
 */
@Preview
@Composable
private fun InvestorRecommendStockViewPreview() {
    PublicFeatureTheme {
        ExtendTopicRecommendStockView(
            extendTopicType = ExtendTopicType.DisplayRecommendStock.Expert(
                recommendStockList = listOf(
                    RecommendStockItem.RecommendStock(
                        stockId = "1232",
                        stockName = "長榮"
                    ),
                    RecommendStockItem.RecommendStock(
                        stockId = "2222",
                        stockName = "聯發科"
                    ),
                    RecommendStockItem.AnotherRecommendStock
                ),
                topic = TopicAnswer(code = "", name = "aaaaaaaa", type = TopicType.ExpertRecommendStocks, userInput = "")
            ),
            onStockGuruUiAction = {}
        )
    }
}
