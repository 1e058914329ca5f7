/*
 * Renders one assistant reply as a staged reveal: an avatar slides in, the reply text fades in
 * beside it, and follow-up topics can then appear below. Two LaunchedEffects chain the timing
 * through Compose state. Each waits 400 ms before flipping the next visibility flag, so the text
 * shows about 800 ms after first composition. The reply's text segments are drawn in order, and
 * only the last one is given the remaining-topic list. Its callback sets a local flag that reveals
 * the extendTopicList views and forwards onShowFullContent to the caller.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.puretext

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicGroup
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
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
import kotlinx.coroutines.delay

/**
 * All reveal flags live in remembered state, so they start from hidden again whenever this
 * composable leaves and re-enters composition. The parameters only decide what is drawn once a
 * stage has been reached.
 */
@Composable
fun AnimatedPureTextConversationView(
    response: ResponseType.PureTextResponse,
    extendTopicList: List<ExtendTopicType>,
    typingStatus: TypingStatus,
    stockGuruImage: Int,
    conversationWorkingState: WorkingState,
    typewriterDelayInMillis: Long,
    onShowFullContent: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Set by the first effect after 400 ms; it is also the key that starts the second effect.
    var stockGuruImageVisible by remember { mutableStateOf(false) }
    // Becomes true 400 ms after the avatar flag, which fades in the text column.
    var responseVisible by remember { mutableStateOf(false) }
    // Incremented by the callback handed to each non-final text segment.
    var textIndex by remember { mutableIntStateOf(0) }
    // Stays false until the last segment's callback runs, and nothing here sets it back to false.
    var extendTopicVisible by remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        delay(400)
        stockGuruImageVisible = true
    }

    LaunchedEffect(stockGuruImageVisible) {
        // The effect also launches for the initial false value, and returning early keeps the text
        // hidden until the avatar stage has begun. For example, the avatar appears at 400 ms and
        // the text at 800 ms.
        if (!stockGuruImageVisible) return@LaunchedEffect
        delay(400)
        responseVisible = true
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {

        // The avatar slides in horizontally with a 400 ms eased tween; the shrink exit plays only
        // if the flag goes back to false.
        AnimatedVisibility(
            visible = stockGuruImageVisible,
            enter = slideInHorizontally(tween(400, easing = FastOutSlowInEasing)),
            exit = shrinkVertically(
                animationSpec = tween(400, easing = FastOutSlowInEasing)
            )
        ) {
            StockGuruImageField(
                stockGuruImage = stockGuruImage,
                modifier = Modifier.align(Alignment.Bottom)
            )
        }

        // The 8 dp gap is composed from the start, before either stage is visible.
        Spacer(modifier = Modifier.width(8.dp))

        // Returning from the Row lambda skips composing the text column until the avatar flag is
        // true, so no text view starts its typing work early.
        if (!stockGuruImageVisible) return@Row

        AnimatedVisibility(
            visible = responseVisible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // weight(1f) lets the column take the Row width that remains after the avatar and the
            // spacer.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(8.dp))

                // Any state other than Loaded shows a loading screen in place of both the text and
                // the topics.
                if (conversationWorkingState == WorkingState.Loaded) {

                    // Segments keep list order: every one but the last uses the plain view, and
                    // the last gets the remaining-topic list. A one-item list therefore renders
                    // only the remaining-topic view. An empty list renders nothing and leaves the
                    // extension topics hidden, since no callback can fire.
                    response.responseTextList.forEachIndexed { index, text ->
                        if (index != response.responseTextList.lastIndex) {
                            /**
                             * 打字機效果
                             */
                            val onTyped = remember {
                                {
                                    textIndex += 1
                                }
                            }
                            // The remembered onTyped lambda is passed as onShowFullContent, so
                            // this segment reports completion by bumping textIndex instead of
                            // notifying the caller.
                            SinglePureTextView(
                                modifier = Modifier.fillMaxWidth(),
                                responseText = text,
                                typingStatus = typingStatus,
                                typewriterDelayInMillis = typewriterDelayInMillis,
                                onShowFullContent = onTyped
                            )
                        } else {
                            val remainedTopicItemList = response.remainedTopicItemList
                            // Keyed on onShowFullContent so that a new caller callback is picked
                            // up. The lambda first reveals the extension topics, then tells the
                            // caller.
                            val onRemainedTopicClick = remember(onShowFullContent) {
                                {
                                    extendTopicVisible = true
                                    onShowFullContent()
                                }
                            }
                            /**
                             * 打字機效果
                             */
                            PureTextWithRemainedTopicView(
                                modifier = Modifier.fillMaxWidth(),
                                responseText = text,
                                typingStatus = typingStatus,
                                typewriterDelayInMillis = typewriterDelayInMillis,
                                remainedTopicItemList = remainedTopicItemList,
                                onShowFullContent = onRemainedTopicClick,
                                onStockGuruUiAction = onStockGuruUiAction
                            )
                        }
                        // Every segment, the last included, is followed by a 16 dp gap, which also
                        // separates the text from the first extension topic.
                        Spacer(Modifier.height(16.dp))
                    }
                    // Extension topics are drawn in list order, and only after the last segment's
                    // callback has fired.
                    if (extendTopicVisible) {
                        extendTopicList.forEachIndexed { index, extendTopic ->
                            ExtendTopicView(
                                modifier = Modifier.fillMaxWidth(),
                                extendTopicType = extendTopic,
                                onStockGuruUiAction = onStockGuruUiAction
                            )
                            // Gaps go only between topics, so no space follows the final one.
                            if (index != extendTopicList.lastIndex) {
                                Spacer(Modifier.height(16.dp))
                            }
                        }
                    }
                } else {
                    // This is shown inside the already revealed column, so the avatar and fade
                    // timing still apply while loading.
                    ConversationLoadingScreen()
                }
            }
        }
    }
}

/**
 * Both previews use FINISH status and zero typing delay and differ only in the extension list
 * passed in. The extension topics still appear only once the remaining-topic callback runs.
 */
@Preview
@Composable
private fun AnimatedPureTextConversationViewWithRemainedTopicPreview() {
    PublicFeatureTheme {
        AnimatedPureTextConversationView(
            modifier = Modifier,
            response = getPureTextResponse(),
            extendTopicList = getRemainedType(),
            typingStatus = TypingStatus.FINISH,
            stockGuruImage = com.privovio.publicfeature.feature.stockguru.R.drawable.ic_stock_guru,
            conversationWorkingState = WorkingState.Loaded,
            typewriterDelayInMillis = 0L,
            onShowFullContent = {},
            onStockGuruUiAction = {}
        )
    }
}

@Preview
@Composable
private fun PureTextConversationViewWithRecommendStocksPreview() {
    PublicFeatureTheme {
        AnimatedPureTextConversationView(
            modifier = Modifier,
            response = getPureTextResponse(),
            extendTopicList = getRecommendStock(),
            typingStatus = TypingStatus.FINISH,
            stockGuruImage = com.privovio.publicfeature.feature.stockguru.R.drawable.ic_stock_guru,
            conversationWorkingState = WorkingState.Loaded,
            typewriterDelayInMillis = 0L,
            onShowFullContent = {},
            onStockGuruUiAction = {}
        )
    }
}

/**
 * Builds a response with a single multi-line segment, so the preview draws it through the
 * remaining-topic view.
 */
private fun getPureTextResponse(): ResponseType.PureTextResponse {
    val responseList = listOf(
        """
            美國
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
            ● 上海綜合 【17523.23】，下跌【175.15】，跌幅【0.01】%
        """.trimIndent()
    )
    return ResponseType.PureTextResponse(responseTextList = responseList)
}

/**
 * Three topic entries are grouped into one MoreTopicQuestion, so ExtendTopicView is called once
 * for the whole group.
 */
private fun getRemainedType(): List<ExtendTopicType> {
    val list = listOf(
        ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
            topic = TopicGroup("18", "行情解讀", TopicType.MarketInterpretation.ShortTermSummary, "_股票名稱_的短線綜合情報"),
            title = "台積電的短線綜合情報"),
        ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
            topic = TopicGroup("21", "多空熱點", TopicType.BullBearKeyPointsAnalysis.BullBearShortAbstract, "一句話看_股票名稱_的多空"),
            title = "一句話看台積電的多空"),
        ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
            topic = TopicGroup("22", "操作建議", TopicType.OperationSuggestions.TeacherOpinion, "_股票名稱_有什麼操作上的建議?"),
            title = "台積電有什麼操作上的建議?")
    )
    return listOf(
        ExtendTopicType.MoreTopicQuestion(
            identification = ConversationItemIdentification(ConversationStructureType.New, 0),
            moreTopicInfoList = list
    ))
}

/**
 * Returns one recommend-stock entry holding five stock items, which gives a single ExtendTopicView
 * in the preview.
 */
private fun getRecommendStock(): List<ExtendTopicType> {
    return listOf(
        ExtendTopicType.DisplayRecommendStock.Investor(
        recommendStockList = listOf(
            RecommendStockItem.RecommendStock("6191", "精誠科"),
            RecommendStockItem.RecommendStock("8104", "錸寶"),
            RecommendStockItem.RecommendStock("2425", "承啟"),
            RecommendStockItem.RecommendStock("3592", "瑞鼎"),
            RecommendStockItem.RecommendStock("3323", "加百裕")
        ),
        topic = TopicGroup("", "", TopicType.ExpertRecommendStocks, "")
    ))
}
