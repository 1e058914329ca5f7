/*
 * Requests that replace the delegate filter, replace the sort option, or ask for the delegate list
 * to be refreshed.
 */
package com.privovio.publicfeature.order.feature.delegate.data

import com.privovio.publicfeature.order.feature.delegate.DelegateFilter
import com.privovio.publicfeature.order.feature.delegate.SortDelegateOption

sealed class DelegateUiRequest {
    data class UpdateFilter(val filter: DelegateFilter): DelegateUiRequest()
    data class UpdateSort(val option: SortDelegateOption): DelegateUiRequest()
    data object RefreshDelegateList: DelegateUiRequest()
}
