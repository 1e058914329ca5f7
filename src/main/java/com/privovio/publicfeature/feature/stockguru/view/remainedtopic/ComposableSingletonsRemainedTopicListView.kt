/*
 * Keeps one composable lambda, built once with the object and reused on each read, that draws
 * RemainedTopicListView with three fixed topic items, a callback that does nothing and a
 * full-width ColorFF333333 background.
 */
package com.privovio.publicfeature.feature.stockguru.view.remainedtopic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.stockguru.model.remainedtopic.RemainedTopicItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

object `ComposableSingletons$RemainedTopicListViewKt` {
    /**
     * composableLambdaInstance gets the integer as its key and false as its tracking flag, and the
     * trailing cast gives the field its plain composable function type.
     */
    internal val `lambda$_1365474810`: @Composable () -> Unit = composableLambdaInstance(
        -1365474810,
        false,
        @Composable {
            // Each RemainedTopicItem pairs a TopicAnswer (id, title, MarketInterpretation type,
            // template) with display text. That text is the template written out with the _股票名稱_
            // token already swapped for one stock name, the same name in all three items. The ids
            // run 15, 16 and 17.
            RemainedTopicListView(
                listOf(
                    RemainedTopicItem(
                        TopicAnswer(
                            "15",
                            "漲跌為什麼",
                            TopicType.MarketInterpretation.PriceChangeReason,
                            "_股票名稱_最近為什麼漲?為什麼跌?"
                        ),
                        "台積電最近為什麼漲?為什麼跌?"
                    ),
                    RemainedTopicItem(
                        TopicAnswer(
                            "16",
                            "K線洩天機",
                            TopicType.MarketInterpretation.KLineSecrets,
                            "_股票名稱_的技術面分析！看看K線裡藏了什麼秘密！"
                        ),
                        "台積電的技術面分析！看看K線裡藏了什麼秘密！"
                    ),
                    RemainedTopicItem(
                        TopicAnswer(
                            "17",
                            "盤後晚間報導",
                            TopicType.MarketInterpretation.PostMarketEveningReport,
                            "想看看_股票名稱_的盤後晚間報導"
                        ),
                        "想看看台積電的盤後晚間報導"
                    )
                ),
                { },
                Modifier
                    .fillMaxWidth()
                    .background(ColorFF333333)
            )
        }
    ) as @Composable () -> Unit
}
