/*
 * Bundles the search text with an optional commodity as the input for fetching AI questions.
 */
package com.privovio.publicfeature.feature.search.view.component.questions.data

import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem

data class SearchAiQuestionsParam(
    val searchText: String,
    val searchCommodity: SearchCommodityCommodityItem?
)
