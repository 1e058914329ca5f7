/*
 * Offers the price types allowed for the current share option in a single-choice dialog and turns
 * the chosen row into a fresh PriceOption. The item list is picked by ShareOption. That one list
 * drives the labels, the pre-selected index matched against the current option, and the mapping
 * from a reported index back to a new PriceOption.
 */
package com.privovio.publicfeature.order.feature.order.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.PriceOptionItem
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 下單價格類型選擇對話框
 *
 * 此對話框允許使用者選擇下單時的價格類型。
 *
 * 不同交易類型顯示不同的選項：
 * 零股交易：
 * - 限價
 * - 漲停
 * - 參考價
 * - 跌停
 *
 * 整股：
 * - 零股交易的所有選項
 * - 市價
 *
 * @param shareOption 當前選中的交易類型
 * @param currentPriceOption 當前選中的價格選項
 * @param onOptionSelected 選項被選中時的回呼
 * @param onDismissRequest 對話框關閉時的回呼
 *
 * @see PriceOption 價格選項的類別定義
 * @see ShareOption 交易類型
 */
@Composable
fun OrderPriceOptionDialog(
    shareOption: ShareOption,
    currentPriceOption: PriceOption,
    onOptionSelected: (PriceOption) -> Unit,
    onDismissRequest: () -> Unit
) {
    // 根據交易類型決定可用的價格選項
    val comments = when (shareOption) {
        // Odd lot offers four items, and board lot adds market price at index 4. Neither list
        // holds ClosePrice.
        ShareOption.OddLot -> listOf(
            // 零股交易不支持市價和收盤價
            PriceOptionItem.LimitPrice,
            PriceOptionItem.LimitUp,
            PriceOptionItem.ReferencePrice,
            PriceOptionItem.LimitDown,
        )

        ShareOption.BoardLot -> listOf(
            PriceOptionItem.LimitPrice,
            PriceOptionItem.LimitUp,
            PriceOptionItem.ReferencePrice,
            PriceOptionItem.LimitDown,
            PriceOptionItem.MarketPrice,
        )
    }

    // 將選中的價格選項轉換為索引
    val selectedIndex = comments.indexOfFirst {
        // Matching is by subtype only, so a LimitPrice with any typed value selects row 0. If
        // nothing matches, for example MarketPrice under OddLot or ClosePrice in either mode,
        // indexOfFirst gives -1.
        when (it) {
            PriceOptionItem.LimitPrice -> currentPriceOption is PriceOption.LimitPrice
            PriceOptionItem.LimitUp -> currentPriceOption is PriceOption.LimitUp
            PriceOptionItem.ReferencePrice -> currentPriceOption is PriceOption.ReferencePrice
            PriceOptionItem.LimitDown -> currentPriceOption is PriceOption.LimitDown
            PriceOptionItem.MarketPrice -> currentPriceOption is PriceOption.MarketPrice
            PriceOptionItem.ClosePrice -> currentPriceOption is PriceOption.ClosePrice
        }
    }

    // 提取價格選項的顯示文字
    val priceOptionLabels = comments.map { it.displayValue }

    // 使用 remember 快取 lambda
    val handleConfirm = remember<(Int) -> Unit>(comments, onOptionSelected) {
        { index: Int ->
            // 防止索引越界
            comments.getOrNull(index)?.let { option ->
                val priceOption = when (option) {
                    // Each pick builds a new option and never reads currentPriceOption. Choosing
                    // limit price again therefore yields an empty value, and a price typed before
                    // is not carried over.
                    PriceOptionItem.LimitPrice -> {
                        // 限價選項的輸入價格給空字串
                        PriceOption.LimitPrice(
                            value = ""
                        )
                    }

                    PriceOptionItem.LimitUp -> {
                        PriceOption.LimitUp()
                    }

                    PriceOptionItem.ReferencePrice -> {
                        PriceOption.ReferencePrice()
                    }

                    PriceOptionItem.LimitDown -> {
                        PriceOption.LimitDown()
                    }

                    PriceOptionItem.MarketPrice -> {
                        PriceOption.MarketPrice()
                    }

                    PriceOptionItem.ClosePrice -> {
                        PriceOption.ClosePrice()
                    }
                }
                // This runs only for an index inside the list, so -1 or an index past the last
                // item returns without a call. Trace: BoardLot with index 4 gives MarketPrice().
                onOptionSelected(priceOption)
            }
        }
    }

    // The handleConfirm passed here is cached by remember, which compares its keys with equals.
    // The list built anew on each recomposition therefore keeps the cached lambda while its items
    // match, and switching ShareOption changes the list and rebuilds the lambda.
    OrderSingleChoiceDialog(
        options = priceOptionLabels,
        selectedIndex = selectedIndex,
        onOptionSelected = handleConfirm,
        onDismissRequest = onDismissRequest
    )
}

/**
 * Both previews start from an empty limit price, which pre-selects row 0.
 */
@ThemePreviews
@Composable
private fun OrderPriceOptionDialogBoardLotPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        OrderPriceOptionDialog(
            shareOption = ShareOption.BoardLot,
            onOptionSelected = {},
            onDismissRequest = {},
            currentPriceOption = PriceOption.LimitPrice("")
        )
    }
}

/**
 * The odd-lot list has no market price row, so this preview shows four options.
 */
@ThemePreviews
@Composable
private fun OrderPriceOptionDialogOddLotPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        OrderPriceOptionDialog(
            shareOption = ShareOption.OddLot,
            onOptionSelected = {},
            onDismissRequest = {},
            currentPriceOption = PriceOption.LimitPrice("")
        )
    }
}
