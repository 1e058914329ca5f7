/*
 * Shows every MarketOption entry as a label in a single-choice dialog and reports the chosen entry
 * back as a MarketOption. The entries list fixes both the label order and what each index means.
 * The selected option becomes its position for pre-selection, and a position reported by the
 * dialog is looked up in the same list before onOptionSelected runs.
 */
package com.privovio.publicfeature.order.feature.order.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 市場選項選擇對話框
 *
 * 此對話框允許使用者選擇市場的種類
 *
 * 使用獨立的 enum 來管理 UI 選項
 *
 * @param selectedOption 當前選中的市場選項
 * @param onOptionSelected 選項被選中時的回呼
 * @param onDismissRequest 對話框關閉時的回呼
 *
 * @see MarketOption 市場選項的 enum 定義
 */
@Composable
fun OrderMarketOptionDialog(
    selectedOption: MarketOption,
    onOptionSelected: (MarketOption) -> Unit,
    onDismissRequest: () -> Unit
) {
    val marketOptions = MarketOption.entries
    val marketTypes = marketOptions.map { it.displayValue }

    // 將選中的市場類型轉換為索引
    val selectedIndex = marketOptions.indexOf(selectedOption)

    // 使用 remember 快取 lambda
    val handleConfirm = remember<(Int) -> Unit>(marketOptions, onOptionSelected) {
        { index: Int ->
            // 防止索引越界
            marketOptions.getOrNull(index)?.let { marketType ->
                onOptionSelected(marketType)
            }
        }
    }

    // The lambda is rebuilt only when the entries list or onOptionSelected changes. An index
    // outside the list, such as -1 or the entry count, calls nothing.
    OrderSingleChoiceDialog(
        options = marketTypes,
        selectedIndex = selectedIndex,
        onOptionSelected = handleConfirm,
        onDismissRequest = onDismissRequest
    )
}

@ThemePreviews
@Composable
private fun OrderMarketOptionDialogPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        OrderMarketOptionDialog(
            selectedOption = MarketOption.MarketHour,
            onOptionSelected = {},
            onDismissRequest = {}
        )
    }
}
