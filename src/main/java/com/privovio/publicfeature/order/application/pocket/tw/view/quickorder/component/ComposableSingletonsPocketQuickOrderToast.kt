package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.component

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data.PocketQuickOrderToastType

/**
 * 無法交易新興股
 */
internal val toastEmergingStockNotSupported: @Composable () -> Unit =
    {
        PocketQuickOrderToast(
            PocketQuickOrderToastType.EmergingStockNotSupported,
            "籌碼K線",
            {}
        )
    }

/**
 * 不支援的商品
 */
internal val toastCommodityNotSupported: @Composable () -> Unit =
    {
        PocketQuickOrderToast(
            PocketQuickOrderToastType.CommodityNotSupported,
            "籌碼K線",
            {}
        )
    }
