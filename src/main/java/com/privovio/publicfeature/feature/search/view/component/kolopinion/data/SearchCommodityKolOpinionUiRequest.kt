/*
 * Lists requests for the component; LoadKolOpinionItems hands over the searched commodity items
 * whose opinion items should be loaded.
 */
package com.privovio.publicfeature.feature.search.view.component.kolopinion.data

import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem

sealed class SearchCommodityKolOpinionUiRequest {

    data class LoadKolOpinionItems(
        val searchCommodities: List<SearchCommodityCommodityItem>
    ) : SearchCommodityKolOpinionUiRequest()
}
