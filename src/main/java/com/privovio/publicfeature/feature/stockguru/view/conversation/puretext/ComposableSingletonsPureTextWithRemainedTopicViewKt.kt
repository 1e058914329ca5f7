package com.privovio.publicfeature.feature.stockguru.view.conversation.puretext

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.stockguru.model.remainedtopic.RemainedTopicItem
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus

/**
 * Preview content for [PureTextWithRemainedTopicView].
 */
internal object `ComposableSingletons$PureTextWithRemainedTopicViewKt` {

    // Finished text followed by three remained topics
    val `lambda$1597880196`: @Composable () -> Unit = {
        PureTextWithRemainedTopicView(
            text = "美股大型科技股領跌，拖累台股18日重挫371點，然台積電（2330）下午法說會釋利多，且針對美國前總統川普「保護費」說詞也以地緣政治風險不影響海外布局回應，美股費半、那斯達克指數18日開盤止穩上漲，但隨後漲點急速收斂，導致台指期夜盤持續走弱，盤中下挫124點，暫報23,263點。",
            loadingAreaHeightDp = 0L,
            typingStatus = TypingStatus.FINISH,
            topics = listOf(
                RemainedTopicItem(
                    topic = TopicAnswer(
                        id = "15",
                        title = "漲跌為什麼",
                        type = TopicType.MarketInterpretation.PriceChangeReason,
                        value = "_股票名稱_最近為什麼漲?為什麼跌?",
                    ),
                    displayInAnswer = "台積電最近為什麼漲?為什麼跌?",
                ),
                RemainedTopicItem(
                    topic = TopicAnswer(
                        id = "16",
                        title = "K線洩天機",
                        type = TopicType.MarketInterpretation.KLineSecrets,
                        value = "_股票名稱_的技術面分析！看看K線裡藏了什麼秘密！",
                    ),
                    displayInAnswer = "台積電的技術面分析！看看K線裡藏了什麼秘密！",
                ),
                RemainedTopicItem(
                    topic = TopicAnswer(
                        id = "17",
                        title = "盤後晚間報導",
                        type = TopicType.MarketInterpretation.PostMarketEveningReport,
                        value = "想看看_股票名稱_的盤後晚間報導",
                    ),
                    displayInAnswer = "想看看台積電的盤後晚間報導",
                ),
            ),
            onRemainedTopicClick = {
            },
            onUiAction = {
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
