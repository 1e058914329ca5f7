/*
 * Renders a card of per-stock summaries as a lazily composed list on a diagonal gradient
 * background. MaterialInfoSummariesView shows either one empty-state row or one row per summary,
 * then adds a show-more button only when the read status is UnreadToday. Each row takes an
 * optional signal type from the summary's subtype. That type decides whether a "NEW" tag appears
 * beside the stock name and whether the body text is capped at two lines. The helper composables
 * take only plain values and a click callback, so the only state kept here is the list scroll
 * state and the remembered shape and brush.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable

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
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType
import com.privovio.publicfeature.feature.stockguru.view.dialog.data.StockGuruType
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoReadStatus
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoSummary
import com.privovio.publicfeature.ui.foundation.component.dash.DashedDivider
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7F3F
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF806B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFA100
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFC6B0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * Callers own the summaries and the read status, and this view never changes them. The only way it
 * reports back is by calling onShowMoreSummary when the button is tapped.
 */
@Composable
fun MaterialInfoSummariesView(
    materialInfoSummaries: List<MaterialInfoSummary>,
    readStatus: MaterialInfoReadStatus,
    stockGuruType: StockGuruType,
    onShowMoreSummary: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keeps the scroll position across recompositions. It is created here rather than passed in,
    // so a caller cannot read or restore it.
    val state = rememberLazyListState()
    // The shape is remembered so it is built only once, and the same instance is reused for the
    // clip, the background and the shadow. Three corners are rounded by 8dp and the bottom-end
    // corner stays square.
    val shape = remember {
        RoundedCornerShape(
            topStart = 8.dp,
            topEnd = 8.dp,
            bottomEnd = 0.dp,
            bottomStart = 8.dp
        )
    }
    // The gradient runs diagonally from the origin to (1000, 1000) in pixels. With the default
    // clamp tiling, any area beyond that point keeps the second color.
    val brush = remember {
        Brush.linearGradient(
            listOf(
                ColorFFFF806B,
                ColorFFFF7F3F
            ),
            start = Offset(0f, 0f),
            end = Offset(1000f, 1000f)
        )
    }
    // Clip and background come before padding, so the gradient fills the whole rounded area and
    // the 12dp/8dp padding only insets the rows. The shadow uses clip = false so it is not cut to
    // the shape it outlines.
    LazyColumn(
        modifier = modifier
            .clip(shape)
            .background(
                brush = brush,
                shape = shape
            )
            // 陰影
            .shadow(
                elevation = 15.dp,
                shape = shape,
                clip = false,
                ambientColor = Color.White.copy(alpha = 0.25f),
                spotColor = Color.Transparent
            )
            .padding(
                horizontal = 12.dp,
                vertical = 8.dp
            ),
        state = state,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // An empty list produces exactly one row, the empty-state text, with no divider.
        if (materialInfoSummaries.isEmpty()) {
            item {
                EmptySummaryView(
                    modifier = Modifier.fillMaxWidth(),
                    stockGuruType = stockGuruType
                )
            }
        } else {
            // Every row reports the same null content type, so all summary rows are treated as one
            // kind when compositions are reused. The index is needed only to spot the last row;
            // for example, with three summaries lastIndex is 2, so rows 0 and 1 get a divider and
            // row 2 does not.
            itemsIndexed(
                items = materialInfoSummaries,
                contentType = { _, _ -> null }
            ) { index, materialInfoSummary ->
                MaterialInfoSummaryItemView(
                    modifier = Modifier.fillMaxWidth(),
                    materialSummary = materialInfoSummary,
                    isLastItem = index == materialInfoSummaries.lastIndex
                )
            }
        }

        // 今日未讀時顯示查看更多按鈕
        if (readStatus == MaterialInfoReadStatus.UnreadToday) {
            // This check does not depend on whether the list is empty, so the empty message and
            // the button can both appear, as the empty preview shows.
            item {
                Column {
                    // This 4dp spacer adds to the list's 8dp spacedBy gap, which leaves 12dp above
                    // the button.
                    Spacer(modifier = Modifier.height(4.dp))
                    ShowMoreSummaryButtonView(
                        modifier = Modifier.fillMaxWidth(),
                        onShowMoreSummary = onShowMoreSummary
                    )
                }
            }
        }
    }
}

@Composable
private fun EmptySummaryView(
    stockGuruType: StockGuruType,
    modifier: Modifier = Modifier
) {
    // The message depends only on stockGuruType. Types that getEmptySummaryText does not list get
    // an empty text.
    Box(
        modifier = modifier
    ) {
        Text(
            modifier = Modifier.testTagWithResourceId("guru_summary_empty_textView"),
            text = getEmptySummaryText(stockGuruType),
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            color = ColorFFFFFFFF,
            lineHeight = 1.4.em
        )
    }
}

@Composable
internal fun MaterialInfoSummaryItemView(
    materialSummary: MaterialInfoSummary,
    isLastItem: Boolean,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // A Stock summary has no signal type, so it maps to null. A null type means no tag beside
        // the name and no line limit on the body.
        val signalType = when (materialSummary) {
            is MaterialInfoSummary.Stock -> null
            is MaterialInfoSummary.StockEventSignal -> materialSummary.signalType
        }
        SummaryTitleView(
            modifier = Modifier.fillMaxWidth(),
            stockName = materialSummary.stockName,
            signalType = signalType
        )
        Spacer(
            modifier = Modifier.height(2.dp)
        )
        SummaryContentView(
            modifier = Modifier.fillMaxWidth(),
            content = materialSummary.summary,
            signalType = signalType
        )
        // The divider goes only between rows. Its 8dp spacer comes on top of the list's own 8dp
        // spacing to the next row.
        if (!isLastItem) {
            Spacer(
                modifier = Modifier.height(8.dp)
            )
            DashedDivider(
                modifier = Modifier.fillMaxWidth(),
                color = ColorFFFFC6B0,
                intervals = 3.dp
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
    // Top alignment keeps the tag level with the first line of the name when the name wraps.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            modifier = Modifier.testTagWithResourceId("guru_summary_stock_name_textView"),
            text = stockName,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            color = ColorFFFFFFFF,
            lineHeight = 1.4.em
        )
        // Only StockEventSignal rows have a non-null type, so only those rows show a tag.
        signalType?.let { value ->
            SummaryTitleTagView(signalType = value, modifier = Modifier)
        }
    }
}

@Composable
private fun SummaryTitleTagView(
    signalType: StockEventSignalType,
    modifier: Modifier = Modifier
) {
    // The white rounded box is clipped and filled with the same 2dp shape. The 4dp horizontal
    // padding keeps the tag text off the edges.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(2.dp))
            .background(
                color = ColorFFFFFFFF,
                shape = RoundedCornerShape(2.dp)
            )
            .padding(horizontal = 4.dp)
    ) {
        // This text sets no color or size of its own; getTagText supplies both through its spans.
        // maxLines = 1 keeps the tag on a single line.
        Text(
            text = getTagText(signalType = signalType),
            maxLines = 1,
            lineHeight = 1.4.em,
        )
    }
}

@Composable
private fun SummaryContentView(
    content: String,
    signalType: StockEventSignalType?,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
    ) {
        // ExpertInsight and News bodies are limited to 2 lines. Every other type, including the
        // null type of Stock rows, gets Int.MAX_VALUE, which means no limit. For example, a long
        // RevenueNotice body shows in full, while a long News body stops after its second line.
        val maxCount = if (
            signalType == StockEventSignalType.ExpertInsight ||
            signalType == StockEventSignalType.News
        ) {
            2
        } else {
            Int.MAX_VALUE
        }
        // The overflow follows the line limit. Unlimited text is never cut, so Clip has no visible
        // effect, while limited text ends with an ellipsis where it is cut off.
        val overFlow = if (maxCount == Int.MAX_VALUE) {
            TextOverflow.Clip
        } else {
            TextOverflow.Ellipsis
        }
        Text(
            modifier = modifier.testTagWithResourceId("guru_summary_content_textView"),
            text = content,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            color = ColorFFFFFFFF,
            lineHeight = 1.4.em,
            overflow = overFlow,
            maxLines = maxCount
        )
    }
}

@Composable
private fun ShowMoreSummaryButtonView(
    onShowMoreSummary: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One remembered 4dp shape serves both the clip and the background, so the white fill and the
    // tap ripple share the same rounded bounds.
    val shape = remember {
        RoundedCornerShape(4.dp)
    }
    // clickable comes before padding, so the whole padded box responds to taps, not just the text.
    Box(
        modifier = modifier
            .clip(shape)
            .background(
                color = ColorFFFFFFFF,
                shape = shape
            )
            .clickable(onClick = { onShowMoreSummary() })
            .padding(
                horizontal = 8.dp,
                vertical = 2.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(id = R.string.public_feature_feature_stock_guru_material_info_show_more_text),
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            color = ColorFFFF7800,
            lineHeight = 1.4.em
        )
    }
}

@Composable
private fun getEmptySummaryText(stockGuruType: StockGuruType): String {
    return when (stockGuruType) {
        StockGuruType.CustomGroupStockGuru -> {
            stringResource(id = R.string.public_feature_feature_stock_guru_material_info_custom_group_empty_text)
        }
        StockGuruType.InventoryStockGuru -> {
            stringResource(id = R.string.public_feature_feature_stock_guru_material_info_inventory_empty_text)
        }
        else -> {
            ""
        }
    }
}

@Composable
private fun getTagText(signalType: StockEventSignalType): AnnotatedString {
    // The tag label comes straight from the signal type's tagName. No extra formatting is applied
    // to it here.
    val tagText = signalType.tagName
    // The label is built as two spans at the same 11sp semibold size, each in its own color: a
    // fixed "NEW " prefix with a trailing space, then the tag name. For a News signal, the result
    // is "NEW " followed by News's tagName.
    return buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = ColorFFFFA100,
                fontSize = 11.textDp,
                fontWeight = FontWeight.SemiBold
            )
        ) {
            append("NEW ")
        }
        withStyle(
            style = SpanStyle(
                color = ColorFFFF7800,
                fontSize = 11.textDp,
                fontWeight = FontWeight.SemiBold
            )
        ) {
            append(tagText)
        }
    }
}

/*****************************************************************************************
 * For preview
 *****************************************************************************************/
private class MockMaterialInfoSummaryProvider :
    PreviewParameterProvider<List<MaterialInfoSummary>> {
    /**
     * A new set of lists is built on each read of values. The three cases are two summaries, three
     * summaries that cover every body-limit branch, and an empty list.
     */
    override val values: Sequence<List<MaterialInfoSummary>>
        get() = sequenceOf(
            mutableListOf(
                MaterialInfoSummary.StockEventSignal(
                    stockId = "0000",
                    stockName = "StockName 0",
                    summary = "近期因法說會、外資雙調，股價表現突出 近期因法說會、外資雙調，股價表現突出 近期因法說會、外資雙調，股價表現突出 近期因法說會、外資雙調，股價表現突出 近期因法說會、外資雙調，股價表現突出",
                    signalType = StockEventSignalType.RevenueNotice
                ),
                MaterialInfoSummary.StockEventSignal(
                    stockId = "0001",
                    stockName = "StockName 1",
                    summary = "一句話新聞摘要",
                    signalType = StockEventSignalType.News
                )
            ),
            mutableListOf(
                MaterialInfoSummary.StockEventSignal(
                    stockId = "0000",
                    stockName = "StockName 0",
                    summary = "近期因法說會、外資雙調，股價表現突出 近期因法說會、外資雙調，股價表現突出 近期因法說會、外資雙調，股價表現突出 近期因法說會、外資雙調，股價表現突出 近期因法說會、外資雙調，股價表現突出",
                    signalType = StockEventSignalType.RevenueNotice
                ),
                MaterialInfoSummary.StockEventSignal(
                    stockId = "0001",
                    stockName = "StockName 1",
                    summary = "一句話新聞摘要",
                    signalType = StockEventSignalType.News
                ),
                MaterialInfoSummary.StockEventSignal(
                    stockId = "0002",
                    stockName = "StockName 2",
                    summary = "Examplecorp董座選籌碼大師當爆款專家",
                    signalType = StockEventSignalType.ExpertInsight
                )
            ),
            listOf()
        )
}

/**
 * FirstTimeRead.Default is not UnreadToday, so this preview shows the summaries without the show-more
 * button.
 */
@Preview
@Composable
private fun StockEventMaterialInfoSummariesViewFirstTimeReadPreview() {
    // The previews are wrapped in the theme so the theme's values apply as they would in the app.
    PublicFeatureTheme {
        MaterialInfoSummariesView(
            modifier = Modifier.fillMaxWidth(),
            materialInfoSummaries = MockMaterialInfoSummaryProvider().values.first(),
            readStatus = MaterialInfoReadStatus.FirstTimeRead.Default,
            stockGuruType = StockGuruType.CustomGroupStockGuru,
            onShowMoreSummary = { }
        )
    }
}

/**
 * UnreadToday adds the show-more button below the same two summaries. The inventory guru type
 * affects only the empty text, which this preview does not show.
 */
@Preview
@Composable
private fun StockMaterialInfoSummariesViewUnreadTodayPreview() {
    PublicFeatureTheme {
        MaterialInfoSummariesView(
            modifier = Modifier.fillMaxWidth(),
            materialInfoSummaries = MockMaterialInfoSummaryProvider().values.first(),
            readStatus = MaterialInfoReadStatus.UnreadToday,
            stockGuruType = StockGuruType.InventoryStockGuru,
            onShowMoreSummary = { }
        )
    }
}

/**
 * This preview shows the empty-state row together with the show-more button. It uses
 * InventoryStockGuru to show the inventory empty text.
 */
@Preview
@Composable
private fun MaterialInfoSummariesViewEmptyPreview() {
    PublicFeatureTheme {
        MaterialInfoSummariesView(
            modifier = Modifier.fillMaxWidth(),
            materialInfoSummaries = listOf(),
            readStatus = MaterialInfoReadStatus.UnreadToday,
            stockGuruType = StockGuruType.InventoryStockGuru,
            onShowMoreSummary = { }
        )
    }
}
