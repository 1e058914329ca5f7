/*
 * Shows one news reply in the conversation as a timed sequence: the avatar image slides in first,
 * the news content fades in next, and the extend-topic list appears only after the user opens the
 * full content. Three remembered boolean flags hold the progress. Two chained LaunchedEffects
 * advance the first two flags, and a wrapped onShowFullContent callback sets the third. While
 * response.newsList is empty, the content slot shows a loading screen, and it switches to the news
 * list once items arrive. The file also has a themed preview and two builders for sample response
 * and topic data.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.news

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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

import kotlinx.coroutines.delay

/**
 * Auto animated news response view
 * 1. stock guru image slides in after 400 ms
 * 2. response content fades in 400 ms after the image is shown
 * 3. extend topics are shown once the full content has been opened
 */
@Composable
fun AnimatedNewsConversationView(
    response: ResponseType.NewsResponse,
    extendTopicList: List<ExtendTopicType>,
    stockGuruImage: Int,
    onShowFullContent: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // stockguru animation
    var isTypeAnimationFinish by remember { mutableStateOf(false) }
    // The second flag controls the content fade-in. The third flag is set only by the wrapped
    // full-content callback and is never cleared, so once topics appear they stay for as long as
    // this composition keeps its remembered state.
    var isTypeAnimationFinish2 by remember { mutableStateOf(false) }
    var isTypeAnimationFinish3 by remember { mutableStateOf(false) }

    // This is recomputed on every recomposition and is not remembered. When the list goes from
    // empty to filled, the loading screen is swapped for the news field, and the entry animation
    // does not replay because the flags stay true.
    val isLoading = response.newsList.isEmpty()

    // 1. 圖片出現
    LaunchedEffect(Unit) {
        // The Unit key runs this effect once each time the view enters composition. The image
        // becomes visible 400 ms after that.
        delay(400)
        isTypeAnimationFinish = true
    }

    // 2. 圖片出現後開始動畫
    LaunchedEffect(isTypeAnimationFinish) {
        // Keyed on the first flag, this effect restarts when the flag changes. The guard is needed
        // because the first launch sees false. Timeline: the image starts at 400 ms and slides for
        // 400 ms, and the content starts fading in at 800 ms.
        if (isTypeAnimationFinish) {
            delay(400)
            isTypeAnimationFinish2 = true
        }
    }

    // The Row aligns children to the top, but the image below overrides this for itself and sits
    // at the bottom of the row.
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // StockGuru Image
        AnimatedVisibility(
            visible = isTypeAnimationFinish,
            enter = slideInHorizontally(
                animationSpec = tween(
                    durationMillis = 400,
                    easing = FastOutSlowInEasing
                )
            ),
            exit = shrinkVertically(animationSpec = tween(400, easing = FastOutSlowInEasing))
        ) {
            // align comes from the enclosing RowScope, which is still available inside the
            // AnimatedVisibility content.
            StockGuruImageField(
                stockGuruImage = stockGuruImage,
                modifier = Modifier.align(Alignment.Bottom)
            )
        }

        // This spacer is not animated, so the 8 dp gap is present before the image appears.
        Spacer(modifier = Modifier.width(8.dp))

        // Content is composed only after the image stage. Its AnimatedVisibility therefore starts
        // with visible false and plays the fade when the second flag turns true 400 ms later.
        if (isTypeAnimationFinish) {
            // Response Content
            AnimatedVisibility(
                visible = isTypeAnimationFinish2,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // weight(1f) uses the Row's scope to take the width left over after the image and
                // the 8 dp spacer.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This 8 dp top gap applies to both the loading screen and the news content.
                    Spacer(modifier = Modifier.height(8.dp))
                    if (isLoading) {
                        // The loading screen takes the place of both the news field and the extend
                        // topics until news exists.
                        ConversationLoadingScreen()
                    } else {
                        // News Content
                        NewsResponseField(
                            newsList = response.newsList,
                            onShowFullContent = remember(onShowFullContent) {
                                {
                                    // The lambda is remembered with onShowFullContent as its key,
                                    // so the child gets the same instance until the parent passes
                                    // a new callback. The local flag is set before forwarding, so
                                    // topics are revealed on the same click.
                                    isTypeAnimationFinish3 = true
                                    onShowFullContent()
                                }
                            },
                            onStockGuruUiAction = onStockGuruUiAction,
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
                                .background(color = ColorFF333333)
                                .padding(16.dp)
                        )

                        // This 16 dp gap is drawn even before any topics show, and also when
                        // extendTopicList is empty.
                        Spacer(modifier = Modifier.height(16.dp))

                        // Extend Topic
                        if (isTypeAnimationFinish3) {
                            // The items are separated by 16 dp spacers, with no trailing gap.
                            // Example: 3 topics give topic, gap, topic, gap, topic. An empty list
                            // draws nothing.
                            extendTopicList.forEachIndexed { index, extendTopicType ->
                                ExtendTopicView(
                                    extendTopicType = extendTopicType,
                                    onStockGuruUiAction = onStockGuruUiAction,
                                    modifier = Modifier.fillMaxWidth()
                                )

                                // lastIndex is size − 1, so for one item this is false and no
                                // spacer is added.
                                if (index != extendTopicList.lastIndex) {
                                    Spacer(modifier = Modifier.height(16.dp))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}


/**
 * The preview uses a black background to match the dark content bubble.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun AnimatedNewsConversationViewPreview() {
    PublicFeatureTheme {
    }
}

/**
 * This sample response has five identical news entries, enough to show the list layout with
 * repeated rows.
 */
private fun getNewsResponse(): ResponseType.NewsResponse {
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

/**
 * This builds a single MoreTopicQuestion that has identification type New at index 0 and four
 * topic entries. In each entry the title repeats the topic's userInput.
 */
private fun getRemainedType(): List<ExtendTopicType> {
    val moreTopicQuestion = ExtendTopicType.MoreTopicQuestion(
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
            )
        )
    )

    // The four topics sit in one element, so this list has size 1 and the ExtendTopicView loop
    // would draw a single view with no spacer.
    return listOf(moreTopicQuestion)
}
