/*
 * Sends a single empty tick map to the receiving collector and emits nothing else.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Map<String, InventoryIncomeStatementViewModel.RealtimeTick>>.emitEmptyTicks() {
    val ticks = mapOf<String, InventoryIncomeStatementViewModel.RealtimeTick>()
    emit(ticks)
}
