/*
 * Defines the requests the deal UI can send: change the sort option, or reload the list.
 */
package com.privovio.publicfeature.order.feature.deal.data

import com.privovio.publicfeature.order.feature.deal.DealSortOption

sealed class DealUiRequest {
    data class UpdateSort(val option: DealSortOption): DealUiRequest()
    data object RefreshDealList: DealUiRequest()
}
