/*
 * Holds two fixed, parameterless composable instances. Each renders
 * AnimatedExpertRecommendConversationView with the same sample expert-recommendation data, and
 * they differ only in the WorkingState passed: one is Loaded, one is Loading. Each instance is
 * built once, when the object is first accessed, and wraps its body with composableLambdaInstance,
 * so callers reuse the same function object instead of allocating a new lambda per composition.
 * Nothing here holds mutable state. The only nondeterminism is the random guru image chosen inside
 * each body.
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
 * Each property is a singleton lambda, and because the bodies capture no outer values, one shared
 * instance can serve every call site.
 */
object `ComposableSingletons$AnimatedExpertRecommendConversationViewKt` {
    /**
     * The integer given to composableLambdaInstance is the key that identifies this lambda in the
     * composition, and false marks it untracked, which suits a body that reads no captured state.
     * The cast exposes it as a plain function of a Composer and an Int flags value.
     */
    internal val `lambda$1327992465`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1327992465, false, @Composable {
            // Shows the finished typing state with data Loaded, one concrete stock (code 3322)
            // followed by the AnotherRecommendStock entry, a 0L long argument, two no-op callbacks
            // and a full-width ColorFF333333 background. The image index comes from Random.nextInt
            // over stockGuruList.size, so it can differ between compositions, and it would throw
            // if that list were empty.
            AnimatedExpertRecommendConversationView(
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
                0L,
                {},
                {},
                Modifier
                    .fillMaxWidth()
                    .background(ColorFF333333)
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * Identical to the instance above except that it passes WorkingState.Loading, so the two
     * states can be compared side by side.
     */
    internal val `lambda$1410730463`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1410730463, false, @Composable {
            // Any change to the sample response, stock list or modifier should be mirrored in the
            // Loaded instance, or the two renders stop being comparable.
            AnimatedExpertRecommendConversationView(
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
                0L,
                {},
                {},
                Modifier
                    .fillMaxWidth()
                    .background(ColorFF333333)
            )
        }) as Function2<Composer, Int, Unit>
}
