/*
 * Supplies a private flow that emits one default holdings suggestion UI state and then completes.
 */
package com.privovio.publicfeature.feature.stockguru.screen.inventory

import com.privovio.publicfeature.feature.stockguru.screen.inventory.data.HoldingsSuggestionUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private fun holdingsSuggestionFlow(): Flow<HoldingsSuggestionUiState> {
    return flow {
        emit(HoldingsSuggestionUiState())
    }
}
