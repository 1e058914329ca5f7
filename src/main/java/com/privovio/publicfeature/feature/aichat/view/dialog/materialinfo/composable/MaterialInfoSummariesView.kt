/*
 * Shows a scrollable, gradient-backed card of material info summaries and ends it with a button
 * that asks for more. MaterialInfoSummariesView fills a LazyColumn with one row per summary, or a
 * single empty-text item when the list is empty, and appends the show-more button in both cases.
 * Each row combines a title with an optional signal tag, a content text whose line limit depends
 * on the signal type, and a dashed divider that appears only between rows. A summary that is a
 * Stock has no signal type, so it gets no tag and its text is never truncated. getTagText builds
 * the tag label as two differently coloured spans.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data.MaterialInfoSummary
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data.StockEventSignalType
import com.privovio.publicfeature.ui.foundation.component.dash.DashedDivider
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7F3F
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF806B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFA100
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFC6B0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

@Composable
fun MaterialInfoSummariesView(
    materialInfoSummaries: List<MaterialInfoSummary>,
    emptySummaryText: String,
    onShowMoreSummary: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the scroll position survives recomposition; it is passed to the LazyColumn as
    // its state.
    val state = rememberLazyListState()
    // Three corners are rounded and the bottom-end corner stays square. remember keeps one shape
    // instance, and the clip, background and shadow below all use it.
    val shape = remember { RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 8.dp) }
    // The gradient runs diagonally from the top-left corner to the point (1000, 1000) px. With the
    // default clamp tiling, any area past that point is painted in the end colour.
    val brush = remember {
        Brush.linearGradient(
            colors = listOf(ColorFFFF806B, ColorFFFF7F3F),
            start = Offset(0f, 0f),
            end = Offset(1_000f, 1_000f)
        )
    }
    // Padding comes last in the chain, so the gradient and shadow cover the whole card, while
    // every item is inset by 12.dp horizontally and 8.dp vertically.
    LazyColumn(
        modifier = modifier
            .testTagWithResourceId("guru_summary_dialog_root")
            .clip(shape)
            .background(brush = brush, shape = shape)
            .shadow(
                elevation = 15.dp,
                shape = shape,
                clip = false,
                ambientColor = Color.White.copy(alpha = 0.25f),
                spotColor = Color.Transparent
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        state = state,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // An empty list still produces a visible card: one text item, followed by the show-more
        // button below.
        if (materialInfoSummaries.isEmpty()) {
            item {
                EmptySummaryView(
                    modifier = Modifier.fillMaxWidth(),
                    emptySummaryText = emptySummaryText
                )
            }
        } else {
            // isLastItem is true only for the final index. For example, with 3 summaries only
            // index 2 gets true, so only two dividers are drawn.
            itemsIndexed(materialInfoSummaries) { index, item ->
                MaterialInfoSummaryItemView(
                    modifier = Modifier.fillMaxWidth(),
                    materialSummary = item,
                    isLastItem = (index == materialInfoSummaries.size - 1)
                )
            }
        }

        // This item is added after both branches, so the button always ends the list. Its 4.dp
        // spacer adds to the 8.dp item spacing, giving a 12.dp gap above the button.
        item {
            Column {
                Spacer(modifier = Modifier.height(4.dp))
                ShowMoreSummaryButtonView(
                    modifier = Modifier.fillMaxWidth(),
                    onShowMoreSummary = onShowMoreSummary
                )
            }
        }
    }
}

@Composable
private fun EmptySummaryView(
    emptySummaryText: String,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        Text(
            modifier = Modifier.testTagWithResourceId("guru_summary_empty_textView"),
            text = emptySummaryText,
            color = ColorFFFFFFFF,
            fontSize = 14.textDp,
            lineHeight = 1.4.em,
            fontWeight = FontWeight.Medium,
        )
    }
}

@Composable
private fun MaterialInfoSummaryItemView(
    materialSummary: MaterialInfoSummary,
    isLastItem: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.testTagWithResourceId("guru_summary_row")
    ) {
        // A Stock summary maps to null, and null drives both the tag check in the title and the
        // else branch of the line limit in the content.
        val type = when (materialSummary) {
            is MaterialInfoSummary.Stock -> null
            is MaterialInfoSummary.StockEventSignal -> materialSummary.signalType
        }
        SummaryTitleView(
            modifier = Modifier.fillMaxWidth(),
            stockName = materialSummary.stockName,
            signalType = type
        )
        // A small gap separates the title row from the summary text.
        Spacer(modifier = Modifier.height(2.dp))
        SummaryContentView(
            modifier = Modifier.fillMaxWidth(),
            content = materialSummary.summary,
            signalType = type
        )
        // The divider sits under a row's content only when another row follows. Its 8.dp spacer
        // comes on top of the list's own 8.dp spacing to the next row.
        if (!isLastItem) {
            Spacer(modifier = Modifier.height(8.dp))
            DashedDivider(
                modifier = Modifier.fillMaxWidth(),
                color = ColorFFFFC6B0,
                thickness = 3.dp,
            )
        }
    }
}

@Composable
private fun SummaryTitleView(
    stockName: String,
    signalType: StockEventSignalType?,
    modifier: Modifier = Modifier
) {
    // Aligning to the top keeps the tag level with the first line when the stock name wraps.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            modifier = Modifier.testTagWithResourceId("guru_summary_stock_name_textView"),
            text = stockName,
            color = ColorFFFFFFFF,
            fontSize = 14.textDp,
            lineHeight = 1.4.em,
            fontWeight = FontWeight.Medium,
        )
        // The tag is drawn only for event signals. Stock summaries show the name alone.
        if (signalType != null) {
            SummaryTitleTagView(signalType = signalType, modifier = Modifier)
        }
    }
}

@Composable
private fun SummaryTitleTagView(
    signalType: StockEventSignalType,
    modifier: Modifier = Modifier
) {
    // The white badge has no fixed size, so it wraps the label, adding only 4.dp of horizontal
    // padding.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(2.dp))
            .background(color = ColorFFFFFFFF, shape = RoundedCornerShape(2.dp))
            .padding(horizontal = 4.dp)
    ) {
        // maxLines = 1 keeps the badge to a single line. Colour and size come from the spans in
        // getTagText, not from this Text.
        Text(
            text = getTagText(signalType),
            lineHeight = 1.4.em,
            maxLines = 1
        )
    }
}

@Composable
private fun SummaryContentView(
    content: String,
    signalType: StockEventSignalType?,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        // Expert insights and news are cut to two lines; other summaries show in full.
        val (overflow, maxLines) = when (signalType) {
            // Any other signal type, and also null from a Stock summary, falls into the else
            // branch. There, Int.MAX_VALUE leaves the line count effectively unbounded.
            StockEventSignalType.ExpertInsight, StockEventSignalType.News -> TextOverflow.Ellipsis to 2
            else -> TextOverflow.Clip to Int.MAX_VALUE
        }
        Text(
            modifier = Modifier.testTagWithResourceId("guru_summary_content_textView"),
            text = content,
            color = ColorFFFFFFFF,
            fontSize = 14.textDp,
            lineHeight = 1.4.em,
            fontWeight = FontWeight.Medium,
            overflow = overflow,
            maxLines = maxLines
        )
    }
}

@Composable
private fun ShowMoreSummaryButtonView(
    onShowMoreSummary: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The shape is remembered once and shared by the clip and the background.
    val shape = remember { RoundedCornerShape(4.dp) }
    // clickable follows clip, so the press ripple stays inside the rounded shape. padding follows
    // clickable, so the padded margin is tappable too.
    Box(
        modifier = modifier
            .clip(shape = shape)
            .background(color = ColorFFFFFFFF, shape = shape)
            .clickable(onClick = onShowMoreSummary)
            .testTagWithResourceId("guru_summary_show_more_button")
            .padding(vertical = 2.dp, horizontal = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // The label is loaded from resources, and its orange colour stands out against the white
        // button.
        Text(
            text = stringResource(id = R.string.public_feature_feature_ai_chat_material_info_show_more_text),
            color = ColorFFFF7800,
            fontSize = 14.textDp,
            lineHeight = 1.4.em,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * The label reads "NEW " followed by type.tagName. For example, a tagName of "News" yields "NEW
 * News", with the prefix in one orange tone and the name in another, both at 11.textDp and
 * semibold.
 */
@Composable
private fun getTagText(type: StockEventSignalType): AnnotatedString {
    val typeString = type.tagName
    return buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = ColorFFFFA100,
                fontSize = 11.textDp,
                fontWeight = FontWeight.SemiBold
            )
        ) {
            // The trailing space keeps the prefix apart from the tag name, since the two spans are
            // appended with no separator.
            append("NEW ")
        }
        withStyle(
            SpanStyle(
                color = ColorFFFF7800,
                fontSize = 11.textDp,
                fontWeight = FontWeight.SemiBold
            )
        ) {
            append(typeString)
        }
    }
}
