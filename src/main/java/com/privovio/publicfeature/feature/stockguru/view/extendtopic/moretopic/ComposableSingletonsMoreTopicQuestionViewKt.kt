/*
 * Builds one fixed MoreTopicQuestion with three topic entries and renders it through
 * MoreTopicQuestionView. All inputs are literals, so every invocation draws the same card and
 * needs no state, view model or caller input. The lambda is a val on an object, so it is created
 * once, when the object is first accessed, and then reused.
 */
package com.privovio.publicfeature.feature.stockguru.view.extendtopic.moretopic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.domain.model.stockguru.topic.TopicGroup
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationStructureType
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

/**
 * Keeping the lambda as a val on an object means callers share a single instance instead of
 * building a new composable value at each use.
 */
internal object `ComposableSingletons$MoreTopicQuestionViewKt` {
    // Sample content rendering the more-topic question card.
    internal val `lambda$918673255`: @Composable () -> Unit = @Composable {
        // Each MoreTopicInfo pairs a TopicGroup whose url holds the placeholder _股票名稱_ with a
        // displayContent that is the same text with the placeholder replaced by a stock name, so
        // the sample shows both the template and its filled form. isExpanded is true and cardIndex
        // is 1; how they affect layout is decided inside MoreTopicQuestionView.
        val question = ExtendTopicType.MoreTopicQuestion(
            identification = ConversationItemIdentification(
                ConversationStructureType.New,
                0
            ),
            moreTopicInfoList = listOf(
                ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                    topicGroup = TopicGroup(
                        id = "18",
                        name = "行情解讀",
                        topicType = TopicType.MarketInterpretation.ShortTermSummary,
                        url = "_股票名稱_的短線綜合情報"
                    ),
                    displayContent = "台積電的短線綜合情報"
                ),
                ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                    topicGroup = TopicGroup(
                        id = "21",
                        name = "多空熱點",
                        topicType = TopicType.BullBearKeyPointsAnalysis.BullBearShortAbstract,
                        url = "一句話看_股票名稱_的多空"
                    ),
                    displayContent = "一句話看台積電的多空"
                ),
                ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                    topicGroup = TopicGroup(
                        id = "22",
                        name = "操作建議",
                        topicType = TopicType.OperationSuggestions.TeacherOpinion,
                        url = "_股票名稱_有什麼操作上的建議?"
                    ),
                    displayContent = "台積電有什麼操作上的建議?"
                ),
            ),
            isExpanded = true,
            cardIndex = 1
        )
        // onUiAction is a no-op, so interactions with the sample do nothing. clip comes before
        // background so the ColorFF333333 fill is cut to the shape (square top-start corner, 8 dp
        // elsewhere); with background first, the fill would stay rectangular.
        MoreTopicQuestionView(
            question = question,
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
                .background(ColorFF333333)
        )
    }
}
