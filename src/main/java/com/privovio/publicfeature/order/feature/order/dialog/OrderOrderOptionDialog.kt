/*
 * Lists every OrderOption entry by its display value in a single-choice dialog and pre-selects the
 * current one by its position. A reported position is mapped back to an OrderOption for
 * onOptionSelected, while dismissal is passed straight through.
 */
package com.privovio.publicfeature.order.feature.order.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.order.feature.order.data.OrderOption
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 改單/刪單選項選擇對話框
 *
 * 此對話框允許使用者選擇改單或刪單操作,並預選當前的狀態
 *
 * 使用獨立的 enum 來管理 UI 選項
 *
 * @param selectedOption 當前選中的訂單操作選項
 * @param onOptionSelected 選項被選中時的回呼
 * @param onDismissRequest 對話框關閉時的回呼
 *
 * @see OrderOption 訂單操作選項的 enum 定義
 */
@Composable
fun OrderOrderOptionDialog(
    selectedOption: OrderOption,
    onOptionSelected: (OrderOption) -> Unit,
    onDismissRequest: () -> Unit
) {
    // 將選項列表轉換為 OrderOption 列表
    val optionTypes = OrderOption.entries
    // The labels keep the entries' order, so dialog index i always stands for entry i.
    val optionLabels = optionTypes.map { it.displayValue }

    // 將選中的選項轉換為索引
    val selectedIndex = optionTypes.indexOf(selectedOption)

    //  使用 remember 快取 lambda
    val handleConfirm = remember(optionTypes, onOptionSelected) {
        { index: Int ->
            // 防止索引越界
            optionTypes.getOrNull(index)?.let { optionType ->
                onOptionSelected(optionType)
            }
            // Ending with Unit gives the lambda the type (Int) -> Unit instead of the (Int) ->
            // Unit? that the ?.let would produce, the same type the market dialog states
            // explicitly. A position with no entry is ignored.
            Unit
        }
    }

    OrderSingleChoiceDialog(
        options = optionLabels,
        selectedIndex = selectedIndex,
        onOptionSelected = handleConfirm,
        onDismissRequest = onDismissRequest
    )
}

@ThemePreviews
@Composable
private fun OrderOrderOptionDialogPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        OrderOrderOptionDialog(
            selectedOption = OrderOption.Rod,
            onOptionSelected = {},
            onDismissRequest = {}
        )
    }
}
