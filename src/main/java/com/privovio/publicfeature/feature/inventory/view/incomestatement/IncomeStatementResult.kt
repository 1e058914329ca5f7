/*
 * Pairs the dated income-change points with the income statement rows so both travel together;
 * only code in the same module can construct it.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementUiState

class IncomeStatementResult internal constructor(
    val incomeChanges: List<InventoryIncomeStatementUiState.IncomeChange>,
    val incomeStatements: List<InventoryIncomeStatement>
)
