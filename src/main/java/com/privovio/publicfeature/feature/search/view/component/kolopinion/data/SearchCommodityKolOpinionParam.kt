/*
 * Wraps the search text as a single parameter value.
 */
package com.privovio.publicfeature.feature.search.view.component.kolopinion.data

data class SearchCommodityKolOpinionParam(
    val searchText: String
)
