/*
 * Immutable state that keeps items and showItems as separate lists. Every field has a default, so
 * the no-argument constructor gives empty lists, status None, no title and batch add Unsupported.
 */
package com.privovio.publicfeature.feature.search.view.component.recentlysearch.data

data class RecentlySearchUiState(
    val items: List<RecentlySearchItem> = emptyList(),
    val status: RecentlySearchStatus = RecentlySearchStatus.None,
    val showItems: List<RecentlySearchItem> = emptyList(),
    val showTitle: Boolean = false,
    val batchAddButtonState: BatchAddButtonState = BatchAddButtonState.Unsupported
) {
    /**
     * This closed set has three states, so a when over it needs no else branch.
     */
    sealed class BatchAddButtonState {
        data object Unsupported : BatchAddButtonState()
        data object HasSelected : BatchAddButtonState()
        data object NoneSelected : BatchAddButtonState()
    }
}
