/*
 * Renders the bottom bar of StockGuru topic buttons. StockGuruInteractionButtonsView stacks a top
 * shadow strip, an optional close row and the button field. The field builds a horizontally
 * scrolling LazyRow with one StockGuruTopicButton per Topic, plus an optional extra-questions
 * button. Each click is reported as a StockGuruUiAction through the caller's single callback. The
 * InteractionButtonType passed in decides button width, corner radius, text lines, the extra
 * button and the edge fades, and the close row appears only for RecommendStockGuru. Preview
 * functions and mock topic lists follow for the IDE.
 */
package com.privovio.publicfeature.feature.stockguru.view.topicbutton

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicGroup
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.model.button.InteractionButtonType
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.component.text.AutoSizeText
import com.privovio.publicfeature.ui.foundation.extension.containerTopShadow
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.utils.android.extension.dpToPx

/**
 * StockGuru交互按鈕
 *
 * @param mainTopicList 交互按鈕集合
 * @param stockGuruInteractionButtonType 按鈕類型
 * @param onCloseInteractionButtonField 關閉按鈕
 * @param onStockGuruUiAction 點擊事件
 */
@Composable
fun StockGuruInteractionButtonsView(
    mainTopicList: List<Topic>,
    stockGuruInteractionButtonType: InteractionButtonType,
    onCloseInteractionButtonField: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Arrangement.spacedBy puts 8dp between each child, including between the shadow strip and the
    // row below it, so the visible gap above the bar is the shadow plus 8dp.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The shadow strip comes first so it sits directly above the dark bar. Its offset is given
        // in pixels: the 10f from 10.dp.value is converted by dpToPx, so it tracks the 10dp box
        // height on any screen density.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .containerTopShadow(
                    endColor = Color(0x591B1B1B),
                    offsetHeight = 10.dp.value.dpToPx()
                )
        )
        // The close row appears only in RecommendStockGuru mode. Every other type shows just the
        // shadow and the buttons, and onCloseInteractionButtonField is then never wired to
        // anything.
        if (stockGuruInteractionButtonType == InteractionButtonType.RecommendStockGuru) {
            BottomSheetCloseField(
                onCloseInteractionButtonField = onCloseInteractionButtonField,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorFF333333)
            )
        }
        // The fixed 90dp height minus 16dp bottom padding leaves 74dp for the row. Buttons fill
        // that height through fillMaxHeight.
        StockGuruInteractionButtonField(
            mainTopicList = mainTopicList,
            type = stockGuruInteractionButtonType,
            onStockGuruUiAction = onStockGuruUiAction,
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333)
                .height(90.dp)
                .padding(bottom = 16.dp)
        )
    }
}

/**
 * A full-width row with a single close icon aligned to its right edge. Only the 20dp icon is
 * clickable; the rest of the row does not react to taps.
 */
@Composable
fun BottomSheetCloseField(
    onCloseInteractionButtonField: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied before the 8dp padding. A background set by the caller
    // therefore covers the padded area, and the icon sits 8dp inside it.
    Box(
        modifier = modifier.padding(8.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .clickable(onClick = onCloseInteractionButtonField),
            tint = ColorFFFFFFFF
        )
    }
}

/**
 * The LazyRow and the two gradient overlays share one Box. The overlays are drawn after the list,
 * so they paint over the buttons at the edges instead of taking layout space.
 */
@Composable
private fun StockGuruInteractionButtonField(
    mainTopicList: List<Topic>,
    type: InteractionButtonType,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.testTagWithResourceId("optionMenu"),
        contentAlignment = Alignment.Center
    ) {
        // The list state is read both by the LazyRow and by the three derived values below, which
        // decide when the fades show.
        val listState = rememberLazyListState()
        // derivedStateOf makes this composable recompose only when the computed index actually
        // changes, not on every scroll frame.
        val firstVisibleItemIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }
        val lastVisibleItemIndex by remember {
            derivedStateOf {
                // If no item is laid out yet, the fallback is -1. With totalItemCount at 0 the
                // right-fade test becomes -1 < -1, which is false, so no fade appears.
                listState.layoutInfo
                    .visibleItemsInfo
                    .lastOrNull()
                    ?.index
                    ?: -1
            }
        }
        // Counts every LazyRow entry, including both spacers and the extra button. For example, 5
        // topics without the extra button give 7.
        val totalItemCount by remember { derivedStateOf { listState.layoutInfo.totalItemsCount } }

        // spacedBy with CenterHorizontally centres the buttons when they all fit, and scrolls them
        // when they do not.
        LazyRow(
            modifier = Modifier
                .fillMaxSize(),
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The zero-size spacer at index 0 has two jobs. Through spacedBy it insets the first
            // button by 8dp, and it is the sentinel for the left fade: once it scrolls off,
            // firstVisibleItemIndex becomes at least 1.
            item {
                Spacer(modifier = Modifier)
            }
            // The whole Topic, not only its name, goes into ClickInteractionButton, so the handler
            // receives the topic's code, type and userInput as well.
            items(mainTopicList) { topic ->
                val name = topic.name
                StockGuruTopicButton(
                    buttonText = name,
                    modifier = Modifier
                        .width(type.buttonWidth)
                        .fillMaxHeight(),
                    roundedCornerShapeSize = type.roundedCornerShapeSize,
                    buttonTextMaxLine = type.buttonTextMaxLine,
                    onButtonClick = {
                        onStockGuruUiAction(StockGuruUiAction.StockGuruBottomBarAction.ClickInteractionButton(topic))
                    }
                )
            }

            // When enabled, the extra button sits after all topics and before the trailing spacer.
            // It raises totalItemCount by one, for example from 7 to 8 with 5 topics.
            if (type.isNeedExtraQuestionButton) {
                item {
                    StockGuruTopicButton(
                        buttonText = stringResource(R.string.public_feature_feature_stock_guru_extra_questions_button),
                        modifier = Modifier
                            .width(type.buttonWidth)
                            .fillMaxHeight(),
                        roundedCornerShapeSize = type.roundedCornerShapeSize,
                        buttonTextMaxLine = type.buttonTextMaxLine,
                        onButtonClick = {
                            onStockGuruUiAction(
                                StockGuruUiAction.TwStockGuru.ClickExtraQuestionsButton(
                                    visible = true
                                )
                            )
                        }
                    )
                }
            }

            // The trailing spacer mirrors the leading one. The right fade stays until this last
            // index is visible.
            item {
                Spacer(modifier = Modifier)
            }
        }

        // The left fade shows only after the leading spacer has scrolled out of view, and only for
        // types that set isNeedGradient. It goes from opaque at the edge to nearly transparent
        // inward.
        if ((firstVisibleItemIndex > 0) && type.isNeedGradient) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .width(70.dp)
                    .fillMaxHeight()
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xFF252525),
                                Color(0xFF252525).copy(
                                    alpha = 0.1f
                                ),
                            )
                        )
                    )

            )
        }

        // The right fade shows while the trailing spacer is still off-screen. For example, with 7
        // items and the last visible index at 4, 4 < 6 holds and the fade is drawn; at index 6 it
        // disappears.
        if ((lastVisibleItemIndex < totalItemCount - 1) && type.isNeedGradient) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .width(70.dp)
                    .fillMaxHeight()
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xFF252525).copy(alpha = 0.1f),
                                Color(0xFF252525),
                            )
                        )
                    )
            )
        }
    }
}

/**
 * A single rounded button with auto-sizing text. Both the topic buttons and the extra-questions
 * button use it, so size, shape and line limit come from the caller.
 */
@Composable
fun StockGuruTopicButton(
    buttonText: String,
    roundedCornerShapeSize: Dp,
    buttonTextMaxLine: Int,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. clip comes before background so the fill is rounded, clickable
    // comes after clip so the touch feedback stays inside the corners, and padding comes last so
    // the padded area is also tappable.
    Box(
        modifier = modifier
            .clip(
                shape = RoundedCornerShape(roundedCornerShapeSize)
            )
            .background(
                color = ColorFF414141
            )
            .clickable { onButtonClick() }
            .padding(
                horizontal = 10.dp,
                vertical = 8.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // AutoSizeText starts at 14 text-dp and is limited to buttonTextMaxLine lines. This lets
        // long recommend-style questions and short topic names share one button.
        AutoSizeText(
            text = buttonText,
            modifier = Modifier.testTagWithResourceId("subOption_text"),
            color = ColorFFFFFFFF,
            targetFontSize = 14.textDp,
            maxLines = buttonTextMaxLine
        )
    }
}

//region preview
@Preview
@Composable
private fun StockGuruInteractionButtonsViewPreview() {
    PublicFeatureTheme {
        // StockGuru mode has no close row, so this preview shows only the shadow and the short
        // topic buttons.
        StockGuruInteractionButtonsView(
            mainTopicList = getStockGuruMainTopics(),
            stockGuruInteractionButtonType = InteractionButtonType.StockGuru,
            onCloseInteractionButtonField = {},
            onStockGuruUiAction = {},
            modifier = Modifier
        )
    }
}

@Preview
@Composable
private fun RecommendStockGuruInteractionButtonsViewPreview() {
    PublicFeatureTheme {
        // RecommendStockGuru mode adds the close row above the longer question buttons.
        StockGuruInteractionButtonsView(
            mainTopicList = getRecommendStockGuruMainTopics(),
            stockGuruInteractionButtonType = InteractionButtonType.RecommendStockGuru,
            onCloseInteractionButtonField = {},
            onStockGuruUiAction = {},
            modifier = Modifier
        )
    }
}

@Preview
@Composable
private fun RecommendStockGuruTopicButtonPreview() {
    PublicFeatureTheme {
        // A wide, lightly rounded button with a long two-line question, matching the sizes the
        // recommend list uses.
        StockGuruTopicButton(
            buttonText = "蜂巢可以幫我推薦一些股票嗎？",
            modifier = Modifier
                .width(245.dp)
                .height(64.dp),
            roundedCornerShapeSize = 8.dp,
            buttonTextMaxLine = 2,
            onButtonClick = {}
        )
    }
}

@Preview
@Composable
private fun StockGuruTopicButtonPreview() {
    PublicFeatureTheme {
        // A narrow, strongly rounded button with a short label, matching the sizes the topic list
        // uses.
        StockGuruTopicButton(
            buttonText = "行情解讀",
            modifier = Modifier
                .width(56.dp)
                .height(64.dp),
            roundedCornerShapeSize = 24.dp,
            buttonTextMaxLine = 2,
            onButtonClick = {}
        )
    }
}
//endregion preview

//region mock data
internal fun getStockGuruMainTopics(): List<Topic> {
    // Mock TopicGroup entries for previews. They are shown in list order, not sorted by their code
    // values.
    return listOf(
        TopicGroup(
            code = "18",
            name = "行情解讀",
            type = TopicType.MarketInterpretation.ShortTermSummary,
            userInput = "短線綜合情報"
        ),
        TopicGroup(
            code = "21",
            name = "多空熱點",
            type = TopicType.BullBearKeyPointsAnalysis.BullBearShortAbstract,
            userInput = "一句話看多空"
        ),
        TopicGroup(
            code = "22",
            name = "操作建議",
            type = TopicType.OperationSuggestions.TeacherOpinion,
            userInput = "老師你怎麼看?"
        ),
        TopicGroup(
            code = "29",
            name = "市場觀點",
            type = TopicType.MarketPerspective.MarketDirectionSummary,
            userInput = "_股票名稱_近期在市場上有什麼風聲?"
        ),
        TopicGroup(
            code = "24",
            name = "股價評估",
            type = TopicType.StockPriceSuggestions.StockPriceEvaluation,
            userInput = "_股票名稱_值得買嗎?"
        ),
    )
}

internal fun getRecommendStockGuruMainTopics(): List<Topic> {
    // Mock TopicAnswer entries for the recommend preview. Each one uses the same text for name and
    // userInput, so the button label equals the text sent.
    return listOf(
        TopicAnswer(
            code = "1",
            name = "我想知道下一檔潛力股是誰，報牌給我!",
            type = TopicType.ExpertRecommendStocks,
            userInput = "我想知道下一檔潛力股是誰，報牌給我!"
        ),
        TopicAnswer(
            code = "2",
            name = "有哪些股票受到主力青睞?",
            type = TopicType.MainForceRecommendStocks,
            userInput = "有哪些股票受到主力青睞?"
        ),
        TopicAnswer(
            code = "3",
            name = "外資大買了哪些股票?",
            type = TopicType.ForeignInvestorRecommendStocks,
            userInput = "外資大買了哪些股票?"
        ),
        TopicAnswer(
            code = "4",
            name = "投信偷偷布局了什麼?",
            type = TopicType.InvestmentTrustRecommendStocks,
            userInput = "投信偷偷布局了什麼?"
        ),
    )
}
//endregion
