/*
 * Renders a stock-fluctuation summary card as a vertical stack: title, sentiment badge with
 * numbered reasons, a divider, the main paragraph and a right-aligned last-updated time. The
 * public composable reads each field of the summary and passes it to a private composable; each
 * one decides for itself whether to draw anything. Sentiment handling is split across two lookups,
 * one for the icon and one for the label, both keyed on the same sentiment type. A preview at the
 * end renders one card for each sentiment type so their layouts can be compared.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.stockfluctuation

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.model.response.summary.TwStockFluctuationSentimentType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.TwStockFluctuationSummary
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4D4D4D
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5C5C5C
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFBEEB9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.formatToString
import kotlinx.collections.immutable.persistentListOf
import java.util.Calendar

/** 台股漲跌摘要 */
@Composable
fun TwStockFluctuationSummaryView(
    summary: TwStockFluctuationSummary,
    modifier: Modifier = Modifier
) {
    // The 12.dp spacing applies only between children that actually emit layout, so a section that
    // draws nothing (empty title, Unknown sentiment, empty paragraph) leaves no extra gap.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // TitleView draws nothing when the title is empty.
        TitleView(
            title = summary.title,
            modifier = Modifier.fillMaxWidth()
        )
        // SentimentAnalysisView hides both the badge and the reasons when the sentiment type is
        // Unknown, even if reasons are present.
        SentimentAnalysisView(
            sentimentAnalysis = summary.sentimentAnalysis,
            modifier = Modifier.fillMaxWidth()
        )
        // The line's thickness comes from the 1.dp height, and its colour from the background
        // modifier.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(color = ColorFF5C5C5C)
        )
        // An empty paragraph is skipped, so no blank Text takes up a slot in the column.
        if (summary.mainParagraph.isNotEmpty()) {
            Text(
                text = summary.mainParagraph,
                color = ColorFFD9D9D9,
                fontSize = 14.sp,
                lineHeight = 1.4.em
            )
        }
        // The fixed 20.dp height gives the timestamp row the same height whatever the text size.
        LastUpdatedTimeView(
            lastUpdatedTime = summary.lastUpdatedTime,
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
        )
    }
}

/**
 * Shows the title in a left-aligned row, or emits nothing for an empty string.
 */
@Composable
private fun TitleView(
    title: String,
    modifier: Modifier = Modifier
) {
    // Because the Row sits inside this check, the caller's modifier is not applied at all when the
    // title is empty.
    if (title.isNotEmpty()) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // There is no maxLines, so the title may wrap. Auto-size steps the font between 6.sp
            // and 18.sp to the largest size that fits the available constraints.
            BasicText(
                text = title,
                style = TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 1.4.em
                ),
                color = remember { ColorProducer { ColorFFFBEEB9 } },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 18.sp
                )
            )
        }
    }
}

/**
 * Draws a badge (icon plus label) for the sentiment type, followed by the reasons list numbered
 * from 1.
 */
@Composable
private fun SentimentAnalysisView(
    sentimentAnalysis: TwStockFluctuationSummary.SentimentAnalysis,
    modifier: Modifier = Modifier
) {
    // Unknown is the only type with no icon (getPicture) and an empty label (getText), so
    // filtering it here means the badge is never drawn empty.
    if (sentimentAnalysis.sentimentType != TwStockFluctuationSentimentType.Unknown) {
        // The 8.dp spacing separates the badge from the reasons list.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The badge is 35.dp tall with 4.dp vertical padding, leaving 35 − 2×4 = 27.dp inside.
            // The 26.dp icon therefore fits with 1.dp to spare.
            Box(
                modifier = Modifier
                    .height(35.dp)
                    .background(
                        color = ColorFF4D4D4D,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(
                        vertical = 4.dp,
                        horizontal = 10.dp
                    )
            ) {
                // fillMaxHeight makes the row take the 27.dp inner height, so CenterVertically
                // centres the icon and label within the badge.
                Row(
                    modifier = Modifier.fillMaxHeight(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // getPicture returns null only for Unknown, which is already filtered out
                    // above. The let still guards the call so the Image is never given a null
                    // painter.
                    getPicture(sentimentAnalysis.sentimentType)?.let { painter ->
                        Image(
                            painter = painter,
                            contentDescription = "",
                            modifier = Modifier.height(26.dp)
                        )
                    }
                    // maxLines = 1 together with auto-size shrinks a long label, down to 6.sp,
                    // instead of wrapping it onto a second line.
                    BasicText(
                        text = getText(sentimentAnalysis.sentimentType),
                        style = TextStyle(
                            fontWeight = FontWeight.Medium,
                            lineHeight = 1.2.em
                        ),
                        maxLines = 1,
                        color = remember { ColorProducer { ColorFFFFFFFF } },
                        autoSize = TextAutoSize.StepBased(
                            minFontSize = 6.sp,
                            maxFontSize = 16.sp
                        )
                    )
                }
            }
            // The reasons list keeps its own 4.dp spacing, separate from the badge spacing above.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // The label shown is index + 1, so four reasons are numbered "1." through "4.". An
                // empty list draws no rows, but the empty Column still occupies a child slot below
                // the badge.
                sentimentAnalysis.reasons.forEachIndexed { index, reason ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The number is limited to one line so it never wraps away from its
                        // reason. Top alignment lines up its first line with the reason's first
                        // line.
                        BasicText(
                            text = "${index + 1}.",
                            style = TextStyle(
                                fontWeight = FontWeight.Medium,
                                lineHeight = 1.6.em
                            ),
                            maxLines = 1,
                            color = remember { ColorProducer { ColorFFFFFFFF } },
                            autoSize = TextAutoSize.StepBased(
                                minFontSize = 6.sp,
                                maxFontSize = 16.sp
                            )
                        )
                        // A reason has no maxLines, so it wraps within the space the number leaves
                        // and shrinks only as far as auto-size requires.
                        BasicText(
                            text = reason,
                            style = TextStyle(
                                fontWeight = FontWeight.Medium,
                                lineHeight = 1.4.em
                            ),
                            color = remember { ColorProducer { ColorFFFFFFFF } },
                            autoSize = TextAutoSize.StepBased(
                                minFontSize = 6.sp,
                                maxFontSize = 16.sp
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the formatted update time, right-aligned on a single line.
 */
@Composable
private fun LastUpdatedTimeView(
    lastUpdatedTime: Calendar,
    modifier: Modifier = Modifier
) {
    // Arrangement.End pushes the text to the trailing edge of the full-width row set by the
    // caller.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // maxLines = 1 with auto-size keeps the timestamp on one line within the 20.dp row,
        // shrinking it toward 6.sp if space runs short.
        BasicText(
            text = lastUpdatedTime.getLastUpdatedTimeText(),
            style = TextStyle(
                fontWeight = FontWeight.Normal,
                lineHeight = 1.2.em
            ),
            maxLines = 1,
            color = remember { ColorProducer { ColorFFC0C0C0 } },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 14.sp
            )
        )
    }
}

@Composable
private fun getPicture(type: TwStockFluctuationSentimentType): Painter? {
    // The when has no else branch, so adding a new sentiment type fails to compile until it is
    // mapped here and in getText.
    return when (type) {
        TwStockFluctuationSentimentType.Unknown -> null
        TwStockFluctuationSentimentType.Neutral -> painterResource(id = R.drawable.pubic_feature_feature_stock_guru_stock_fluctuation_netural_type) // ktlint-disable max-line-length
        TwStockFluctuationSentimentType.Bull -> painterResource(id = R.drawable.public_feature_feature_stock_guru_stock_fluctuation_bull_type)
        TwStockFluctuationSentimentType.Bear -> painterResource(id = R.drawable.pubic_feature_feature_stock_guru_stock_fluctuation_bear_type)
    }
}

/**
 * Maps each sentiment type to a fixed badge label. Unknown maps to an empty string, but
 * SentimentAnalysisView never shows the badge for Unknown.
 */
private fun getText(type: TwStockFluctuationSentimentType): String {
    // Like getPicture, this when covers every case without an else, so the two mappings stay
    // aligned with the type's cases.
    return when (type) {
        TwStockFluctuationSentimentType.Unknown -> ""
        TwStockFluctuationSentimentType.Neutral -> "短線前景中立"
        TwStockFluctuationSentimentType.Bull -> "短線前景偏多"
        TwStockFluctuationSentimentType.Bear -> "短線前景偏空"
    }
}

/**
 * Adds a fixed prefix to the Calendar's Date formatted with the pattern "HH:mm", so only the hour
 * and minute are shown, not the date.
 */
private fun Calendar.getLastUpdatedTimeText(): String {
    return "上次更新 ${time.formatToString("HH:mm")}"
}

/**
 * An IDE preview with four bordered cards that differ only in sentiment type: Bull, Bear, Neutral
 * and Unknown.
 */
@Preview
@Composable
private fun TwStockFluctuationSummaryViewPreview() {
    // The cards sit on a white background inside the app theme, so the light text colours used
    // above should be judged against this backdrop.
    PublicFeatureTheme {
        Column(
            modifier = Modifier
                .background(color = ColorFFFFFFFF)
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // animateContentSize animates the card's size when its content changes size.
            Row(
                modifier = Modifier
                    .border(
                        color = ColorFFFBEEB9,
                        width = 1.dp,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(
                        vertical = 8.dp,
                        horizontal = 12.dp
                    )
                    .animateContentSize()
            ) {
                // Bull card: shows the bull icon, its label and the four numbered reasons.
                TwStockFluctuationSummaryView(
                    summary = TwStockFluctuationSummary(
                        title = "日成交量：",
                        sentimentAnalysis = TwStockFluctuationSummary.SentimentAnalysis(
                            sentimentType = TwStockFluctuationSentimentType.Bull,
                            reasons = persistentListOf("籌碼穩定,成交量未失控", "產線結構關案成熟", "市場相對友善", "無重大政策風險")
                        ),
                        mainParagraph = "今日台股大盤成交量約 336億股，相較前一交易日明顯增加。此時最值得關注的，不是今天的日成交量、" +
                                "而是這波上漲，是「多數個股同步參與」，還是「少數類股支撐」。因此，若持續有資金尋找下一個主流族群，" +
                                "代表市場仍在擴散；若進入少數類股主導，代表當前格局頻繁輪動，可能是盤勢轉折的初期訊號。​",
                        lastUpdatedTime = Calendar.getInstance()
                    )
                )
            }
            // Bear card: the same data as the Bull card except for the sentiment type, so only the
            // icon and label differ.
            Row(
                modifier = Modifier
                    .border(
                        color = ColorFFFBEEB9,
                        width = 1.dp,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(
                        vertical = 8.dp,
                        horizontal = 12.dp
                    )
                    .animateContentSize()
            ) {
                TwStockFluctuationSummaryView(
                    summary = TwStockFluctuationSummary(
                        title = "日成交量：",
                        sentimentAnalysis = TwStockFluctuationSummary.SentimentAnalysis(
                            sentimentType = TwStockFluctuationSentimentType.Bear,
                            reasons = persistentListOf("籌碼穩定,成交量未失控", "產線結構關案成熟", "市場相對友善", "無重大政策風險")
                        ),
                        mainParagraph = "今日台股大盤成交量約 336億股，相較前一交易日明顯增加。此時最值得關注的，不是今天的日成交量、" +
                                "而是這波上漲，是「多數個股同步參與」，還是「少數類股支撐」。因此，若持續有資金尋找下一個主流族群，" +
                                "代表市場仍在擴散；若進入少數類股主導，代表當前格局頻繁輪動，可能是盤勢轉折的初期訊號。",
                        lastUpdatedTime = Calendar.getInstance()
                    )
                )
            }
            // Neutral card: the same data again with the Neutral type.
            Row(
                modifier = Modifier
                    .border(
                        color = ColorFFFBEEB9,
                        width = 1.dp,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(
                        vertical = 8.dp,
                        horizontal = 12.dp
                    )
                    .animateContentSize()
            ) {
                TwStockFluctuationSummaryView(
                    summary = TwStockFluctuationSummary(
                        title = "日成交量：",
                        sentimentAnalysis = TwStockFluctuationSummary.SentimentAnalysis(
                            sentimentType = TwStockFluctuationSentimentType.Neutral,
                            reasons = persistentListOf("籌碼穩定,成交量未失控", "產線結構關案成熟", "市場相對友善", "無重大政策風險")
                        ),
                        mainParagraph = "今日台股大盤成交量約 336億股，相較前一交易日明顯增加。此時最值得關注的，不是今天的日成交量、" +
                                "而是這波上漲，是「多數個股同步參與」，還是「少數類股支撐」。因此，若持續有資金尋找下一個主流族群，" +
                                "代表市場仍在擴散；若進入少數類股主導，代表當前格局頻繁輪動，可能是盤勢轉折的初期訊號。",
                        lastUpdatedTime = Calendar.getInstance()
                    )
                )
            }
            // Unknown card: the reasons are supplied but not drawn, because SentimentAnalysisView
            // hides the whole section for Unknown. The card shows only the title, divider,
            // paragraph and timestamp.
            Row(
                modifier = Modifier
                    .border(
                        color = ColorFFFBEEB9,
                        width = 1.dp,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(
                        vertical = 8.dp,
                        horizontal = 12.dp
                    )
                    .animateContentSize()
            ) {
                // Calendar.getInstance() gives the current time, so the timestamp shown changes
                // each time the preview renders.
                TwStockFluctuationSummaryView(
                    summary = TwStockFluctuationSummary(
                        title = "日成交量：",
                        sentimentAnalysis = TwStockFluctuationSummary.SentimentAnalysis(
                            sentimentType = TwStockFluctuationSentimentType.Unknown,
                            reasons = persistentListOf("籌碼穩定,成交量未失控", "產線結構關案成熟", "市場相對友善", "無重大政策風險")
                        ),
                        mainParagraph = "今日台股大盤成交量約 336億股，相較前一交易日明顯增加。此時最值得關注的，不是今天的日成交量、" +
                                "而是這波上漲，是「多數個股同步參與」，還是「少數類股支撐」。因此，若持續有資金尋找下一個主流族群，" +
                                "代表市場仍在擴散；若進入少數類股主導，代表當前格局頻繁輪動，可能是盤勢轉折的初期訊號。",
                        lastUpdatedTime = Calendar.getInstance()
                    )
                )
            }
        }
    }
}
