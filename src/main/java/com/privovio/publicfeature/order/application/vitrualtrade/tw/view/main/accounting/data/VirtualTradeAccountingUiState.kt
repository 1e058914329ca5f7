package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.accounting.data

import java.math.BigDecimal

/**
 * 虛擬交易-帳務資訊 UI 狀態
 *
 * @property accountSummaryState 帳戶整體狀態的資料狀態
 */
data class VirtualTradeAccountingUiState(
    val accountSummaryState: AccountSummaryState = AccountSummaryState.Pending
) {
    /**
     * Pending is the default before any request is made. Each Success amount is nullable on its
     * own, so the UI must handle any one of them being missing.
     */
    sealed class AccountSummaryState {
        /**
         * 準備中
         *
         */
        object Pending : AccountSummaryState()

        /**
         * 資料讀取中
         *
         */
        object Loading : AccountSummaryState()

        /**
         * 帳戶整體狀態的資料狀態-無錯誤
         *
         * @property totalReturn 總損益
         * @property totalRoi 總報酬率
         * @property cashBalance 現金餘額
         * @property securitiesAssets 持股資產
         */
        data class Success(
            val totalReturn: BigDecimal?,
            val totalRoi: BigDecimal?,
            val cashBalance: BigDecimal?,
            val securitiesAssets: BigDecimal?,
        ) : AccountSummaryState()

        /**
         * 帳戶整體狀態的資料狀態-有錯誤
         *
         * @property message 錯誤訊息
         * @property exception 錯誤由來
         */
        data class Failure(
            val message: String?,
            val exception: Throwable
        ) : AccountSummaryState()
    }
}
