/*
 * Holds a composable lambda that draws FeeSettingsContent from a fixed sample state with two empty
 * callbacks, so the content renders without live data.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.fee

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.domain.usecase.fee.data.RegularOrderType
import com.privovio.publicfeature.feature.inventory.view.edit.fee.data.FeeSettingsUiState

object ComposableSingletonsFeeSettingsBottomSheetKt {

    internal val lambda1: @Composable () -> Unit = {
        val state = FeeSettingsUiState(
            stockName = "我的庫存股-1",
            discount = "6",
            maxDiscount = "20",
            minDiscount = "1",
            orderType = RegularOrderType.FixedSingle(feeDiscount = 1.0),
            defaultValue = "1",
            rawFee = "0",
            rawMinFee = "0"
        )
        FeeSettingsContent(state,
            { },
            { })
    }
}
