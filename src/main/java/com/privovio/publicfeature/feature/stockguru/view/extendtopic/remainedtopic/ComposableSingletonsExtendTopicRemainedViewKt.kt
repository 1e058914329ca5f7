/*
 * Builds a fixed sample of the remained-topic view. One composable lambda wraps three TopicAnswer
 * entries in a HasRemainedSubTopic state. The entries share the InMarketStatus type and differ
 * only in their topic label. It then renders ExtendTopicRemainedView with that state. The click
 * callback does nothing and the view is full width and 200 dp high, so the sample shows layout
 * only.
 */
package com.privovio.publicfeature.feature.stockguru.view.extendtopic.remainedtopic

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType

/**
 * The lambda field is this object's only state. Its initial value is built once when the object is
 * initialised, and every reader gets that same instance until the var is reassigned.
 */
internal object `ComposableSingletons$ExtendTopicRemainedViewKt` {
    /**
     * Sample content showing [ExtendTopicRemainedView] with three remaining sub-topics.
     */
    internal var `lambda-1`: @Composable () -> Unit =
        {
            val state =
                ExtendTopicType.HasRemainedSubTopic(
                    listOf(
                        TopicAnswer(
                            id = "",
                            topic = "延伸議題1",
                            topicType = TopicType.IndexInMarket.InMarketStatus,
                            topicContent = ""
                        ),
                        TopicAnswer(
                            id = "",
                            topic = "延伸議題2",
                            topicType = TopicType.IndexInMarket.InMarketStatus,
                            topicContent = ""
                        ),
                        TopicAnswer(
                            id = "",
                            topic = "延伸議題3",
                            topicType = TopicType.IndexInMarket.InMarketStatus,
                            topicContent = ""
                        )
                    )
                )
            ExtendTopicRemainedView(
                extendTopicType = state,
                onTopicClick = {},
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
            )
        }
}
