/*
 * Supplies a suspend block that emits a single empty PriceReference map to whatever collector it
 * is given, and does nothing more.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import kotlinx.coroutines.flow.FlowCollector

internal class EmergingPriceReferenceEmptyFlowBlock : suspend (FlowCollector<Map<String, InventoryIncomeStatementViewModel.PriceReference>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Map<String, InventoryIncomeStatementViewModel.PriceReference>>) {
        collector.emit(emptyMap())
    }
}
