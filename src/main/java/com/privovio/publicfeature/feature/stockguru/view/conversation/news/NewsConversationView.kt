/*
 * Renders a chat-style news summary reply: an avatar image, then a column beside it that fills the
 * rest of the width. The column shows a loading placeholder until the response has news items.
 * Once it does, it shows the news card followed by the extended-topic suggestions.
 * NewsResponseField and each ExtendTopicView receive the same onStockGuruUiAction, so user actions
 * from both go back to the caller. A preview builds sample data through two private helpers so the
 * layout can be checked in the IDE.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.news

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationStructureType
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.data.NewsContent
import com.privovio.publicfeature.feature.stockguru.view.composable.ConversationLoadingScreen
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.ExtendTopicView
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 新聞摘要回應
 */
@Composable
fun NewsConversationView(
    response:ResponseType.NewsResponse,
    extendTopicList:List<ExtendTopicType>,
    @DrawableRes stockGuruImage:Int,
    onShowFullContent:() -> Unit,
    onStockGuruUiAction:(StockGuruUiAction) ->Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        // Pinning the avatar to the top keeps it level with the start of the bubble, however tall
        // the column to its right grows.
        StockGuruImageField(
            stockGuruImage = stockGuruImage,
            modifier = Modifier.align(Alignment.Top)
        )

        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f) gives this column all width left after the avatar and the 8dp spacer;
        // fillMaxWidth then fills that share rather than wrapping its content.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This 8dp top gap sets the bubble slightly below the avatar's top edge.
            Spacer(modifier = Modifier.height(8.dp))

            // The emptiness of newsList alone picks the branch, so extended topics also wait for
            // news: with no news but three topics, only the loader is drawn.
            if (response.newsList.isEmpty()){
                // News not loaded yet, show the loading placeholder
                ConversationLoadingScreen()
            }else {
                // Keyed on onShowFullContent, the wrapper keeps one instance across recompositions
                // while the caller passes the same callback. A stable lambda can let Compose skip
                // NewsResponseField; a new callback creates a new wrapper.
                val onCheckMoreNewsFinish: () -> Unit = remember(onShowFullContent) {
                    {
                        onShowFullContent.invoke()
                    }
                }
                // RoundedCornerShape takes topStart, topEnd, bottomEnd, bottomStart, so only the
                // corner next to the avatar stays square. Clip comes before background so the
                // color is cut to that shape, and padding comes after so the 16dp inset lies
                // inside the colored area.
                NewsResponseField(
                    newsList = response.newsList,
                    onShowFullContent = onCheckMoreNewsFinish,
                    onStockGuruUiAction = onStockGuruUiAction,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp))
                        .background(ColorFF333333)
                        .padding(16.dp)
                )

                // This gap is drawn even when extendTopicList is empty, leaving 16dp below the
                // news card.
                Spacer(modifier = Modifier.height(16.dp))

                extendTopicList.forEachIndexed { index, extendTopicItem ->
                    ExtendTopicView(
                        extendTopicType = extendTopicItem,
                        onStockGuruUiAction = onStockGuruUiAction,
                        modifier = Modifier
                            .fillMaxWidth()
                    )

                    // Spacers go only between topics: with three topics, indices 0 and 1 get one
                    // each and index 2, the lastIndex, gets none, giving two gaps.
                    if (index != (extendTopicList.lastIndex)) {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }
}

/**
 * The preview wraps the view in PublicFeatureTheme so theme values resolve as they do inside the
 * app.
 */
@Preview
@Composable
private fun NewsConversationViewPreview(){
    PublicFeatureTheme {
        NewsConversationView(
            response = getNewsResponse(),
            extendTopicList = getRemainedType(),
            stockGuruImage = 0,
            onShowFullContent = {},
            onStockGuruUiAction = {}
        )
    }
}

/**
 * Builds a single MoreTopicQuestion holding four MoreTopicInfo entries, each titled with the same
 * text as its topic's userInput, under a New identification at index 0.
 */
private fun getRemainedType():List<ExtendTopicType>{
    return listOf(
        ExtendTopicType.MoreTopicQuestion(
            identification = ConversationItemIdentification(
                type = ConversationStructureType.New,
                index = 0
            ),
            moreTopicInfoList = listOf(
                ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                    topic = TopicAnswer(
                        code = "A1",
                        name = "今日盤勢(盤前)",
                        type = TopicType.IndexPreMarket.PreMarketStatus,
                        userInput = "今天行情會是如何呢~先給我來個盤前消息!"
                    ),
                    title = "今天行情會是如何呢~先給我來個盤前消息!"
                ),
                ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                    topic = TopicAnswer(
                        code = "A2",
                        name = "國際股市總覽",
                        type = TopicType.IndexPreMarket.InternationalMarketOverview,
                        userInput = "全球股市昨晚怎麼樣?看完心裡有個底"
                    ),
                    title = "全球股市昨晚怎麼樣?看完心裡有個底"
                ),
                ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                    topic = TopicAnswer(
                        code = "A3",
                        name = "加權/櫃買指數成交量變化",
                        type = TopicType.IndexPreMarket.IndexVolumeChanges,
                        userInput = "大盤/櫃買的成交量透漏什麼風向?"
                    ),
                    title = "大盤/櫃買的成交量透漏什麼風向?"
                ),
                ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                    topic = TopicAnswer(
                        code = "A4",
                        name = "大資金動態(盤前)",
                        type = TopicType.IndexPreMarket.BigCapitalDynamics,
                        userInput = "大資金昨日動向?(法人/資券/期貨空單)"
                    ),
                    title = "大資金昨日動向?(法人/資券/期貨空單)"
                ),
            ),
        )
    )
}

/**
 * The list holds five identical NewsContent items; being non-empty, it makes the preview render
 * the news card and topics instead of the loading placeholder.
 */
private fun getNewsResponse():ResponseType.NewsResponse{
    return ResponseType.NewsResponse(
        newsList = listOf(
            NewsContent(
                title = "中鋼累計前八月稅前盈餘43.1億元 年增226%",
                url = ""
            ),
            NewsContent(
                title = "中鋼累計前八月稅前盈餘43.1億元 年增226%",
                url = ""
            ),
            NewsContent(
                title = "中鋼累計前八月稅前盈餘43.1億元 年增226%",
                url = ""
            ),
            NewsContent(
                title = "中鋼累計前八月稅前盈餘43.1億元 年增226%",
                url = ""
            ),
            NewsContent(
                title = "中鋼累計前八月稅前盈餘43.1億元 年增226%",
                url = ""
            )
        )
    )
}
