package com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data

import com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning.data.SettlementWarningItem

/**
 * 下單主頁的狀態
 *
 * @property orderMode 下單模式
 * @property pendingSettlementWarning pending 集保提醒
 */
data class PocketOrderMainUiState(
    val orderMode: PocketOrderMode = PocketOrderMode.None,
    val pendingSettlementWarning: List<SettlementWarningItem>? = null
)
