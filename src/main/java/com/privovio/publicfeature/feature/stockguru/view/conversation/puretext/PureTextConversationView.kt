/*
 * Renders one chat row for a plain-text answer: the avatar on the left, then a column that shows
 * either a loading placeholder or the response text segments followed by the extend-topic cards.
 * Each text segment except the last goes to SinglePureTextView. The last goes to
 * PureTextWithRemainedTopicView, which also gets the remaining topic items and the caller's
 * onShowFullContent and action callbacks. Nothing but the placeholder is drawn until the working
 * state is Loaded. Two previews build sample data with private helper functions.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.puretext

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicGroup
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationStructureType
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.data.RecommendStockItem
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.view.composable.ConversationLoadingScreen
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.ExtendTopicView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 純文字內容主要 View
 * 因考慮需要加上推薦題目式問題所以會提供多筆資料
 *
 * @param response 對話內容 Item
 * @param extendTopicList 要展開顯示出來的推薦題目，會全顯示出來
 * @param stockGuruImage 股喵頭像
 * @param conversationWorkingState 內容是否載入完成
 * @param modifier modifier
 * @param onStockGuruUiAction 對於每個畫面上的行為動作
 */
@Composable
fun PureTextConversationView(
    response: ResponseType.PureTextResponse,
    extendTopicList: List<ExtendTopicType>,
    stockGuruImage: Int,
    conversationWorkingState: WorkingState,
    onShowFullContent:()->Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered across recompositions, so the count survives redraws; each non-last segment's
    // onShowFullContent callback adds one to it.
    val finishCount = remember { mutableIntStateOf(0) }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Pinned to the top of the row so a tall text column does not move the avatar down.
        StockGuruImageField(
            stockGuruImage = stockGuruImage,
            modifier = Modifier.align(alignment = Alignment.Top)
        )
        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f) gives the column the width left after the avatar and the 8dp spacer, so long
        // text wraps inside that space instead of pushing the avatar aside.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Offsets the text 8dp below the avatar's top edge, in both the loading and loaded
            // cases.
            Spacer(modifier = Modifier.height(8.dp))
            // Any state other than Loaded shows only the loading screen, so neither the text nor
            // the extend topics appear until loading is complete.
            if (conversationWorkingState != WorkingState.Loaded) {
                ConversationLoadingScreen()
            } else {
                // Choosing by index: with three strings, indices 0 and 1 go to SinglePureTextView
                // and index 2 goes to PureTextWithRemainedTopicView; with one string only the
                // second branch runs; an empty list draws no text.
                response.responseTextList.forEachIndexed { index, s ->
                    if (index != response.responseTextList.lastIndex) {
                        // Every segment gets TypingStatus.FINISH and a Long.MIN_VALUE delay, the
                        // same values the last segment receives.
                        SinglePureTextView(
                            responseText = s,
                            typewriterDelayInMillis = Long.MIN_VALUE,
                            typingStatus = TypingStatus.FINISH,
                            onShowFullContent = { finishCount.intValue += 1 },
                            modifier = Modifier.fillMaxWidth()
                        )
                    } else {
                        // Only this final segment receives the remaining topic items and the
                        // caller's callbacks, so the caller's onShowFullContent is tied to the
                        // last segment alone.
                        PureTextWithRemainedTopicView(
                            responseText = s,
                            typewriterDelayInMillis = Long.MIN_VALUE,
                            typingStatus = TypingStatus.FINISH,
                            remainedTopicItemList = response.remainedTopicItemList,
                            onShowFullContent=onShowFullContent,
                            onStockGuruUiAction = onStockGuruUiAction,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    // Added after every segment, including the last, so the text is always 16dp
                    // away from the first extend-topic card.
                    Spacer(modifier = Modifier.height(16.dp))
                }

                // Each extend topic is drawn in list order at full width and shares the same
                // action callback as the text.
                extendTopicList.forEachIndexed { index, extendTopicType ->
                    ExtendTopicView(
                        extendTopicType = extendTopicType,
                        onStockGuruUiAction = onStockGuruUiAction,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Spacing is added only between cards, so two cards get one 16dp gap and the
                    // last card has none below it.
                    if (index != extendTopicList.lastIndex) {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }
}

/**
 * Previews the loaded layout with a more-topic question card below the text.
 */
@Composable
@Preview(showBackground = true)
private fun PureTextConversationViewWithRemainedTopicPreview() {
    PublicFeatureTheme {
        PureTextConversationView(
            response = getPureTextResponse(),
            extendTopicList = getRemainedType(),
            stockGuruImage = com.privovio.publicfeature.feature.stockguru.R.drawable.ic_stock_guru,
            conversationWorkingState = WorkingState.Loaded,
            onShowFullContent = {},
            onStockGuruUiAction = {},
            modifier = Modifier
        )
    }
}

/**
 * Previews the loaded layout with a recommended-stock card below the text.
 */
@Composable
@Preview(showBackground = true)
private fun PureTextConversationViewWithRecommendStocksPreview() {
    PublicFeatureTheme {
        PureTextConversationView(
            response = getPureTextResponse(),
            extendTopicList = getRecommendStock(),
            stockGuruImage = com.privovio.publicfeature.feature.stockguru.R.drawable.ic_stock_guru,
            conversationWorkingState = WorkingState.Loaded,
            onShowFullContent = {},
            onStockGuruUiAction = {},
            modifier = Modifier
        )
    }
}

/**
 * Holds a single text segment, so both previews exercise only the last-segment branch.
 */
private fun getPureTextResponse(): ResponseType.PureTextResponse {
    return ResponseType.PureTextResponse(
        responseTextList = listOf("""美國
● 道瓊指數 【12898.83】，上漲【278.57】，漲幅【2.10】%
● S&P500 【168.49】，上漲【1.82】，漲幅【1.09】%
● NASDAQ 【13581.45】，上漲【299】，漲幅【2.25】%
● 道瓊指數 【13362.45】，上漲【80】，漲幅【0.60】%

歐洲
● 法國指數 【12898.83】，上漲【278.57】，漲幅【2.10】%
● 英國指數 【12898.83】，上漲【278.57】，漲幅【2.10】%
● 德國指數 【12898.83】，上漲【278.57】，漲幅【2.10】%

亞洲
● 恆生指數 【17523.23】，下跌【175.15】，跌幅【0.01】%
● 韓國指數 【17523.23】，下跌【175.15】，跌幅【0.01】%
● 日經指數 【17523.23】，下跌【175.15】，跌幅【0.01】%
● 上海綜合 【17523.23】，下跌【175.15】，跌幅【0.01】%""")
    )
}

/**
 * Builds three topic entries, each pairing a TopicGroup (code, name, type and an input template)
 * with a ready-to-show title.
 */
private fun getRemainedType(): List<ExtendTopicType> {
    val remainedTopicItemList = listOf(
        ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
            topic = TopicGroup(
                code = "18",
                name = "行情解讀",
                type = TopicType.MarketInterpretation.ShortTermSummary,
                userInput = "_股票名稱_的短線綜合情報"
            ),
            title = "台積電的短線綜合情報"
        ),
        ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
            topic = TopicGroup(
                code = "21",
                name = "多空熱點",
                type = TopicType.BullBearKeyPointsAnalysis.BullBearShortAbstract,
                userInput = "一句話看_股票名稱_的多空"
            ),
            title = "一句話看台積電的多空"
        ),
        ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
            topic = TopicGroup(
                code = "22",
                name = "操作建議",
                type = TopicType.OperationSuggestions.TeacherOpinion,
                userInput = "_股票名稱_有什麼操作上的建議?"
            ),
            title = "台積電有什麼操作上的建議?"
        ),
    )
    // Wraps all three entries in one MoreTopicQuestion marked New at index 0, so the preview draws
    // a single ExtendTopicView.
    return listOf(ExtendTopicType.MoreTopicQuestion(
        identification = ConversationItemIdentification(type = ConversationStructureType.New, index = 0),
        moreTopicInfoList = remainedTopicItemList
    ))
}

/**
 * Returns one Investor entry listing five stocks by code and name; its topic sets only the
 * ExpertRecommendStocks type.
 */
private fun getRecommendStock():List<ExtendTopicType>{
    return listOf(
        ExtendTopicType.DisplayRecommendStock.Investor(
            topic = TopicGroup(
                code = "",
                userInput = "",
                type = TopicType.ExpertRecommendStocks,
                name = ""
            ),
            recommendStockList = listOf(
                RecommendStockItem.RecommendStock("6191","精誠科"),
                RecommendStockItem.RecommendStock("8104","錸寶"),
                RecommendStockItem.RecommendStock("2425","承啟"),
                RecommendStockItem.RecommendStock("3592","瑞鼎"),
                RecommendStockItem.RecommendStock("3323","加百裕"),
            )
        )
    )
}
