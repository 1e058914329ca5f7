/*
 * Holds the accounting screen's state as one immutable data class with four independent
 * sub-states. The bank balance and the recent settlements can each be Pending, Loading, Success or
 * Failure. The stock draw and stock save operations can each be Idle, Loading, Success or Failure.
 * Since every property is a val, a change means building a new instance, for example with copy,
 * that replaces one sub-state.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.accounting.data

import com.privovio.publicfeature.order.usecase.pocket.tw.accounting.PocketSettlement
import java.math.BigDecimal

/**
 * The defaults put both loaded values in Pending and both operations in Idle, so
 * PocketAccountingUiState() is the starting state. A bank balance Success always has a balance,
 * and afterSettlementBalance stays null unless given; its Failure keeps an optional message beside
 * the throwable. A recent settlement Success holds a list that may be empty. The operation Success
 * states carry no data, and only their Failure cases keep the error.
 */
internal data class PocketAccountingUiState(
    val bankBalanceState: BankBalanceState = BankBalanceState.Pending,
    val recentSettlementState: RecentSettlementState = RecentSettlementState.Pending,
    val stockDrawWorkingState: StockDrawWorkingState = StockDrawWorkingState.Idle,
    val stockSaveWorkingState: StockSaveWorkingState = StockSaveWorkingState.Idle,
) {

    /** 銀行餘額 */
    internal sealed class BankBalanceState {

        /** 已初始化狀態 */
        object Pending : BankBalanceState()

        /**
         * 載入中
         */
        object Loading : BankBalanceState()

        /**
         * 成功取得銀行餘額資料
         * @param balance 銀行餘額
         * @param afterSettlementBalance 結算後的銀行餘額
         */
        data class Success(
            val balance: BigDecimal,
            val afterSettlementBalance: BigDecimal? = null
        ) : BankBalanceState()

        /**
         * 取得銀行餘額資料失敗
         *
         * @param exception 錯誤資訊物件
         * @param message 錯誤訊息
         */
        data class Failure(
            val message: String?,
            val exception: Throwable
        ) : BankBalanceState()
    }

    /**最新結算資料 */
    internal sealed class RecentSettlementState {

        /** 已初始化狀態 */
        object Pending : RecentSettlementState()

        /**
         * 載入中
         */
        object Loading : RecentSettlementState()
        /**
         * 成功取得最新結算資料
         * @param result 最新結算資料
         */
        data class Success(val result: List<PocketSettlement>) : RecentSettlementState()
        /**
         * 取得結算資料失敗
         *
         * @param exception 錯誤資訊物件
         */
        data class Failure(val exception: Throwable) : RecentSettlementState()
    }

    /** 中獎出庫操作狀態 */
    internal sealed class StockDrawWorkingState {

        /**
         * 尚未操作
         */
        object Idle : StockDrawWorkingState()

        /**
         * 出庫中
         */
        object Loading : StockDrawWorkingState()

        /**
         * 出庫成功
         */
        object Success : StockDrawWorkingState()

        /**
         * 出庫失敗
         */
        data class Failure(val error: Throwable) : StockDrawWorkingState()
    }

    /** 中獎入庫操作狀態 */
    internal sealed class StockSaveWorkingState {

        /**
         * 尚未操作
         */
        object Idle : StockSaveWorkingState()

        /**
         * 操作中
         */
        object Loading : StockSaveWorkingState()

        /**
         * 操作成功
         */
        object Success : StockSaveWorkingState()

        /**
         * 操作失敗
         */
        data class Failure(val error: Throwable) : StockSaveWorkingState()
    }
}
