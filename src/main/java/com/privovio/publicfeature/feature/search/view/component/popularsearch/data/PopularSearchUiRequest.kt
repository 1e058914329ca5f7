/*
 * Requests the popular search component accepts; the only one loads the items.
 */
package com.privovio.publicfeature.feature.search.view.component.popularsearch.data

sealed class PopularSearchUiRequest {
    data object LoadPopularSearchItems : PopularSearchUiRequest()
}
