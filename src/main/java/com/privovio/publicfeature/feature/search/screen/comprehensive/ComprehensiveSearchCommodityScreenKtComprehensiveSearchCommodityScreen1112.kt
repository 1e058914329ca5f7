/*
 * Wraps a changed search text in a SearchTextChanged request and hands it to the view model.
 */
package com.privovio.publicfeature.feature.search.screen.comprehensive

import com.privovio.publicfeature.feature.search.screen.comprehensive.data.ComprehensiveSearchCommodityUiRequest

internal suspend fun handleSearchTextChanged(
    viewModel: ComprehensiveSearchCommodityViewModel,
    searchText: String,
) {
    // The text is passed as is, empty text included.
    viewModel.setUiRequest(
        ComprehensiveSearchCommodityUiRequest.SearchTextChanged(
            text = searchText,
        ),
    )
}
