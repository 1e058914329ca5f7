/*
 * Wraps the view model as a suspend (String) -> Unit, so search text changes can be passed on as
 * UI requests.
 */
package com.privovio.publicfeature.feature.search.screen.comprehensive

import com.privovio.publicfeature.feature.search.screen.comprehensive.data.ComprehensiveSearchCommodityUiRequest

class SearchTextChangedHandler(
    private val viewModel: ComprehensiveSearchCommodityViewModel
) : suspend (String) -> Unit {
    override suspend fun invoke(p1: String) {
        // Text is forwarded as given, including empty strings.
        viewModel.setUiRequest(ComprehensiveSearchCommodityUiRequest.SearchTextChanged(p1))
    }
}
