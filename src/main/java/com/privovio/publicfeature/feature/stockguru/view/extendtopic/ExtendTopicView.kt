/*
 * Picks the extended-topic composable that matches the concrete subtype of ExtendTopicType and
 * passes it the needed part of that value: the title, the focal point or the whole type object.
 * User events come back up through the single onStockGuruUiAction callback. Only the
 * recommend-stock, more-topic and focal-point branches receive that callback; the complete and
 * hint branches just display data. The identification parameter is read only by the focal-point
 * branch. The two private previews at the end render sample recommend-stock and more-topic data
 * inside PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.stockguru.view.extendtopic

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicGroup
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationStructureType
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.data.RecommendStockItem
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.complete.ExtendTopicCustomGroupCompleteView
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.complete.ExtendTopicIndexCompleteView
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.complete.ExtendTopicStockCompleteView
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.focalpoint.FocalPointExtendTopicView
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.hint.ExtendTopicHintView
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.moretopic.MoreTopicQuestionView
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.recommend.ExtendTopicRecommendStockView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 根據 [ExtendTopicType] 顯示對應的 topic ui
 * @param extendTopicType topic的類型
 * @param modifier ui modifier
 * @param onStockGuruUiAction ui事件回傳給外層接收
 * @param identification 對話項目識別，切換重點顯示狀態時使用
 */
@Composable
fun ExtendTopicView(
    extendTopicType: ExtendTopicType,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier,
    identification: ConversationItemIdentification? = null
) {
    // Whichever child is chosen gets the caller's modifier, so layout and clipping set outside
    // apply to every topic kind.
    when (extendTopicType) {
        is ExtendTopicType.CompleteTopic.CustomGroupComplete -> {
            // Custom-group completion takes no data from the type, only the modifier.
            ExtendTopicCustomGroupCompleteView(
                modifier = modifier
            )
        }
        is ExtendTopicType.CompleteTopic.IndexComplete -> {
            // Index completion gets just the title string as its summary text, not the whole type
            // object.
            ExtendTopicIndexCompleteView(
                summaryText = extendTopicType.title,
                modifier = modifier
            )
        }
        is ExtendTopicType.CompleteTopic.StockComplete -> {
            ExtendTopicStockCompleteView(
                extendTopicType = extendTopicType,
                modifier = modifier
            )
        }
        is ExtendTopicType.DisplayRecommendStock -> {
            // Recommend-stock and more-topic views get the raw callback and build their own
            // actions.
            ExtendTopicRecommendStockView(
                extendTopicType = extendTopicType,
                onStockGuruUiAction = onStockGuruUiAction,
                modifier = modifier
            )
        }
        is ExtendTopicType.Hint -> {
            ExtendTopicHintView(
                extendTopicType = extendTopicType,
                modifier = modifier
            )
        }
        is ExtendTopicType.MoreTopicQuestion -> {
            MoreTopicQuestionView(
                extendTopicType = extendTopicType,
                modifier = modifier,
                onStockGuruUiAction = onStockGuruUiAction
            )
        }
        is ExtendTopicType.FocalPoint -> {
            // Only the focal point object goes down; the two click lambdas here wrap child clicks
            // into StockGuruUiAction events, and the summary click forwards its argument unchanged
            // inside OnClickStockEventSignalSummary.
            FocalPointExtendTopicView(
                focalPoint = extendTopicType.focalPoint,
                onClickSummary = {
                    onStockGuruUiAction(
                        StockGuruUiAction.InventoryStockGuru.OnClickStockEventSignalSummary(it)
                    )
                },
                onClickMoreSummary = {
                    identification?.let {
                        // With a null identification, a click on the more-summary control is
                        // dropped without any event, since OnChangeFocalPointShowStatus is built
                        // from it; callers that want the show status to toggle must pass
                        // identification.
                        onStockGuruUiAction(
                            StockGuruUiAction.StockGuruBottomBarAction.OnChangeFocalPointShowStatus(
                                identification = it
                            )
                        )
                    }
                },
                modifier = modifier
            )
        }

        // Nothing is emitted for None, so the modifier is unused and this view draws nothing.
        ExtendTopicType.None -> {

        }
    }
}

// region Preview
@Composable
private fun ExtendTopicViewRecommendStockPreview() {
    // The Investor variant is built with TopicType.ExpertRecommendStocks, and five identical stock
    // entries give the recommend-stock view a repeated list to lay out.
    val model = ExtendTopicType.DisplayRecommendStock.Investor(
        topic = TopicGroup(
            code = "",
            name = "",
            type = TopicType.ExpertRecommendStocks,
            userInput = ""
        ),
        recommendStockList = listOf(
            RecommendStockItem.RecommendStock("台積電", "2330"),
            RecommendStockItem.RecommendStock("台積電", "2330"),
            RecommendStockItem.RecommendStock("台積電", "2330"),
            RecommendStockItem.RecommendStock("台積電", "2330"),
            RecommendStockItem.RecommendStock("台積電", "2330")
        )
    )
    PublicFeatureTheme {
        // The clip rounds three corners by 8.dp and keeps the top-start corner square at 0.dp,
        // showing how a caller's modifier shapes the chosen child.
        ExtendTopicView(
            extendTopicType = model,
            onStockGuruUiAction = {},
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = 0.dp,
                        bottomStart = 8.dp,
                        topEnd = 8.dp,
                        bottomEnd = 8.dp
                    )
                )
        )
    }
}

@Composable
private fun ExtendTopicViewRemainedSubTopicPreview() {
    PublicFeatureTheme {
        // MoreTopicQuestion carries its own identification inside the type, so no identification
        // argument is passed here, and the fixed 200.dp height bounds the area for the three
        // sample topics.
        ExtendTopicView(
            extendTopicType = ExtendTopicType.MoreTopicQuestion(
                identification = ConversationItemIdentification(ConversationStructureType.New, 0),
                moreTopicInfoList = listOf(
                    ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                        topic = TopicAnswer("", "延伸議題1", TopicType.IndexInMarket.InMarketStatus, ""),
                        title = "延伸議題1"
                    ),
                    ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                        topic = TopicAnswer("", "延伸議題2", TopicType.IndexInMarket.InMarketStatus, ""),
                        title = "延伸議題2"
                    ),
                    ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                        topic = TopicAnswer("", "延伸議題3", TopicType.IndexInMarket.InMarketStatus, ""),
                        title = "延伸議題3"
                    )
                )
            ),
            onStockGuruUiAction = {},
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
        )
    }
}
// endregion
