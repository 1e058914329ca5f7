/*
 * Renders the search-result section that shows opinion summaries for matching commodities,
 * highlighting the typed search text inside each stock id and name. The public entry composable
 * collects UI state from the model delegate and hands a plain snapshot to a private stateless
 * overload, which decides whether anything is drawn at all. Only a Loaded state with a non-empty
 * item list produces output: a title followed by one clickable card per item. Each card's click
 * becomes a ClickItem action, and handleUiAction unwraps that action back into the caller's
 * onItemClick, so callers only ever see the clicked item. A card stacks a header (highlighted
 * identifiers plus a "more" label and arrow), a divider, and a summary row of sentiment chip,
 * avatar, name and date, with the opinion text underneath.
 */
package com.privovio.publicfeature.feature.search.view.component.kolopinion

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.stockkolopinion.component.StockKolOpinionAvatar
import com.privovio.publicfeature.feature.common.view.stockkolopinion.component.StockKolOpinionNameAndDate
import com.privovio.publicfeature.feature.common.view.stockkolopinion.component.StockKolOpinionSentimentChip
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolOpinionSummary
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentType
import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.view.component.common.SearchCommodityTitle
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionItem
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionParam
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionUiAction
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionUiState
import com.privovio.publicfeature.ui.foundation.component.text.HighlightedText
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFA7A7A7
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF0F0F0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

import java.util.Calendar

/**
 * Stateful entry point. The caller supplies the model delegate that owns the state flow, and param
 * carries the search text used for highlighting. onItemClick defaults to a no-op, so cards stay
 * clickable but do nothing unless a handler is given.
 */
@Composable
fun SearchCommodityKolOpinionView(
    param: SearchCommodityKolOpinionParam,
    model: SearchCommodityKolOpinionModelDelegate,
    modifier: Modifier = Modifier,
    onItemClick: (SearchCommodityKolOpinionItem) -> Unit = {}
) {
    // Collection follows the lifecycle, so flow updates are not collected while the host is below
    // the started state, and the last collected value is kept for rendering.
    val state by model.searchCommodityKolOpinionUiState.collectAsStateWithLifecycle()
    val searchText = param.searchText
    // Keyed on onItemClick so the action lambda keeps the same identity across recompositions, and
    // children taking it are not recomposed just because a new lambda was built; a different
    // callback from the caller rebuilds it.
    val onUiAction = remember(onItemClick) {
        { action: SearchCommodityKolOpinionUiAction -> action.handleUiAction(onItemClick) }
    }
    SearchCommodityKolOpinionView(
        uiState = state,
        searchText = searchText,
        onUiAction = onUiAction,
        modifier = modifier
    )
}

/**
 * Stateless overload that works only from the snapshot. Every working state other than Loaded
 * falls into the else branch and emits nothing, so the section takes no space while it is not
 * loaded.
 */
@Composable
private fun SearchCommodityKolOpinionView(
    uiState: SearchCommodityKolOpinionUiState,
    searchText: String,
    onUiAction: (SearchCommodityKolOpinionUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    when (uiState.workingState) {
        WorkingState.Loaded -> SearchCommodityKolOpinionLoadedView(
            items = uiState.items,
            searchText = searchText,
            onUiAction = onUiAction,
            modifier = modifier
        )

        else -> Unit
    }
}

@Composable
private fun SearchCommodityKolOpinionLoadedView(
    items: List<SearchCommodityKolOpinionItem>,
    searchText: String,
    onUiAction: (SearchCommodityKolOpinionUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Even when loaded, an empty list hides the whole section, title included, rather than showing
    // a heading with no cards under it.
    if (items.isNotEmpty()) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            SearchCommodityTitle(
                text = stringResource(R.string.public_feature_feature_search_commodity_kol_opinion_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
            )
            // Items go in a plain Column, so every card is composed at once rather than lazily;
            // the list's size directly sets how much this section composes.
            SearchCommodityKolOpinionList(
                items = items,
                searchText = searchText,
                modifier = Modifier.fillMaxWidth(),
                onUiAction = onUiAction
            )
        }
    }
}

@Composable
private fun SearchCommodityKolOpinionList(
    items: List<SearchCommodityKolOpinionItem>,
    searchText: String,
    onUiAction: (SearchCommodityKolOpinionUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // Each card gets its own click lambda, remembered per iteration and keyed on both the
        // dispatcher and the item, so a card keeps its lambda until one of them changes.
        items.forEach { item ->
            val onClick = remember(onUiAction, item) {
                { onUiAction(SearchCommodityKolOpinionUiAction.ClickItem(item)) }
            }
            SearchCommodityKolOpinionItemView(
                item = item,
                modifier = Modifier.padding(top = 8.dp, bottom = 12.dp),
                searchText = searchText,
                onClick = onClick
            )
        }
    }
}

/**
 * Public so the single card can be used on its own. The clickable modifier sits on the whole
 * column, so a tap anywhere on header, divider or summary fires onClick once.
 */
@Composable
fun SearchCommodityKolOpinionItemView(
    item: SearchCommodityKolOpinionItem,
    searchText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        SearchCommodityKolOpinionHeader(
            stockId = item.stockId,
            stockName = item.stockName,
            searchText = searchText
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Divider between header and summary, with 8dp of space above and 12dp below from the
        // surrounding spacers.
        Divider(color = ColorFF333333)
        Spacer(modifier = Modifier.height(12.dp))
        SearchCommodityKolOpinionSummary(
            modifier = Modifier.fillMaxWidth(),
            summary = item.summary
        )
    }
}

@Composable
private fun SearchCommodityKolOpinionHeader(
    stockId: String,
    stockName: String,
    searchText: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight gives the identifiers all width left after the fixed 8dp spacer and the
        // "more" row are measured, so the "more" label stays at the trailing edge however long the
        // name is.
        SearchCommodityKolOpinionCommodity(
            modifier = Modifier.weight(1f),
            stockId = stockId,
            stockName = stockName,
            searchText = searchText
        )
        Spacer(modifier = Modifier.width(8.dp))
        SearchCommodityKolOpinionMoreOpinion()
    }
}

@Composable
private fun SearchCommodityKolOpinionCommodity(
    stockId: String,
    stockName: String,
    searchText: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both identifier texts use the same style: white text with segments matching searchText
        // drawn in the orange highlight colour. The test tags let UI tests find id and name
        // separately.
        HighlightedText(
            text = stockId,
            searchText = searchText,
            textColor = Color.White,
            highlightTextColor = ColorFFFF7800,
            textDp = 16.sp,
            fontWeight = FontWeight.W500,
            modifier = Modifier.testTagWithResourceId("search_kol_opinion_stock_id_textView")
        )
        HighlightedText(
            text = stockName,
            searchText = searchText,
            textColor = Color.White,
            highlightTextColor = ColorFFFF7800,
            textDp = 16.sp,
            fontWeight = FontWeight.W500,
            modifier = Modifier.testTagWithResourceId("search_kol_opinion_stock_name_textView")
        )
    }
}

@Composable
private fun SearchCommodityKolOpinionMoreOpinion(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.public_feature_feature_search_commodity_kol_opinion_more),
            modifier = Modifier.testTagWithResourceId("search_kol_opinion_more_textView"),
            color = ColorFFA7A7A7,
            fontSize = 14.sp
        )
        // The arrow is decorative, so its content description is null and accessibility services
        // skip it. The auto-mirrored icon flips direction in right-to-left layouts.
        Image(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(ColorFFF0F0F0)
        )
    }
}

@Composable
private fun SearchCommodityKolOpinionSummary(
    summary: StockKolOpinionSummary,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        SearchCommodityKolOpinionSummaryInfo(
            sentiment = summary.sentiment,
            kolName = summary.kolName,
            date = summary.date,
            thumbnailMediumUrl = summary.thumbnailMediumUrl.orEmpty()
        )
        SearchCommodityKolOpinionSummaryContent(
            opinion = summary.opinion,
        )
    }
}

@Composable
private fun SearchCommodityKolOpinionSummaryInfo(
    sentiment: StockKolSentimentType,
    kolName: String,
    date: Calendar?,
    thumbnailMediumUrl: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An Unknown sentiment drops both the chip and its 8dp spacer, so the avatar starts at the
        // row's leading edge instead of after an empty gap.
        if (sentiment != StockKolSentimentType.Unknown) {
            StockKolOpinionSentimentChip(
                sentiment = sentiment
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        StockKolOpinionAvatar(
            thumbnailMediumUrl = thumbnailMediumUrl,
            kolName = kolName
        )
        Spacer(modifier = Modifier.width(4.dp))
        // Weighted so name and date fill whatever width is left after the optional chip, the
        // avatar and the 4dp spacer.
        StockKolOpinionNameAndDate(
            kolName = kolName,
            date = date,
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
private fun SearchCommodityKolOpinionSummaryContent(
    opinion: String?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = opinion.orEmpty(),
            modifier = Modifier.testTagWithResourceId("search_kol_opinion_summary_textView"),
            color = Color.White,
            fontSize = 16.sp
        )
    }
}

/**
 * Turns a UI action into a call to the supplied callback. ClickItem forwards the item it carries,
 * and the expression's value is whatever onItemClick returns.
 */
private fun SearchCommodityKolOpinionUiAction.handleUiAction(onItemClick: (SearchCommodityKolOpinionItem) -> Unit) =
    when (this) {
        is SearchCommodityKolOpinionUiAction.ClickItem -> onItemClick(this.item)
    }

@Preview
@Composable
private fun SearchCommodityKolOpinionViewPreview() {
    PublicFeatureTheme(themeType = ThemeType.Dark) {
    }
}

@Preview
@Composable
private fun SearchCommodityKolOpinionViewSingleItemPreview() {
    PublicFeatureTheme(themeType = ThemeType.Dark) {
    }
}

@Preview
@Composable
private fun SearchCommodityKolOpinionViewEmptyPreview() {
    PublicFeatureTheme(themeType = ThemeType.Dark) {
    }
}

@Preview
@Composable
private fun SearchCommodityKolOpinionItemViewPreview() {
    PublicFeatureTheme(themeType = ThemeType.Dark) {
    }
}
