package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementUiState
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime

/**
 * Map a single "yyyyMMdd" -> totalIncome entry into the IncomeChange domain object.
 * Returns null when the key fails to parse, so malformed keys are filtered out.
 */
internal object IncomeChangeMapper {
    /**
     * The elvis return exits before IncomeChange is built, so an unparseable key yields null. The
     * value is passed through unchanged.
     */
    operator fun invoke(entry: Map.Entry<String, Long>): InventoryIncomeStatementUiState.IncomeChange? {
        return InventoryIncomeStatementUiState.IncomeChange(
            entry.key.tryToParseToTaiwanTime("yyyyMMdd")?.timeInMillis ?: return null,
            entry.value
        )
    }
}
