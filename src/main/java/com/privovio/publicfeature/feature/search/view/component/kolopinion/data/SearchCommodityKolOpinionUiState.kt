/*
 * Holds view state; by default the work state is Idle and the item list is empty.
 */
package com.privovio.publicfeature.feature.search.view.component.kolopinion.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState

data class SearchCommodityKolOpinionUiState(
    val workingState: WorkingState = WorkingState.Idle,
    val items: List<SearchCommodityKolOpinionItem> = emptyList()
)
