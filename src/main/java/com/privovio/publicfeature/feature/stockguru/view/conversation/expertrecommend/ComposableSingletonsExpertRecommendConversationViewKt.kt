/*
 * Provides two reusable composable instances that render ExpertRecommendConversationView with one
 * shared set of sample data, one in the Loaded working state and one in Loading. Each is created
 * once, on first access of the object, through composableLambdaInstance, and the same function
 * object is returned on every later use. Unlike the samples for
 * AnimatedExpertRecommendConversationView, this call takes no long argument between the working
 * state and the two callbacks.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.expertrecommend

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicGroup
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.data.RecommendStockItem
import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import kotlin.random.Random

/**
 * No member holds mutable state, so reading these properties in any order or from any composition
 * yields the same instances.
 */
object `ComposableSingletons$ExpertRecommendConversationViewKt` {
    /**
     * Passing false means the runtime does not track this lambda for changes, which fits a body
     * that captures nothing from outside.
     */
    internal val `lambda$1864430222`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1864430222, false, @Composable {
            // Builds the response with an overview, a target-price text and an empty extraMessage,
            // then one Expert topic whose TopicGroup has only its TopicType set (its three strings
            // are empty). Its stock list puts the single real stock before AnotherRecommendStock,
            // followed by the finished typing status, Loaded, and two callbacks that do nothing.
            ExpertRecommendConversationView(
                ResponseType.ExpertRecommendResponse(
                    overview = "建舜電(3322)...是昨天的強勢股，可以留意看看!!",
                    targetPrice = "想買建舜電，你不可以不知道...外資最近5天買超735萬元，是不是有大行情要開始了?",
                    extraMessage = "",
                ),
                listOf(
                    ExtendTopicType.DisplayRecommendStock.Expert(
                        TopicGroup(
                            "",
                            "",
                            TopicType.ExpertRecommendStocks,
                            "",
                        ),
                        listOf(
                            RecommendStockItem.RecommendStock(
                                "3322",
                                "建舜電",
                            ),
                            RecommendStockItem.AnotherRecommendStock,
                        )
                    )
                ),
                TypingStatus.FINISH,
                StockGuruImage.General.stockGuruList[Random.nextInt(StockGuruImage.General.stockGuruList.size)],
                WorkingState.Loaded,
                {},
                {},
                Modifier
                    .fillMaxWidth()
                    .background(ColorFF333333)
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * This is the Loading variant. Everything except WorkingState matches the Loaded instance, so
     * any edit to the sample data should be made in both.
     */
    internal val `lambda$_1822661223`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1822661223, false, @Composable {
            // A guru image is drawn each time this body runs, through
            // Random.nextInt(stockGuruList.size), so repeated renders may show different images,
            // and an empty list would make nextInt throw IllegalArgumentException.
            ExpertRecommendConversationView(
                ResponseType.ExpertRecommendResponse(
                    overview = "建舜電(3322)...是昨天的強勢股，可以留意看看!!",
                    targetPrice = "想買建舜電，你不可以不知道...外資最近5天買超735萬元，是不是有大行情要開始了?",
                    extraMessage = "",
                ),
                listOf(
                    ExtendTopicType.DisplayRecommendStock.Expert(
                        TopicGroup(
                            "",
                            "",
                            TopicType.ExpertRecommendStocks,
                            "",
                        ),
                        listOf(
                            RecommendStockItem.RecommendStock(
                                "3322",
                                "建舜電",
                            ),
                            RecommendStockItem.AnotherRecommendStock,
                        )
                    )
                ),
                TypingStatus.FINISH,
                StockGuruImage.General.stockGuruList[Random.nextInt(StockGuruImage.General.stockGuruList.size)],
                WorkingState.Loading,
                {},
                {},
                Modifier
                    .fillMaxWidth()
                    .background(ColorFF333333)
            )
        }) as Function2<Composer, Int, Unit>
}
