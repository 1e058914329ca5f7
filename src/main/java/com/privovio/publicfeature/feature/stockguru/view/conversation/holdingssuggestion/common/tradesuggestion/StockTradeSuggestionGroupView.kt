/*
 * Draws a card for one group of stock trade suggestions, and switches between a folded and an
 * expanded layout based on the group's show status. The view keeps no state of its own: the group
 * carries the status, and each expand or fold request goes out through onChangeShowStatus, so the
 * caller must pass back an updated group before the card changes. The public composable stacks
 * three parts: a colored title bar, an overview holding stock tags and the adjustment text, and a
 * content area that holds either every suggestion item or only a toggle row. Taps on a stock tag
 * or a suggestion item send that suggestion out through onClickSuggestion.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.tradesuggestion

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestion
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestionGroup
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestionShowStatus
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestionUiType
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.tag.StockNameTagView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF36A9EA
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF5A5F
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * Stateless entry point: what it shows comes only from group.showStatus, group.type and the two
 * lists and strings on group, and user actions only produce callbacks.
 */
@Composable
fun StockTradeSuggestionGroupView(
    group: StockTradeSuggestionGroup,
    onChangeShowStatus: (StockTradeSuggestionShowStatus) -> Unit,
    onClickSuggestion: (StockTradeSuggestion) -> Unit,
    modifier: Modifier = Modifier
) {
    // Tapping the whole card only expands it while it is folded
    val clickable = group.showStatus == StockTradeSuggestionShowStatus.Folded

    // The clip and the background use the same shape, with only the top-start corner square. The
    // clip comes before clickable, so the ripple stays inside the rounded outline. Padding is
    // applied after clickable, so the bottom 16dp also responds to taps.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 12.dp, bottomEnd = 12.dp, bottomStart = 12.dp))
            .background(ColorFF333333, RoundedCornerShape(topStart = 0.dp, topEnd = 12.dp, bottomEnd = 12.dp, bottomStart = 12.dp))
            .clickable(enabled = clickable) {
                // While folded, a tap anywhere on the card, including the title bar, requests
                // Expanded. The toggle row below offers a second way to do the same thing.
                onChangeShowStatus(StockTradeSuggestionShowStatus.Expanded)
            }
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The bar has a fixed height of 35dp, so the title text must shrink to fit one line rather
        // than make the bar taller.
        TitleView(
            type = group.type,
            modifier = Modifier
                .fillMaxWidth()
                .height(35.dp)
        )

        // The overview gets the status so it can hide the tag row once the full items are shown
        // below it.
        SuggestionsOverview(
            list = group.stockTradeSuggestionList,
            adjustmentSuggestion = group.adjustmentSuggestion,
            status = group.showStatus,
            onClickSuggestion = onClickSuggestion,
            modifier = Modifier.fillMaxWidth()
        )

        // The content area receives both callbacks because its toggle row and its items each
        // report different actions.
        SuggestionsContentView(
            list = group.stockTradeSuggestionList,
            status = group.showStatus,
            onClickSuggestion = onClickSuggestion,
            onChangeShowStatus = onChangeShowStatus,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun TitleView(
    type: StockTradeSuggestionUiType,
    modifier: Modifier = Modifier
) {
    // Keyed on type, so the color lookup runs again only when the group's type changes.
    val typeColor = remember(type) {
        getColor(type)
    }
    // The same type color is used twice: at 20% alpha as the bar background and at full strength
    // for the text.
    Box(
        modifier = modifier
            .background(color = typeColor.copy(alpha = 0.2f))
            .padding(horizontal = 16.dp, vertical = 6.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // StepBased auto-size picks the largest step between 6.textDp and 16.textDp that
        // lets the title fit on its single allowed line.
        BasicText(
            text = type.title,
            style = TextStyle(fontWeight = FontWeight.Normal, lineHeight = 1.2.em),
            color = { typeColor },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 16.textDp
            ),
            maxLines = 1
        )
    }
}

@Composable
private fun SuggestionsOverview(
    list: List<StockTradeSuggestion>,
    adjustmentSuggestion: String,
    status: StockTradeSuggestionShowStatus,
    onClickSuggestion: (StockTradeSuggestion) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Tags appear only while folded, because the expanded state lists each suggestion in full
        // below.
        if (status == StockTradeSuggestionShowStatus.Folded) {
            // At most three tags share a row. For example, seven suggestions give rows of 3, 3 and
            // 1, and a narrow width can wrap a row sooner.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxItemsInEachRow = 3
            ) {
                // Each tag reports its own suggestion, so tapping a tag opens that stock without
                // expanding the card.
                list.forEach { suggestion ->
                    StockNameTagView(
                        stockId = suggestion.stockId,
                        stockName = suggestion.stockName,
                        onClickStockTag = {
                            onClickSuggestion(suggestion)
                        },
                        modifier = Modifier.height(28.dp)
                    )
                }
            }
        }

        // The adjustment text shows in both states and has no line limit, so long advice wraps
        // onto extra lines.
        Text(
            text = adjustmentSuggestion,
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
    }
}

@Composable
private fun SuggestionsContentView(
    list: List<StockTradeSuggestion>,
    status: StockTradeSuggestionShowStatus,
    onClickSuggestion: (StockTradeSuggestion) -> Unit,
    onChangeShowStatus: (StockTradeSuggestionShowStatus) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The when covers both statuses, so adding a status would require a branch here.
        when (status) {
            // Items appear in list order, and the fold row always comes last.
            StockTradeSuggestionShowStatus.Expanded -> {
                list.forEach { suggestion ->
                    StockTradeSuggestionItemView(
                        stockTradeSuggestion = suggestion,
                        onClickSuggestion = {
                            onClickSuggestion(suggestion)
                        },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                // Here the row requests Folded, which is the only way in this view to collapse the
                // card, since the card's own click is disabled while expanded.
                ExpandFoldRowView(
                    status = status,
                    onClick = {
                        onChangeShowStatus(StockTradeSuggestionShowStatus.Folded)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // While folded, no suggestion items are shown, only the row that requests Expanded.
            StockTradeSuggestionShowStatus.Folded -> {
                ExpandFoldRowView(
                    status = status,
                    onClick = {
                        onChangeShowStatus(StockTradeSuggestionShowStatus.Expanded)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

@Composable
private fun ExpandFoldRowView(
    status: StockTradeSuggestionShowStatus,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole row, label and icon together, is the tap target.
    Row(
        modifier = modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Keyed on status, this picks the label and arrow as a pair: an up arrow while expanded
        // and a down arrow while folded, which points in the direction the tap will move the card.
        val (strRes, icon) = remember(status) {
            when (status) {
                StockTradeSuggestionShowStatus.Expanded -> "收合" to Icons.Default.KeyboardArrowUp
                StockTradeSuggestionShowStatus.Folded -> "個股分析" to Icons.Default.KeyboardArrowDown
            }
        }
        Text(
            text = strRes,
            color = ColorFF36A9EA,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            maxLines = 1
        )
        // The icon has no description of its own; the label beside it is the readable text.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = ColorFF36A9EA
        )
    }
}

/**
 * The when covers every type, so a new StockTradeSuggestionUiType fails to compile until it is
 * given a color here.
 */
private fun getColor(type: StockTradeSuggestionUiType): Color {
    return when (type) {
        StockTradeSuggestionUiType.Decrease -> ColorFF39B54A
        StockTradeSuggestionUiType.Increase -> ColorFFFF5A5F
        StockTradeSuggestionUiType.UnChange -> ColorFFC0C0C0
    }
}

/**
 * This preview renders on the default background, while the two below use a black background.
 */
@Preview(showBackground = true)
@Composable
private fun StockTradeSuggestionGroupViewIncreaseFoldedPreview() {
    PublicFeatureTheme {
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun StockTradeSuggestionGroupViewDecreaseExpandedPreview() {
    PublicFeatureTheme {
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun StockTradeSuggestionGroupViewUnChangeExpandedPreview() {
    PublicFeatureTheme {
    }
}
