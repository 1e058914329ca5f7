/*
 * Shows the remaining-topic list in an IDE preview, using three hard-coded sample topics on a
 * full-width dark background so the layout can be checked without live data.
 */
package com.privovio.publicfeature.feature.stockguru.view.remainedtopic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.stockguru.model.remainedtopic.RemainedTopicItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

@Preview
@Composable
private fun RemainedTopicListWithBackground() {
    // Each item pairs a topic whose template contains the _股票名稱_ placeholder with the same
    // sentence already filled in with one stock name, which is the text the list shows.
    val topicList = listOf(
        RemainedTopicItem(
            topic = TopicAnswer(
                "15",
                "漲跌為什麼",
                TopicType.MarketInterpretation.PriceChangeReason,
                "_股票名稱_最近為什麼漲?為什麼跌?"
            ), "台積電最近為什麼漲?為什麼跌?"
        ),
        RemainedTopicItem(
            topic = TopicAnswer(
                "16",
                "K線洩天機",
                TopicType.MarketInterpretation.KLineSecrets,
                "_股票名稱_的技術面分析！看看K線裡藏了什麼秘密！"
            ), "台積電的技術面分析！看看K線裡藏了什麼秘密！"
        ),
        RemainedTopicItem(
            topic = TopicAnswer(
                "17",
                "盤後晚間報導",
                TopicType.MarketInterpretation.PostMarketEveningReport,
                "想看看_股票名稱_的盤後晚間報導"
            ), "想看看台積電的盤後晚間報導"
        )
    )

    // Arguments are positional: the sample list, then a no-op lambda so interactions do nothing in
    // the preview, then the modifier that sets width and background.
    RemainedTopicListView(
        topicList,
        {},
        Modifier
            .fillMaxWidth()
            .background(ColorFF333333)
    )
}
