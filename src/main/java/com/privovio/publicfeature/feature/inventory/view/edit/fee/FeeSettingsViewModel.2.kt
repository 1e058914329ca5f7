/*
 * Converts between the fee settings domain model and the text-based edit UI state, in both
 * directions. applySettings formats each amount as display text with at most one fraction digit
 * and marks the state Loaded. toTradeFeeSettings parses that text back and falls back to 0.0 for
 * anything that does not parse. The discount is shown as the digits after "0.", and the two
 * private helpers undo each other for values strictly between 0 and 1.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.fee

import com.privovio.publicfeature.domain.usecase.fee.data.RegularOrderType
import com.privovio.publicfeature.domain.usecase.fee.data.TradeFeeSettings
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.inventory.view.edit.fee.data.FeeSettingsUiState
import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.math.BigDecimal

/**
 * 套用 [TradeFeeSettings] 至 [FeeSettingsUiState]，依定期定額類型取出三個金額並轉為顯示字串
 */
internal fun FeeSettingsUiState.applySettings(
    settings: TradeFeeSettings
): FeeSettingsUiState {
    // Each regular-order variant carries only some of the three amounts, and the missing ones are
    // filled with 0.0. For example, SameAsTrade(minFee = 20.0) yields (0.0, 20.0, 0.0).
    val (fixFeeLimit, minFee, fixFee) = when (val rop = settings.regularOrderType) {
        is RegularOrderType.FixedSingle -> Triple(rop.fixFeeLimit, 0.0, 0.0)
        is RegularOrderType.SameAsTrade -> Triple(0.0, rop.minFee, 0.0)
        is RegularOrderType.NonFixedCustom -> Triple(rop.fixFeeLimit, 0.0, rop.fixFee)
    }
    // The full selected variant is stored so that toTradeFeeSettings can later choose the same
    // variant.
    return copy(
        tradeFeeDiscount = settings.tradeFeeDiscount.toDiscountDisplay(),
        tradeBoardMinFee = settings.tradeBoardMinFee.toNumberFormat(minFractionDigits = 0, maxFractionDigits = 1),
        tradeOddLotMinFee = settings.tradeOddLotMinFee.toNumberFormat(minFractionDigits = 0, maxFractionDigits = 1),
        selectedRegularOrderType = settings.regularOrderType,
        regularOrderFixFeeLimit = fixFeeLimit.toNumberFormat(minFractionDigits = 0, maxFractionDigits = 1),
        regularOrderMinFee = minFee.toNumberFormat(minFractionDigits = 0, maxFractionDigits = 1),
        regularOrderFixFee = fixFee.toNumberFormat(minFractionDigits = 0, maxFractionDigits = 1),
        workingState = WorkingState.Loaded
    )
}

/**
 * 轉換為 [TradeFeeSettings]
 */
internal fun FeeSettingsUiState.toTradeFeeSettings(brokerId: String): TradeFeeSettings {
    // Only the variant of selectedRegularOrderType is used. Its amounts are rebuilt from the text
    // fields, so "" or "abc" becomes 0.0, and fields the variant lacks, such as regularOrderFixFee
    // for FixedSingle, are dropped.
    val regularOrderType: RegularOrderType = when (selectedRegularOrderType) {
        is RegularOrderType.FixedSingle -> RegularOrderType.FixedSingle(
            fixFeeLimit = regularOrderFixFeeLimit.toDoubleOrNull() ?: 0.0
        )
        is RegularOrderType.SameAsTrade -> RegularOrderType.SameAsTrade(
            minFee = regularOrderMinFee.toDoubleOrNull() ?: 0.0
        )
        is RegularOrderType.NonFixedCustom -> RegularOrderType.NonFixedCustom(
            fixFeeLimit = regularOrderFixFeeLimit.toDoubleOrNull() ?: 0.0,
            fixFee = regularOrderFixFee.toDoubleOrNull() ?: 0.0
        )
    }
    // allowEveryDayTrade is always true here, whatever the UI state holds.
    return TradeFeeSettings(
        brokerId = brokerId,
        tradeFeeDiscount = tradeFeeDiscount.fromDiscountDisplay(),
        tradeBoardMinFee = tradeBoardMinFee.toDoubleOrNull() ?: 0.0,
        tradeOddLotMinFee = tradeOddLotMinFee.toDoubleOrNull() ?: 0.0,
        regularOrderType = regularOrderType,
        allowEveryDayTrade = true
    )
}

/**
 * 折扣顯示格式：去掉開頭的 "0."，e.g. 0.65 -> "65"
 * 不在 (0, 1) 之間時顯示空字串
 */
private fun Double.toDiscountDisplay(): String {
    // Values outside (0, 1), including exactly 0.0 and 1.0, display as an empty field.
    if (this <= 0.0 || this >= 1.0) return ""
    // Converting through toString and BigDecimal gives plain decimal digits, e.g. 0.65 -> "0.65"
    // -> "65".
    return BigDecimal(toString()).stripTrailingZeros().toPlainString().removePrefix("0.")
}

/**
 * 由顯示格式還原折扣，e.g. "65" -> 0.65
 * 空白或無法解析時為 0.0
 */
private fun String.fromDiscountDisplay(): Double {
    // A blank field means no discount and maps to 0.0.
    if (isBlank()) return 0.0
    // Prefixing "0." reads the digits as a fraction, e.g. "65" -> 0.65 and "5" -> 0.5. Text that
    // still fails to parse, such as "6.5" becoming "0.6.5", yields 0.0.
    return "0.$this".toDoubleOrNull() ?: 0.0
}
