/*
 * Replaces the whole switch-bar UI state with the given one, dropping every field it held before
 * instead of copying selected ones.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar

import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data.InventoryBrokerSwitchBarUiState

import kotlinx.coroutines.flow.update

internal class StateSetter(private val model: InventoryBrokerSwitchBarModel) {
    suspend operator fun invoke(state: InventoryBrokerSwitchBarUiState) {
        model._uiState.update { state }
    }
}
