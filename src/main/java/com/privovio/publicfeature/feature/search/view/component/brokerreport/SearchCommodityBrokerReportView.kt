/*
 * Renders the broker-report section of a commodity search result. The public view collects UI
 * state from the model delegate and hands it to an internal view, which draws content only when
 * the working state is Loaded. The loaded view shows a title above a vertical list of item rows,
 * or nothing at all when the list is empty. A click on a row becomes a ClickItem action, which
 * handleUiAction turns back into a call to the caller's onItemClick. Previews cover several items
 * in light and dark themes, a single item at a narrow width, and an empty list.
 */
package com.privovio.publicfeature.feature.search.view.component.brokerreport

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.view.component.brokerreport.composable.SearchCommodityBrokerReportItemView
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportItem
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportParam
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportUiAction
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportUiState
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportPreviewDataFactory
import com.privovio.publicfeature.feature.search.view.component.common.SearchCommodityTitle
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

@Composable
fun SearchCommodityBrokerReportView(
    param: SearchCommodityBrokerReportParam,
    model: SearchCommodityBrokerReportModelDelegate,
    modifier: Modifier = Modifier,
    onItemClick: (SearchCommodityBrokerReportItem) -> Unit = {}
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // updates sent while the screen is in the background are not drawn until it returns.
    val uiState = model.searchCommodityBrokerReportUiState.collectAsStateWithLifecycle().value
    val searchText = param.searchText

    // Keyed on onItemClick, so the same action lambda is passed down on every recomposition until
    // the caller supplies a different callback.
    val onUiAction = remember(onItemClick) {
        { action: SearchCommodityBrokerReportUiAction ->
            handleUiAction(action, onItemClick)
        }
    }

    SearchCommodityBrokerReportInternalView(
        uiState = uiState,
        searchText = searchText,
        onUiAction = onUiAction,
        modifier = modifier
    )
}

@Composable
private fun SearchCommodityBrokerReportInternalView(
    uiState: SearchCommodityBrokerReportUiState,
    searchText: String,
    onUiAction: (SearchCommodityBrokerReportUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Any working state other than Loaded draws nothing here, so this section shows no loading or
    // error placeholder.
    when (uiState.workingState) {
        WorkingState.Loaded -> {
            SearchCommodityBrokerReportLoadedView(
                items = uiState.items,
                searchText = searchText,
                onUiAction = onUiAction,
                modifier = modifier
            )
        }
        else -> Unit
    }
}

@Composable
internal fun SearchCommodityBrokerReportLoadedView(
    items: List<SearchCommodityBrokerReportItem>,
    searchText: String,
    onUiAction: (SearchCommodityBrokerReportUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // With an empty list, not even the title is emitted, so the section takes up no space.
    if (items.isNotEmpty()) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp)
        ) {
            // The title's 4dp horizontal padding adds to the column's 12dp, so its text is inset
            // 16dp from the outer edge while the rows are inset 12dp.
            SearchCommodityTitle(
                text = stringResource(R.string.public_feature_feature_search_commodity_broker_report_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 8.dp)
            )
            SearchCommodityBrokerReportList(
                items = items,
                searchText = searchText,
                onUiAction = onUiAction,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
private fun SearchCommodityBrokerReportList(
    items: List<SearchCommodityBrokerReportItem>,
    searchText: String,
    onUiAction: (SearchCommodityBrokerReportUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 12dp vertical padding is added to the outer column's 8dp, and spacedBy puts 8dp between
    // rows but none before the first row or after the last.
    Column(
        modifier = modifier.padding(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(space = 8.dp)
    ) {
        // Every item is composed in one pass because the list is not lazy. Each row's click lambda
        // is remembered at its position and keyed on onUiAction and the item, so a reordered or
        // replaced item gets a lambda that reports the current item.
        items.forEach { item ->
            val onClickItem = remember(onUiAction, item) {
                { onUiAction(SearchCommodityBrokerReportUiAction.ClickItem(item)) }
            }

            SearchCommodityBrokerReportItemView(
                item = item,
                searchText = searchText,
                modifier = Modifier.fillMaxWidth(),
                onItemClick = onClickItem
            )
        }
    }
}

/**
 * Maps each UI action to the matching caller callback; ClickItem passes its item on unchanged.
 */
private fun handleUiAction(
    action: SearchCommodityBrokerReportUiAction,
    onItemClick: (SearchCommodityBrokerReportItem) -> Unit
) {
    when (action) {
        is SearchCommodityBrokerReportUiAction.ClickItem -> {
            onItemClick(action.item)
        }
    }
}

@PreviewLightDark
@Composable
private fun SearchCommodityBrokerReportLoadedViewPreview() {
    PublicFeatureTheme {
        SearchCommodityBrokerReportLoadedView(
            items = SearchCommodityBrokerReportPreviewDataFactory.createItems(),
            searchText = "元",
            onUiAction = {}
        )
    }
}

/**
 * Shows one item in the dark theme at 328dp wide to check how a row fits a narrow screen.
 */
@Preview(widthDp = 328)
@Composable
private fun SearchCommodityBrokerReportLoadedViewSingleItemPreview() {
    PublicFeatureTheme(themeType = ThemeType.Dark) {
        SearchCommodityBrokerReportLoadedView(
            items = SearchCommodityBrokerReportPreviewDataFactory.createItems().take(1),
            searchText = "元",
            onUiAction = {}
        )
    }
}

/**
 * Draws nothing, because the loaded view skips empty lists.
 */
@PreviewLightDark
@Composable
private fun SearchCommodityBrokerReportLoadedViewEmptyPreview() {
    PublicFeatureTheme {
        SearchCommodityBrokerReportLoadedView(
            items = emptyList(),
            searchText = "元",
            onUiAction = {}
        )
    }
}
