package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementUiState

/**
 * Income changes together with the income statements they were computed alongside;
 * consumed by [IncomeStatementLoader].
 */
class IncomeSnapshot internal constructor(
    val incomeChanges: List<InventoryIncomeStatementUiState.IncomeChange>,
    val incomeStatements: List<InventoryIncomeStatement>
)
