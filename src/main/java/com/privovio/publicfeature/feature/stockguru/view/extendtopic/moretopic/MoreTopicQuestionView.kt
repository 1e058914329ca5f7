/*
 * Renders a rounded dark card that offers follow-up questions: a fixed title, one tappable row per
 * entry of moreTopicInfoList, and an optional control for another batch. Nothing here holds state
 * or acts on a tap. Each tap becomes a StockGuruUiAction passed to onStockGuruUiAction, and the
 * caller decides what follows. MoreTopicQuestionView lays out TitleView, MoreTopicsView and
 * ChangeOtherTopicsView in that order. The batch control appears only when the list is non-empty
 * and isNeedShowChangeQuestion is true, and it carries the last entry's topic plus the card's
 * identification.
 */
package com.privovio.publicfeature.feature.stockguru.view.extendtopic.moretopic

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material.icons.filled.Replay
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationStructureType
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5C5C5C
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

import java.util.UUID

/**
 * 呈現更多提問 view
 */
@Composable
internal fun MoreTopicQuestionView(
    extendTopicType: ExtendTopicType.MoreTopicQuestion,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The clip comes before background so the fill follows the 12.dp corners. The padding comes
    // after background, so the padded edge is also filled and the content sits 16.dp inside it.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(ColorFF333333)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title gets a fixed 20.dp height, and the step-based auto-size in TitleView shrinks
        // the text to fit that box.
        TitleView(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The list and contentMaxLines are passed on unchanged. An empty list gives an empty
        // column, but the title is still drawn.
        MoreTopicsView(
            moreTopicInfoList = extendTopicType.moreTopicInfoList,
            contentMaxLines = extendTopicType.contentMaxLines,
            onStockGuruUiAction = onStockGuruUiAction,
            modifier = Modifier.fillMaxWidth()
        )

        // lastOrNull returns null for an empty list, which hides the batch control even when
        // isNeedShowChangeQuestion is true. With the three preview entries, lastTopic is the entry
        // whose topic has code "3".
        val lastTopic = extendTopicType.moreTopicInfoList.lastOrNull()
        if (lastTopic != null && extendTopicType.isNeedShowChangeQuestion) {
            // The spacer sits inside the if, so the card has no extra bottom gap when the control
            // is hidden.
            Spacer(modifier = Modifier.height(16.dp))

            // Only a height is set and the Row wraps its content, so the tap area spans just the
            // icon and label, not the card's full width.
            ChangeOtherTopicsView(
                lastTopic = lastTopic.topic,
                identification = extendTopicType.identification,
                onStockGuruUiAction = onStockGuruUiAction,
                modifier = Modifier
                    .height(24.dp)
            )
        }
    }
}

/**
 * Draws the fixed heading on one line, stepping the font from 14.sp down to 6.sp to fit. It uses
 * sp sizes, while the other texts in this file use textDp.
 */
@Composable
private fun TitleView(modifier: Modifier = Modifier) {
    // CenterStart centers the text vertically within the 20.dp height the caller sets.
    Box(modifier = modifier, contentAlignment = Alignment.CenterStart) {
        BasicText(
            text = "你可能還想問",
            style = TextStyle(
                fontWeight = FontWeight.Normal,
                lineHeight = 1.2.em
            ),
            color = { ColorFFC0C0C0 },
            maxLines = 1,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 14.sp
            )
        )
    }
}

/**
 * Builds one block per entry. The outer column puts 12.dp between blocks, and each block puts
 * 12.dp between its row and its 1.dp divider, so the divider also follows the last entry.
 */
@Composable
private fun MoreTopicsView(
    moreTopicInfoList: List<ExtendTopicType.MoreTopicQuestion.MoreTopicInfo>,
    contentMaxLines: Int,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // `it` is the current MoreTopicInfo. The clickable lambda captures it, so each row reports
        // its own topic rather than a shared one.
        moreTopicInfoList.forEach {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // heightIn(25.dp) sets only a minimum, so a row grows when its title wraps, up to
                // contentMaxLines lines.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(25.dp)
                        .clickable {
                            // Only the entry's topic is sent; the title is display-only. Unlike
                            // the batch action, no identification is attached.
                            onStockGuruUiAction(
                                StockGuruUiAction
                                    .ExtendTopicAction
                                    .ClickMoreTopicQuestionButton(it.topic)
                            )
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the text all the width left after the 20.dp arrow, so the
                    // arrow stays at the row's end however long the title is.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Within contentMaxLines, the font steps down from 16.textDp to
                        // 6.textDp to fit. Below the minimum size, the text is cut at
                        // maxLines.
                        BasicText(
                            text = it.title,
                            style = TextStyle(
                                fontWeight = FontWeight.Medium,
                                lineHeight = 1.2.em
                            ),
                            color = { ColorFFFFFFFF },
                            maxLines = contentMaxLines,
                            autoSize = TextAutoSize.StepBased(
                                minFontSize = 6.textDp,
                                maxFontSize = 16.textDp
                            )
                        )
                    }

                    // The back arrow is rotated 180 degrees so it points forward. Its content
                    // description is null, so it gets no spoken label of its own.
                    Icon(
                        modifier = Modifier
                            .size(20.dp)
                            .graphicsLayer(rotationZ = 180f),
                        imageVector = Icons.Default.ArrowBackIosNew,
                        contentDescription = null,
                        tint = ColorFFFFFFFF
                    )
                }

                // A Spacer with a background acts as a full-width 1.dp divider under the row.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(ColorFF5C5C5C)
                )
            }
        }
    }
}

/**
 * Sends ClickChangeOtherTopics with the topic and identification chosen by MoreTopicQuestionView.
 * This composable does no selection of its own.
 */
@Composable
private fun ChangeOtherTopicsView(
    lastTopic: Topic,
    identification: ConversationItemIdentification,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The clickable sits on the whole Row, so the icon, the label and the 6.dp gap between them
    // form one tap target.
    Row(
        modifier = modifier
            .clickable {
                onStockGuruUiAction(
                    StockGuruUiAction
                        .ExtendTopicAction
                        .ClickChangeOtherTopics(lastTopic, identification)
                )
            },
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Replay icon is drawn at 16.dp in the same tint as the label next to it.
        Icon(
            modifier = Modifier
                .size(16.dp)
                .graphicsLayer {
                    // scaleX = -1 mirrors the icon horizontally. Because it is set in
                    // graphicsLayer, only drawing changes, not the icon's measured size or
                    // position.
                    scaleX = -1f
                },
            imageVector = Icons.Default.Replay,
            contentDescription = null,
            tint = ColorFFD9D9D9
        )

        // The font steps between 14.textDp and 6.textDp on one line to fit the 24.dp row
        // height set by the caller.
        BasicText(
            text = "換一批問題",
            style = TextStyle(
                fontWeight = FontWeight.Normal,
                lineHeight = 1.2.em
            ),
            color = { ColorFFD9D9D9 },
            maxLines = 1,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 14.textDp
            )
        )
    }
}

/**
 * Shows the card with three entries that share one TopicType and have empty userInput.
 * contentMaxLines is 2 and the flag is true, so the batch control appears and would carry the
 * entry with code "3".
 */
@Preview
@Composable
private fun MoreTopicQuestionViewPreview() {
    // The card sits inside PublicFeatureTheme, as it would in the app.
    PublicFeatureTheme {
        // Three sample topics.
        MoreTopicQuestionView(
            extendTopicType = ExtendTopicType.MoreTopicQuestion(
                moreTopicInfoList = listOf(
                    ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                        topic = TopicAnswer(
                            code = "1",
                            name = "12345",
                            type = TopicType.IndexInMarket.InMarketStatus,
                            userInput = ""
                        ),
                        title = "12345"
                    ),
                    ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                        topic = TopicAnswer(
                            code = "2",
                            name = "123456",
                            type = TopicType.IndexInMarket.InMarketStatus,
                            userInput = ""
                        ),
                        title = "123456"
                    ),
                    ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                        topic = TopicAnswer(
                            code = "3",
                            name = "1234567",
                            type = TopicType.IndexInMarket.InMarketStatus,
                            userInput = ""
                        ),
                        title = "1234567"
                    )
                ),
                contentMaxLines = 2,
                isNeedShowChangeQuestion = true,
                identification = ConversationItemIdentification(ConversationStructureType.New, 0)
            ),
            onStockGuruUiAction = {}
        )
    }
}
