/*
 * Shows every TradeOption entry by its localized name in a single-choice dialog and reports the
 * row the user picks back as a TradeOption. It converts between enum entries and list positions on
 * the way into and out of OrderSingleChoiceDialog.
 */
package com.privovio.publicfeature.order.feature.order.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 交易選項對話框
 */
@Composable
fun OrderTradeOptionDialog(
    selectedOption: TradeOption,
    onOptionSelected: (TradeOption) -> Unit,
    onDismissRequest: () -> Unit
) {
    val list = TradeOption.entries
    val options = list.map {
        stringResource(it.nameId)
    }
    // selectedOption is always one of the entries, so this is its position, which lines up with
    // its label in options.
    val indexOfSelected = list.indexOf(selectedOption)
    // The lambda stays the same across recompositions until list or onOptionSelected changes. An
    // index outside the list is dropped without a callback.
    val selectedOptionChange:(Int) -> Unit = remember(list, onOptionSelected) {
        { index ->
            val tradeOption = list.getOrNull(index)
            if (tradeOption != null) {
                onOptionSelected(tradeOption)
            }
        }
    }
    OrderSingleChoiceDialog(
        options = options,
        selectedIndex = indexOfSelected,
        onOptionSelected = selectedOptionChange,
        onDismissRequest = onDismissRequest
    )
}

@Preview
@Composable
private fun OrderTradeOptionDialogPreview(){
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {

    }
}
