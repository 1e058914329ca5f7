/*
 * Draws a rounded card for one group of stock trade suggestions, and the card's layout depends on
 * the group's show status. StockTradeSuggestionGroupView stacks a colored title strip, an overview
 * section and a content section. In the folded state the card shows stock tags, the adjustment
 * text and an expand row. In the expanded state it drops the tags and shows one item view per
 * stock, followed by a fold row. None of these composables holds state: every status change is
 * sent through onChangeShowStatus, and the card only changes once the caller passes back a group
 * whose showStatus reflects it.
 */
package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.tradesuggestion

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
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTradeSuggestionGroup
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTradeSuggestionShowStatus
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.tag.StockNameTagView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF36A9EA
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF5A5F
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * Reads group.showStatus only and never changes it itself. Taps on a tag or item report that
 * StockSummary through onClickSuggestion, while taps on the card or the expand/fold row report the
 * requested status.
 */
@Composable
fun StockTradeSuggestionGroupView(
    group: StockTradeSuggestionGroup,
    onChangeShowStatus: (StockTradeSuggestionShowStatus) -> Unit,
    onClickSuggestion: (StockTradeSuggestionGroup.StockSummary) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The top-start corner is square and the other three are rounded. The same shape is used for
    // both clip and background, so the fill matches the rounded outline.
    val shape = RoundedCornerShape(
        topStart = 0.dp,
        topEnd = 12.dp,
        bottomEnd = 12.dp,
        bottomStart = 12.dp,
    )
    // Modifier order matters here. Clipping before clickable keeps the press ripple inside the
    // rounded shape. Because the bottom padding comes after clickable, that 16dp strip is still
    // part of the tap area.
    Column(
        modifier = modifier
            .clip(shape)
            .background(color = ColorFF333333, shape = shape)
            // Only the folded group expands when tapped anywhere.
            .clickable(
                enabled = group.showStatus == StockTradeSuggestionShowStatus.Folded,
                onClick = {
                    onChangeShowStatus(StockTradeSuggestionShowStatus.Expanded)
                }
            )
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(space = 12.dp)
    ) {
        // The title strip is a fixed 35dp tall, and the auto-sized title text has to fit inside
        // it.
        TitleView(
            type = group.type,
            modifier = Modifier
                .fillMaxWidth()
                .height(35.dp)
        )
        // The overview and content sections get the same status, so they switch between folded and
        // expanded layouts together.
        SuggestionsOverview(
            list = group.stockSummaries,
            adjustmentSuggestion = group.adjustmentSuggestion,
            status = group.showStatus,
            onClickSuggestion = onClickSuggestion,
            modifier = Modifier.fillMaxWidth()
        )
        SuggestionsContentView(
            list = group.stockSummaries,
            status = group.showStatus,
            onClickSuggestion = onClickSuggestion,
            onChangeShowStatus = onChangeShowStatus,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * The text color comes from the group type, and the strip background is that same color at 20%
 * alpha. For example, Increase gives the text ColorFFFF5A5F and a background of that color at
 * alpha 0.2.
 */
@Composable
private fun TitleView(
    type: StockTradeSuggestionGroup.Type,
    modifier: Modifier = Modifier,
) {
    // Keyed on type, so getColor runs again only when the type changes.
    val typeColor = remember(type) {
        getColor(type)
    }
    val backgroundColor = typeColor.copy(alpha = 0.2f)
    Box(
        modifier = modifier
            .background(color = backgroundColor)
            .padding(
                vertical = 6.dp,
                horizontal = 16.dp
            ),
        contentAlignment = Alignment.CenterStart,
        content = {
            BasicText(
                text = type.title,
                style = TextStyle(
                    fontWeight = FontWeight.Normal,
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                color = remember(typeColor) {
                    // Remembered on typeColor, so a new producer is created only when the color
                    // changes.
                    ColorProducer { typeColor }
                },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 16.sp,
                )
            )
        }
    )
}

/**
 * Stock tags appear only when folded, but the adjustment text appears in both states.
 */
@Composable
private fun SuggestionsOverview(
    list: List<StockTradeSuggestionGroup.StockSummary>,
    adjustmentSuggestion: String,
    status: StockTradeSuggestionShowStatus,
    onClickSuggestion: (StockTradeSuggestionGroup.StockSummary) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(space = 8.dp),
    ) {
        if (status == StockTradeSuggestionShowStatus.Folded) {
            // Tags wrap with at most three per row. For example, five stocks give rows of three
            // and two, and a narrow width can wrap a row sooner.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
                verticalArrangement = Arrangement.spacedBy(space = 8.dp),
                maxItemsInEachRow = 3,
            ) {
                // Each tag's click forwards its own summary. An empty list renders no tags.
                list.forEach { suggestion ->
                    StockNameTagView(
                        stockId = suggestion.stockId,
                        stockName = suggestion.stockName,
                        onClickTag = {
                            onClickSuggestion.invoke(suggestion)
                        },
                        modifier = Modifier.height(28.dp),
                    )
                }
            }
        }
        // No maxLines is set, so the whole adjustment text wraps onto as many lines as it needs.
        Text(
            text = adjustmentSuggestion,
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
        )
    }
}

/**
 * Each expand/fold row asks for the opposite of the current status, so a tap always toggles
 * between the two states.
 */
@Composable
private fun SuggestionsContentView(
    list: List<StockTradeSuggestionGroup.StockSummary>,
    status: StockTradeSuggestionShowStatus,
    onClickSuggestion: (StockTradeSuggestionGroup.StockSummary) -> Unit,
    onChangeShowStatus: (StockTradeSuggestionShowStatus) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(space = 12.dp),
    ) {
        when (status) {
            StockTradeSuggestionShowStatus.Expanded -> {
                // Expanded lists every summary in list order, with 12dp between items and before
                // the fold row.
                list.forEach { summary ->
                    StockTradeSuggestionItemView(
                        stockSummary = summary,
                        onClickSuggestion = {
                            onClickSuggestion.invoke(summary)
                        },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                // Tapping the card only works while folded, so in the expanded state this row is
                // the only way to fold the group.
                ExpandFoldRowView(
                    status = status,
                    onClick = {
                        onChangeShowStatus.invoke(StockTradeSuggestionShowStatus.Folded)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // Folded shows just the expand row. It requests Expanded, which is the same request
            // the card-wide tap makes.
            StockTradeSuggestionShowStatus.Folded -> {
                ExpandFoldRowView(
                    status = status,
                    onClick = {
                        onChangeShowStatus.invoke(StockTradeSuggestionShowStatus.Expanded)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * The whole row, both label and arrow, forms one tap target that runs onClick.
 */
@Composable
private fun ExpandFoldRowView(
    status: StockTradeSuggestionShowStatus,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.clickable(
            onClick = onClick
        ),
        horizontalArrangement = Arrangement.spacedBy(space = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Keyed on status, so the label and icon pair is rebuilt only when the status changes.
        // Expanded gets an up arrow and Folded a down arrow.
        val (text, image) = remember(status) {
            when (status) {
                StockTradeSuggestionShowStatus.Expanded -> {
                    "收合" to Icons.Default.KeyboardArrowUp
                }
                StockTradeSuggestionShowStatus.Folded -> {
                    "個股分析" to Icons.Default.KeyboardArrowDown
                }
            }
        }
        Text(
            text = text,
            color = ColorFF36A9EA,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            maxLines = 1,
        )
        // Passing a null contentDescription makes accessibility services skip the icon and read
        // only the label next to it.
        Icon(
            imageVector = image,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = ColorFF36A9EA,
        )
    }
}

/**
 * This when is used as an expression with no else branch, so it must cover every Type value.
 * Adding a new type will stop compilation until a color is mapped for it here.
 */
private fun getColor(type: StockTradeSuggestionGroup.Type): Color {
    return when (type) {
        StockTradeSuggestionGroup.Type.Decrease -> ColorFF39B54A
        StockTradeSuggestionGroup.Type.Increase -> ColorFFFF5A5F
        StockTradeSuggestionGroup.Type.UnChange -> ColorFFC0C0C0
    }
}

/**
 * The preview shows one Increase group with a single stock in the ChipK theme. showStatus is not
 * passed, so the group starts in its default status.
 */
@Preview(
    showBackground = true
)
@Composable
private fun StockTradeSuggestionGroupViewPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        StockTradeSuggestionGroupView(
            group = StockTradeSuggestionGroup(
                type = StockTradeSuggestionGroup.Type.Increase,
                adjustmentSuggestion = "建議加碼",
                stockSummaries = listOf(
                    StockTradeSuggestionGroup.StockSummary(
                        stockId = "2330",
                        stockName = "台積電",
                        analysis = "基本面良好",
                        trend = "上升趨勢",
                        suggestion = "買進",
                        tradeSuggestionType = StockTradeSuggestionGroup.Type.Increase
                    )
                )
            ),
            onChangeShowStatus = {},
            onClickSuggestion = {}
        )
    }
}
