/*
 * Wraps a flow of domain inventory lists so that, on collection, each emitted list is mapped to
 * income statement inventories by IncomeStatementInventoryCollector before reaching the given
 * collector.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.inventory.data.Inventory
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.Inventory as IncomeStatementInventory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IncomeStatementInventoryFlow(
    private val upstream: Flow<List<Inventory>>,
) : Flow<List<IncomeStatementInventory>> {
    override suspend fun collect(collector: FlowCollector<List<IncomeStatementInventory>>) {
        upstream.collect(IncomeStatementInventoryCollector(collector))
    }
}
