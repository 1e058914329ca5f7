/*
 * Bundles the international futures items with a working state into one immutable value.
 */
package com.privovio.publicfeature.feature.common.view.internationalmarket.futures.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.futures.data.InternationalFuturesItem

/**
 * The defaults pair an empty list with WorkingState.Loading, so a fresh instance holds no items
 * yet.
 */
data class InternationalFuturesUiState(
    val internationalFuturesList: List<InternationalFuturesItem> = emptyList(),
    val workingState: WorkingState = WorkingState.Loading
)
