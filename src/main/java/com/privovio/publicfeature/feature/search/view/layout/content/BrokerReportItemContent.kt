/*
 * Builds a lazy-list item lambda that draws the shared content divider and then the broker report
 * view for the current search text. Each report click goes back to the caller as a content UI
 * action.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.search.view.component.brokerreport.SearchCommodityBrokerReportModelDelegate
import com.privovio.publicfeature.feature.search.view.component.brokerreport.SearchCommodityBrokerReportView
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportParam
import com.privovio.publicfeature.feature.search.view.layout.content.data.SearchCommodityContentUiAction

/**
 * Item content: divider followed by the broker report section for [searchText].
 */
internal fun BrokerReportItemContent(
    searchText: String,
    brokerReportModel: SearchCommodityBrokerReportModelDelegate,
    onUiAction: (SearchCommodityContentUiAction) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    SearchCommodityContentDivider()
    //商品券商報告
    val param = remember(searchText) {
        // The param is remembered by searchText, so recomposition reuses the same instance and
        // builds a new one only when the search text changes.
        SearchCommodityBrokerReportParam(searchText)
    }
    SearchCommodityBrokerReportView(
        param = param,
        modelDelegate = brokerReportModel,
        modifier = Modifier.fillMaxWidth(),
        onBrokerReportItemClick = remember(onUiAction) {
            {
                // The click handler is remembered by onUiAction, so the view gets a stable lambda
                // that wraps the clicked report in ClickBrokerReportItem.
                onUiAction(
                    SearchCommodityContentUiAction.ClickBrokerReportItem(
                        it
                    )
                )
            }
        }
    )
}
