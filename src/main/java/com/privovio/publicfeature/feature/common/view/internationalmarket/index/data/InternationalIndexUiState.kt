/*
 * Screen state pairing a list of international index items with a WorkingState.
 */
package com.privovio.publicfeature.feature.common.view.internationalmarket.index.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.index.data.InternationalIndexItem

/**
 * With no arguments, the state holds an empty list in WorkingState.Loading.
 */
data class InternationalIndexUiState(
    val internationalIndexList: List<InternationalIndexItem> = emptyList(),
    val workingState: WorkingState = WorkingState.Loading
)
