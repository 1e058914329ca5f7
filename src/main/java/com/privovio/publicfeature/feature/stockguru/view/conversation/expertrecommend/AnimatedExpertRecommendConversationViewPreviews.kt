/*
 * Builds fixed sample conversation data and renders AnimatedExpertRecommendConversationView with
 * it, held in composable lambda values. Each lambda assembles one expert recommend-stock extend
 * topic whose item list holds one concrete RecommendStock followed by an AnotherRecommendStock
 * entry. It also builds an ExpertRecommendResponse with a question and an answer, then passes both
 * straight to the view together with no-op click callbacks. The two lambdas are identical apart
 * from workingState, which is Loaded in one and Loading in the other, so the view's two states can
 * be compared side by side. In both, the typing status is FINISH and createRemark is 0L.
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
 * Loaded variant. The avatar comes from random() on stockGuruList, so it can change each time this
 * lambda runs, and random() throws NoSuchElementException if that list is empty. The background is
 * applied after fillMaxWidth, so the colored area spans the full width.
 */
private val animatedLoadedPreview: @Composable () -> Unit = {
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
    AnimatedExpertRecommendConversationView(
            stockGuruAvatar = StockGuruImage.General.stockGuruList.random(),
            onExtendTopicClick = {},
            extendTopics = extendTopics,
            createRemark = 0L,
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
 * Loading variant, with the same topic, items and response as the loaded one. Its arguments come
 * in a different order, which has no effect because every argument is named. Only workingState =
 * WorkingState.Loading changes the output.
 */
private val animatedLoadingPreview: @Composable () -> Unit = {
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
    AnimatedExpertRecommendConversationView(
        stockGuruAvatar = StockGuruImage.General.stockGuruList.random(),
        onExtendTopicClick = {},
        extendTopics = extendTopics,
        createRemark = 0L,
        status = status,
        response = response,
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF333333),
        workingState = WorkingState.Loading,
        onReportClick = {}
    )

}
