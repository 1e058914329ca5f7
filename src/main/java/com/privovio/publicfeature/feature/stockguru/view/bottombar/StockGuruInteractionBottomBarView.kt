/*
 * Draws the bottom area of a stock-guru screen: a full-width shadow strip, then a bar chosen by
 * the runtime subtype of StockGuruBottomBarType. The caller passes the topic list, the bar type
 * and two callbacks. The chosen child view is configured from the type's own properties. Taps go
 * back out through onStockGuruUiAction, or through onCloseInteractionButtonField for the close
 * icon. Two previews and a sample topic builder exercise the recommend-buttons and material-info
 * variants.
 */
package com.privovio.publicfeature.feature.stockguru.view.bottombar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.stockguru.model.bottombar.StockGuruBottomBarType
import com.privovio.publicfeature.feature.stockguru.view.bottombar.inventory.InventoryStockGuruBottomBarView
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.extension.containerTopShadow
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.utils.android.extension.dpToPx

/**
 * Stateless entry point: it keeps no state, and the caller decides which bar appears by changing
 * stockGuruBottomBarType. mainTopicList is read only in the MainTopicButtons branch, and
 * onCloseInteractionButtonField only for the recommend subtype of that branch.
 */
@Composable
fun StockGuruInteractionBottomBarView(
    mainTopicList: List<Topic>,
    stockGuruBottomBarType: StockGuruBottomBarType,
    onCloseInteractionButtonField: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes on this column only. Its 8dp spacing puts a gap between the
    // shadow strip and whatever bar follows.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // This strip is drawn for every bar type, None included. The shadow size is passed in
        // pixels by converting the 10dp height with dpToPx, so it scales with screen density.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .containerTopShadow(Color(0x591B1B1B), 10.dp.value.dpToPx())
        )
        // The None branch draws nothing, which leaves only the 10dp shadow strip in the column.
        when (stockGuruBottomBarType) {
            is StockGuruBottomBarType.None -> {

            }

            is StockGuruBottomBarType.MainTopicButtons -> {
                // Only the recommend subtype gets a close row; other MainTopicButtons subtypes
                // show just the buttons. The close row sits above the buttons and uses the same
                // dark background, so the two read as one panel.
                if (stockGuruBottomBarType is StockGuruBottomBarType.MainTopicButtons.RecommendStockGuruMainTopicButtons) {
                    BottomSheetCloseField(
                        onCloseInteractionButtonField = onCloseInteractionButtonField,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(ColorFF252525)
                    )
                }
                // Layout values come from the bar type. Because height is applied before padding,
                // the 16dp bottom padding is taken out of buttonHeight rather than added to it.
                // For example, a buttonHeight of 100dp leaves 84dp for the buttons.
                MainTopicButtonsBottomBarView(
                    mainTopicList = mainTopicList,
                    buttonTextMaxLine = stockGuruBottomBarType.buttonTextMaxLine,
                    roundedCornerShapeSize = stockGuruBottomBarType.roundedCornerShapeSize,
                    buttonWidth = stockGuruBottomBarType.buttonWidth,
                    isNeedExtraQuestionButton = stockGuruBottomBarType.isNeedExtraQuestionButton,
                    isNeedGradient = stockGuruBottomBarType.isNeedGradient,
                    onStockGuruUiAction = onStockGuruUiAction,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ColorFF252525)
                        .height(stockGuruBottomBarType.buttonHeight)
                        .padding(bottom = 16.dp)
                )
            }

            is StockGuruBottomBarType.MaterialInfoSwitchButtons -> {
                // Only isShowImportantInfo is forwarded here, and the switch reports user changes
                // through onStockGuruUiAction. The topic list is not used in this branch.
                MaterialInfoSwitchRowView(
                    isShowImportantInfo = stockGuruBottomBarType.isShowImportantInfo,
                    onStockGuruUiAction = onStockGuruUiAction,
                    modifier = Modifier
                        .fillMaxWidth()
                )
            }

            is StockGuruBottomBarType.InventoryStockGuruBottomBar -> {
                // The authorization, fetch status and remaining seconds come straight from the bar
                // type. A new value for any of them arrives as a new stockGuruBottomBarType from
                // the caller.
                InventoryStockGuruBottomBarView(
                    appAuthorization = stockGuruBottomBarType.appAuthorization,
                    holdingsSuggestionsFetchStatus = stockGuruBottomBarType.holdingsSuggestionsFetchStatus,
                    remainingTimeInSecond = stockGuruBottomBarType.remainingTimeInSecond,
                    onStockGuruUiAction = onStockGuruUiAction,
                    modifier = Modifier
                        .fillMaxWidth()
                )
            }
        }
    }
}

/**
 * A row with a single close icon pinned to its right edge. The caller supplies the width and
 * background through modifier.
 */
@Composable
fun BottomSheetCloseField(
    onCloseInteractionButtonField: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Padding is added after the caller's modifier, so a background set by the caller also fills
    // the 8dp padding around the icon.
    Box(
        modifier = modifier.padding(8.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        // clickable is attached to the 20dp icon itself, so only the icon responds to taps, not
        // the padded row around it.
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

@Preview
@Composable
private fun RecommendStockGuruInteractionButtonsViewPreview() {
    PublicFeatureTheme() {
        // Stacks the recommend-buttons variant and the material-info variant on the dark
        // background, separated by a divider, so both can be compared in one preview.
        Column(
            modifier = Modifier.background(ColorFF252525),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            StockGuruInteractionBottomBarView(
                mainTopicList = getRecommendStockGuruMainTopics(),
                stockGuruBottomBarType = StockGuruBottomBarType.MainTopicButtons.RecommendStockGuruMainTopicButtons,
                onCloseInteractionButtonField = {},
                onStockGuruUiAction = {}
            )

            Divider()

            // The topic list is passed only because the parameter is required; this variant does
            // not read it.
            StockGuruInteractionBottomBarView(
                mainTopicList = getRecommendStockGuruMainTopics(),
                stockGuruBottomBarType = StockGuruBottomBarType.MaterialInfoSwitchButtons(
                    // This preview starts with important info hidden.
                    isShowImportantInfo = false
                ),
                onCloseInteractionButtonField = {},
                onStockGuruUiAction = {}
            )
        }
    }
}

@Preview
@Composable
private fun RecommendStockGuruTopicButtonPreview() {
    PublicFeatureTheme {
        // All four entries share one question text and differ only in id and TopicType, so every
        // button label is the same length in this preview.
        val topics = listOf(
            TopicAnswer(
                "1",
                "我想知道下一檔潛力股是誰，報牌給我!",
                TopicType.ExpertRecommendStocks,
                "test"
            ),
            TopicAnswer(
                "2",
                "我想知道下一檔潛力股是誰，報牌給我!",
                TopicType.MainForceRecommendStocks,
                "test"
            ),
            TopicAnswer(
                "3",
                "我想知道下一檔潛力股是誰，報牌給我!",
                TopicType.ForeignInvestorRecommendStocks,
                "test"
            ),
            TopicAnswer(
                "4",
                "我想知道下一檔潛力股是誰，報牌給我!",
                TopicType.InvestmentTrustRecommendStocks,
                "test"
            )
        )
        // Uses the recommend subtype, so the close row is drawn above the four buttons.
        StockGuruInteractionBottomBarView(
            mainTopicList = topics,
            stockGuruBottomBarType = StockGuruBottomBarType.MainTopicButtons.RecommendStockGuruMainTopicButtons,
            onCloseInteractionButtonField = {},
            onStockGuruUiAction = {}
        )
    }
}

/**
 * Internal, so other code in the module can reuse it. There is one entry per TopicType shown in
 * the previews, with ids "1" to "4". Each entry passes the same string as its second and fourth
 * arguments.
 */
internal fun getRecommendStockGuruMainTopics(): List<Topic> = listOf(
    TopicAnswer(
        "1",
        "我想知道下一檔潛力股是誰，報牌給我!",
        TopicType.ExpertRecommendStocks,
        "我想知道下一檔潛力股是誰，報牌給我!"
    ),
    TopicAnswer(
        "2",
        "有哪些股票受到主力青睞?",
        TopicType.MainForceRecommendStocks,
        "有哪些股票受到主力青睞?"
    ),
    TopicAnswer(
        "3",
        "外資大買了哪些股票?",
        TopicType.ForeignInvestorRecommendStocks,
        "外資大買了哪些股票?"
    ),
    TopicAnswer(
        "4",
        "投信偷偷布局了什麼?",
        TopicType.InvestmentTrustRecommendStocks,
        "投信偷偷布局了什麼?"
    )
)
