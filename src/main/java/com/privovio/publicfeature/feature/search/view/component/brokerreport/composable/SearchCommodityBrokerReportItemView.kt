/*
 * Renders one broker-report search result as a dark, rounded, clickable card. The header shows the
 * stock id and name with the search text passed in for highlighting, then a divider, then a
 * summary. The item's fields are split top-down: id and name go to the header, and broker, date,
 * prices and abstract go to the summary. In the summary, a left column holds the broker name and a
 * month/day date, a right column holds two label-and-price rows, and a two-line abstract sits
 * below them. Nothing is remembered between recompositions, and the single click callback covers
 * the whole card.
 */
package com.privovio.publicfeature.feature.search.view.component.brokerreport.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportItem
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportPreviewDataFactory
import com.privovio.publicfeature.ui.foundation.component.text.HighlightedText
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5C5C5C
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF0F0F0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.utils.extension.toTwClosePriceFormat

import java.util.Calendar

/**
 * The caller's modifier comes first, so any outside size or padding applies before the clip,
 * background, click and inner padding. Clipping before clickable keeps the press ripple inside the
 * 8dp corners. Padding after clickable makes the padded margin part of the tap target.
 */
@Composable
internal fun SearchCommodityBrokerReportItemView(
    item: SearchCommodityBrokerReportItem,
    searchText: String,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .clip(shape = RoundedCornerShape(8.dp))
            .background(
                color = ColorFF333333,
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(
                onClick = onItemClick
            )
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Only id, name and search text go to the header; every other item field is routed to the
        // summary below the divider.
        SearchCommodityBrokerReportHeader(
            stockId = item.stockId,
            stockName = item.stockName,
            searchText = searchText,
            modifier = Modifier.fillMaxWidth()
        )
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = ColorFF5C5C5C
        )
        SearchCommodityBrokerReportSummary(
            brokerName = item.brokerName,
            date = item.date,
            abstractText = item.abstract,
            targetPrice = item.targetPrice,
            closingPrice = item.closingPrice,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun SearchCommodityBrokerReportHeader(
    stockId: String,
    stockName: String,
    searchText: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Weight 1f gives the id/name row all width left after the fixed 20dp arrow and the 8dp
        // gap, so the arrow stays at the end however long the name is.
        CommodityView(
            stockId = stockId,
            stockName = stockName,
            searchText = searchText,
            modifier = Modifier.weight(1f)
        )
        // A null content description makes accessibility services skip the arrow; the card's own
        // click is the action.
        Image(
            modifier = Modifier.size(20.dp),
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            colorFilter = ColorFilter.tint(color = ColorFFF0F0F0)
        )
    }
}

@Composable
private fun CommodityView(
    stockId: String,
    stockName: String,
    searchText: String,
    modifier: Modifier = Modifier
) {
    // Alignment.Top is the row default, but alignByBaseline on both children overrides it, so id
    // and name sit on a shared text baseline.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Both texts get the same searchText and highlight color. The test tags give UI tests a
        // fixed handle on the id and the name separately.
        HighlightedText(
            modifier = Modifier
                .alignByBaseline()
                .testTagWithResourceId("search_broker_report_stock_id_textView"),
            text = stockId,
            searchText = searchText,
            fontWeight = FontWeight.W500,
            textDp = 16.sp,
            textColor = ColorFFFFFFFF,
            highlightTextColor = ColorFFFF7800
        )
        HighlightedText(
            modifier = Modifier
                .alignByBaseline()
                .testTagWithResourceId("search_broker_report_stock_name_textView"),
            text = stockName,
            searchText = searchText,
            fontWeight = FontWeight.W500,
            textDp = 16.sp,
            textColor = ColorFFFFFFFF,
            highlightTextColor = ColorFFFF7800
        )
    }
}

@Composable
private fun SearchCommodityBrokerReportSummary(
    brokerName: String,
    date: Calendar,
    abstractText: String,
    targetPrice: Double,
    closingPrice: Double,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        SummaryInfoView(
            brokerName = brokerName,
            date = date,
            targetPrice = targetPrice,
            closingPrice = closingPrice,
            modifier = Modifier.fillMaxWidth()
        )
        SummaryContentView(
            text = abstractText,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun SummaryInfoView(
    brokerName: String,
    date: Calendar,
    targetPrice: Double,
    closingPrice: Double,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)

    ) {
        // After the 8dp gap, weights 6 and 4 split the row 60/40. In the 300dp preview, 300 minus
        // 2×24 outer padding minus 2×12 card padding leaves 228dp. Minus 8dp spacing that is
        // 220dp, so the left column gets 132dp and the price column 88dp.
        Column(
            modifier = Modifier.weight(6f),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // Every line in the summary sits in a fixed 24dp box, so rows stay the same height
            // whatever font size auto-sizing picks. The broker name is top-aligned here while the
            // date below is centered.
            Box(
                modifier = Modifier.height(24.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // StepBased auto-size starts at 14sp and shrinks toward 6sp until the text fits on
                // its one allowed line. A long broker name therefore gets smaller instead of being
                // cut off.
                BasicText(
                    text = brokerName,
                    style = TextStyle(
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 1.2.em
                    ),
                    maxLines = 1,
                    color = { ColorFFFFFFFF },
                    autoSize = TextAutoSize.StepBased(6.sp, 14.sp)
                )
            }
            Box(
                modifier = Modifier.height(24.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // The date shows only month and day, with no year, as built by formatDate.
                BasicText(
                    text = formatDate(date),
                    style = TextStyle(
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 1.2.em
                    ),
                    maxLines = 1,
                    color = { ColorFF999999 },
                    autoSize = TextAutoSize.StepBased(6.sp, 14.sp)
                )
            }
        }
        Column(
            modifier = Modifier.weight(4f),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // Both labels come from string resources, and both prices go through the same
            // toTwClosePriceFormat extension, so target and closing values share one number
            // format.
            PriceInfoView(
                title = stringResource(R.string.public_feature_feature_search_commodity_broker_report_target_price),
                value = targetPrice.toTwClosePriceFormat(),
                modifier = Modifier.fillMaxWidth()
            )
            PriceInfoView(
                title = stringResource(R.string.public_feature_feature_search_commodity_broker_report_closing_price),
                value = closingPrice.toTwClosePriceFormat(),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
private fun PriceInfoView(
    title: String,
    value: String,
    modifier: Modifier = Modifier
) {
    // SpaceBetween pins the label to the start and the value to the end of the narrow price
    // column. Each side auto-sizes on its own, so a long value can shrink without changing the
    // label's size.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Box(
            modifier = Modifier.height(24.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            BasicText(
                text = title,
                style = TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                color = { ColorFF999999 },
                autoSize = TextAutoSize.StepBased(6.sp, 14.sp)
            )
        }
        Box(
            modifier = Modifier.height(24.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            BasicText(
                text = value,
                style = TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                color = { ColorFFFFFFFF },
                autoSize = TextAutoSize.StepBased(6.sp, 14.sp)
            )
        }
    }
}

@Composable
private fun SummaryContentView(
    text: String,
    modifier: Modifier = Modifier
) {
    // Unlike the auto-sized lines above, the abstract keeps 16sp and is instead cut to two lines
    // with an ellipsis. This bounds the card's height for long abstracts.
    Text(
        modifier = modifier.testTagWithResourceId("search_broker_report_summary_textView"),
        text = text,
        color = ColorFF999999,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 1.4.em,
        maxLines = 2,
        letterSpacing = 1.sp,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * Calendar.MONTH is zero-based, hence the +1. Day and month are not zero-padded and the year is
 * dropped. For example, March 5 gives MONTH 2 and DAY_OF_MONTH 5, which become "3/5". Fields are
 * read in the calendar's own time zone.
 */
private fun formatDate(calendar: Calendar): String {
    return "${calendar.get(Calendar.MONTH) + 1}/${calendar.get(Calendar.DAY_OF_MONTH)}"
}

/**
 * Previews the first sample item inside 24dp of black padding at 300dp width. The fixed "test"
 * search text lets the highlight show when sample ids or names contain it.
 */
@Preview(widthDp = 300)
@Composable
private fun SearchCommodityBrokerReportItemViewPreview() {
    PublicFeatureTheme {
        Box(
            modifier = Modifier
                .background(Color.Black)
                .padding(24.dp)
        ) {
            SearchCommodityBrokerReportItemView(
                item = SearchCommodityBrokerReportPreviewDataFactory.createItems().first(),
                searchText = "test",
                onItemClick = {}
            )
        }
    }
}

/**
 * Indexing [2] needs the preview factory to return at least three items, or this preview throws
 * when rendered.
 */
@Preview(widthDp = 300)
@Composable
private fun SearchCommodityBrokerReportViewSingleItemPreview() {
    PublicFeatureTheme {
        Box(
            modifier = Modifier
                .background(Color.Black)
                .padding(24.dp)
        ) {
            SearchCommodityBrokerReportItemView(
                item = SearchCommodityBrokerReportPreviewDataFactory.createItems()[2],
                searchText = "test",
                onItemClick = {}
            )
        }
    }
}
