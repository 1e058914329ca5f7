/*
 * Builds sample data for both DisplayRecommendStock variants, Expert and Investor, and passes each
 * to ExtendTopicRecommendStockView with the same rounded ColorFF414141 modifier. Both samples use
 * a TopicGroup with empty id, name and url and TopicType.ExpertRecommendStocks, so only the
 * variant and the stock list differ. The Expert list mixes a concrete RecommendStock with
 * AnotherRecommendStock, while the Investor list repeats one RecommendStock five times, covering
 * both item kinds and a longer list. The two lambdas share no state and their callbacks do
 * nothing.
 */
package com.privovio.publicfeature.feature.stockguru.view.extendtopic.recommend

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.domain.model.stockguru.topic.TopicGroup
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.data.RecommendStockItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141

/**
 * Each val on this object is created once, on first access to the object, so both samples are
 * single shared instances.
 */
internal object `ComposableSingletons$ExtendTopicRecommendStockViewKt` {
    // Sample content rendering the expert recommendation card.
    internal val `lambda$463739736`: @Composable () -> Unit = @Composable {
        // The list ends with RecommendStockItem.AnotherRecommendStock, which takes no arguments,
        // so this sample covers a concrete stock and the extra entry kind side by side.
        val recommendStock = ExtendTopicType.DisplayRecommendStock.Expert(
            topicGroup = TopicGroup(
                id = "",
                name = "",
                topicType = TopicType.ExpertRecommendStocks,
                url = ""
            ),
            stockList = listOf(
                RecommendStockItem.RecommendStock(
                    stockName = "台積電",
                    stockCode = "2330",
                ),
                RecommendStockItem.AnotherRecommendStock
            )
        )
        // onUiAction is a no-op. clip precedes background so the ColorFF414141 fill follows the
        // 0/8/8/8 dp corner shape instead of being drawn as a plain rectangle.
        ExtendTopicRecommendStockView(
            stock = recommendStock,
            onUiAction = {},
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 8.dp,
                        bottomStart = 8.dp,
                        bottomEnd = 8.dp
                    )
                )
                .background(ColorFF414141)
        )
    }

    // Sample content rendering the investor recommendation card.
    internal val `lambda$1132046058`: @Composable () -> Unit = @Composable {
        // The Investor variant still uses TopicType.ExpertRecommendStocks. The list holds five
        // identical entries (same name and code "2330"); stockList is a plain List, so duplicates
        // are kept and the view receives five items.
        val recommendStock = ExtendTopicType.DisplayRecommendStock.Investor(
            topicGroup = TopicGroup(
                id = "",
                name = "",
                topicType = TopicType.ExpertRecommendStocks,
                url = ""
            ),
            stockList = listOf(
                RecommendStockItem.RecommendStock(
                    stockName = "台積電",
                    stockCode = "2330",
                ),
                RecommendStockItem.RecommendStock(
                    stockName = "台積電",
                    stockCode = "2330",
                ),
                RecommendStockItem.RecommendStock(
                    stockName = "台積電",
                    stockCode = "2330",
                ),
                RecommendStockItem.RecommendStock(
                    stockName = "台積電",
                    stockCode = "2330",
                ),
                RecommendStockItem.RecommendStock(
                    stockName = "台積電",
                    stockCode = "2330",
                ),
            )
        )
        // This uses the same modifier chain as the Expert sample, so both cards share one shape
        // and color; changing one without the other makes the samples look different.
        ExtendTopicRecommendStockView(
            stock = recommendStock,
            onUiAction = {},
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 8.dp,
                        bottomStart = 8.dp,
                        bottomEnd = 8.dp
                    )
                )
                .background(ColorFF414141)
        )
    }
}
