/*
 * Holds the delegate screen's state: the working state of the delegate-list request, the chosen
 * sort strategy and filter, and the items shown, all defaulted.
 */
package com.privovio.publicfeature.order.feature.delegate

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem

data class DelegateViewState(
    val getDelegateListWorkingState: WorkingState = WorkingState.Idle,
    val sortStrategy: DelegateSortStrategy = DelegateSortStrategy.Default(),
    val delegateFilter: DelegateFilter = DelegateFilter.All,
    val items: List<DelegateItem> = listOf()
)
