/*
 * Buckets a position's holding period into one of four trade types, then gives each type a display
 * label resource and a colour. A deal point's holding days come from the gap between its trade
 * date and its buy trade date. getFromHoldingDays turns that count into a type, and textResId and
 * getColor turn the type into the text and colour the offset view shows. Only None has no label,
 * so callers of textResId must handle null.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.data

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.data.BrokerInventoryDealPoint
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF36A9EA
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD73152
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9A516
import com.privovio.publicfeature.utils.android.extension.getDaysDifferent

/**
 * 交易類別(僅支援現股)
 */
sealed class InventoryOffsetTradeType {
    data object None : InventoryOffsetTradeType()
    data object Short : InventoryOffsetTradeType()
    data object Swing : InventoryOffsetTradeType()
    data object Long : InventoryOffsetTradeType()

    companion object {

        /**
         * 以持有天數取得交易類別
         *
         * #### 規則:
         *  - 當持有天數 < 0, 回傳 [InventoryOffsetTradeType.None]
         *  - 當持有天數 in [0..14] , 回傳 [InventoryOffsetTradeType.Short]
         *  - 當持有天數 in (14..365] , 回傳 [InventoryOffsetTradeType.Swing]
         *  - 當持有天數 > 365 , 回傳 [InventoryOffsetTradeType.Long]
         * @param holdingDays 持有天數
         * @return 以持有天數對應的交易類別
         */
        fun getFromHoldingDays(holdingDays: kotlin.Long): InventoryOffsetTradeType {
            // The thresholds are tested from largest to smallest, so the order of the branches
            // matters. For example, 20 days fails > 365, passes > 14 and gives Swing. Exactly 365
            // gives Swing, 14 and 0 give Short, and -1 gives None. If Short came first, every
            // non-negative count would become Short.
            return when {
                holdingDays > 365 -> Long
                holdingDays > 14 -> Swing
                holdingDays >= 0 -> Short
                else -> None
            }
        }
    }
}

/**
 * 取得交易類別對應的文案資源
 * @return 要給系統解析的動態文字資源Id
 */
internal val InventoryOffsetTradeType.textResId: Int?
    get() {
        return when (this) {
            // None returns null rather than a resource id, so the view has no label text to show
            // for it.
            InventoryOffsetTradeType.None -> null
            InventoryOffsetTradeType.Short -> R.string.public_feature_feature_inventory_offset_statement_trade_attribute_short
            InventoryOffsetTradeType.Swing -> R.string.public_feature_feature_inventory_offset_statement_trade_attribute_swing
            InventoryOffsetTradeType.Long -> R.string.public_feature_feature_inventory_offset_statement_trade_attribute_long
        }
    }

internal fun InventoryOffsetTradeType.getColor(): Color {
    return when (this) {
        // None falls back to plain white instead of one of the theme colours used for the three
        // real trade types.
        InventoryOffsetTradeType.None -> Color.White
        InventoryOffsetTradeType.Short -> ColorFFD73152
        InventoryOffsetTradeType.Swing -> ColorFFF9A516
        InventoryOffsetTradeType.Long -> ColorFF36A9EA
    }
}

internal fun BrokerInventoryDealPoint.getInventoryOffsetTradeType(): InventoryOffsetTradeType {
    // The holding days come from getDaysDifferent between tradeDate and buyTradeDate. A negative
    // result maps to None.
    val daysDifferent = this.tradeDate.getDaysDifferent(buyTradeDate)

    return InventoryOffsetTradeType.getFromHoldingDays(daysDifferent)
}
