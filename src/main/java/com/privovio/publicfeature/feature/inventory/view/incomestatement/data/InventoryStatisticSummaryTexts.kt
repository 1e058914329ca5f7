/*
 * Holds four ready-formatted summary strings together with one TextUnit font size for their
 * values.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.data

import androidx.compose.ui.unit.TextUnit

data class InventoryStatisticSummaryTexts(
    val todayIncomeText: String,
    val totalIncomeText: String,
    val marketValueText: String,
    val costText: String,
    val valueFontSize: TextUnit,
)
