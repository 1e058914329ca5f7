/*
 * Holds one composable lambda, created once with the object, that wraps four fixed SimilarStock
 * entries in a ResponseType.SimilarStockResponse. It passes that response to
 * SimilarStockResponseField along with an ExtendTopicType.HasRemainedSubTopic of two TopicAnswer
 * entries. The topic click handler is empty, so selecting an extend topic does nothing. The field
 * is drawn with a modifier that fills the space, colors it and insets it.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.similarstock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.data.SimilarStock
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

object ComposableSingletonsSimilarStockResponseFieldKt {
    /**
     * The stocks are passed in the listed order, with weights 0.7, 0.71, 0.53 and 0.47 and rises
     * of both signs (6.4, -0.8, -4.5, 3.5), so the list is not ordered by weight. Both topics have
     * an empty id and value and the same InMarketStatus type, and differ only in label. Because
     * background comes before padding in the modifier chain, the ColorFF333333 fill also covers
     * the 12 dp horizontal inset.
     */
    internal val lambda1: @Composable () -> Unit = {
        val similarStockResponse = ResponseType.SimilarStockResponse(
            similarStockList = listOf(
                SimilarStock(
                    code = "2330",
                    name = "台積電",
                    weight = 0.7,
                    category = "概念股",
                    price = 1147.2,
                    rise = 6.4
                ),
                SimilarStock(
                    code = "5347",
                    name = "世界",
                    weight = 0.71,
                    category = "老牌股",
                    price = 89.9,
                    rise = -0.8
                ),
                SimilarStock(
                    code = "3034",
                    name = "聯詠",
                    weight = 0.53,
                    category = "概念股",
                    price = 481.0,
                    rise = -4.5
                ),
                SimilarStock(
                    code = "8069",
                    name = "元太",
                    weight = 0.47,
                    category = "超大市值股",
                    price = 288.0,
                    rise = 3.5
                ),
            )
        )
        SimilarStockResponseField(
            similarStockResponse = similarStockResponse,
            extendTopicType = ExtendTopicType.HasRemainedSubTopic(
                extendTopicList = listOf(
                    TopicAnswer(
                        id = "",
                        label = "新聞相關股",
                        type = TopicType.IndexInMarket.InMarketStatus,
                        value = ""
                    ),
                    TopicAnswer(
                        id = "",
                        label = "鄉民看這些",
                        type = TopicType.IndexInMarket.InMarketStatus,
                        value = ""
                    )
                )
            ),
            onExtendTopicClick = {},
            modifier = Modifier
                .fillMaxSize()
                .background(ColorFF333333)
                .padding(horizontal = 12.dp)
        )
    }
}
