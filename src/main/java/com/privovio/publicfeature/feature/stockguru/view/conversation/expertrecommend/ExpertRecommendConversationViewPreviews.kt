/*
 * Renders ExpertRecommendConversationView, which here takes no createRemark argument, from
 * hard-coded sample data stored in composable lambda values. Each lambda builds a list with a
 * single expert recommend-stock extend topic, whose items are one concrete RecommendStock and then
 * an AnotherRecommendStock entry. It also builds an ExpertRecommendResponse carrying a question
 * and an answer. Both lambdas hand this data to the view, along with a full-width modifier with a
 * dark background and no-op click callbacks. The two lambdas differ only in workingState, so any
 * difference in what they draw comes from that parameter.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.expertrecommend

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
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

/**
 * Loaded variant, with status fixed to FINISH. The avatar is drawn with random() from
 * stockGuruList on every run, so repeated renders may show different avatars, and an empty list
 * would make random() throw.
 */
private val loadedPreview: @Composable () -> Unit = {
    val status = TypingStatus.FINISH
    val extendTopics = listOf<ExtendTopicType<*>>(
        ExtendTopicType.DisplayRecommendStock.Expert(
            topicGroup = TopicGroup(
                googleKey = "",
                appKey = "",
                type = TopicType.ExpertRecommendStocks,
                answer = ""
            ),
            items = listOf(
                RecommendStockItem.RecommendStock(
                    stockNumber = "3322",
                    stockName = "建舜電"
                ),
                RecommendStockItem.AnotherRecommendStock
            )
        )
    )

    val response = ResponseType.ExpertRecommendResponse(
        answer = "建舜電(3322)...是昨天的強勢股，可以留意看看!!",
        question = "想買建舜電，你不可以不知道...外資最近5天買超735萬元，是不是有大行情要開始了?",
        topicGroupId = ""
    )
    ExpertRecommendConversationView(
        stockGuruAvatar = StockGuruImage.General.stockGuruList.random(),
        onExtendTopicClick = {},
        extendTopics = extendTopics,
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF333333),
        status = status,
        response = response,
        workingState = WorkingState.Loaded,
        onReportClick = {}
    )

}

/**
 * Loading variant. Its arguments appear in a different order than in the loaded one, which is
 * harmless since all are named, and workingState = WorkingState.Loading is the one value that
 * changes.
 */
private val loadingPreview: @Composable () -> Unit = {
    val status = TypingStatus.FINISH
    val extendTopics = listOf<ExtendTopicType<*>>(
        ExtendTopicType.DisplayRecommendStock.Expert(
            topicGroup = TopicGroup(
                googleKey = "",
                appKey = "",
                type = TopicType.ExpertRecommendStocks,
                answer = ""
            ),
            items = listOf(
                RecommendStockItem.RecommendStock(
                    stockNumber = "3322",
                    stockName = "建舜電"
                ),
                RecommendStockItem.AnotherRecommendStock
            )
        )
    )

    val response = ResponseType.ExpertRecommendResponse(
        answer = "建舜電(3322)...是昨天的強勢股，可以留意看看!!",
        question = "想買建舜電，你不可以不知道...外資最近5天買超735萬元，是不是有大行情要開始了?",
        topicGroupId = ""
    )
    ExpertRecommendConversationView(
        stockGuruAvatar = StockGuruImage.General.stockGuruList.random(),
        onExtendTopicClick = {},
        extendTopics = extendTopics,
        status = status,
        response = response,
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF333333),
        workingState = WorkingState.Loading,
        onReportClick = {}
    )

}
