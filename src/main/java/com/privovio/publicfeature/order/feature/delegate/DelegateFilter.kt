/*
 * Defines the filter choices for the delegate list: each constant carries a display description
 * and its own predicate over DelegateItem. A caller keeps the items for which the chosen
 * constant's predicate returns true.
 */
package com.privovio.publicfeature.order.feature.delegate

import com.privovio.publicfeature.order.model.DelegateTransactionState
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem

/**
 * 篩選
 * @property description 敘述
 */
enum class DelegateFilter(val description: String) {
    /**
     * 全部委託
     */
    All(description = "全部委託") {
        // Accepts every item, so this filter leaves the list unchanged.
        override val predicate: (DelegateItem) -> Boolean = { true }
    },

    /**
     * 可刪改
     */
    Editable(description = "可刪改") {
        // An item counts as editable if any one of delete, price change or volume change is
        // allowed. It does not need all three.
        override val predicate: (DelegateItem) -> Boolean = {
            it.canDelete || it.canChangePrice || it.canChangeVolume
        }
    },

    /**
     * 全部成交
     */
    Success(description = "全部成交") {
        override val predicate: (DelegateItem) -> Boolean = {
            it.transactionState == DelegateTransactionState.AllDeal
        }
    },

    /**
     * 部分成交
     */
    Part(description = "部分成交") {
        override val predicate: (DelegateItem) -> Boolean = {
            it.transactionState == DelegateTransactionState.PartDeal
        }
    },

    /**
     * 已取消
     */
    Cancel(description = "已取消") {
        override val predicate: (DelegateItem) -> Boolean = {
            it.transactionState == DelegateTransactionState.DeleteSuccess
        }
    },

    /**
     * 委託失敗
     */
    Failure(description = "委託失敗") {
        // Two distinct states, DelegateFail and ReserveFail, both fall under this one failure
        // filter.
        override val predicate: (DelegateItem) -> Boolean = {
            it.transactionState == DelegateTransactionState.DelegateFail ||
                    it.transactionState == DelegateTransactionState.ReserveFail
        }
    };

    /**
     * Each constant must supply its own predicate. Adding a constant without one does not compile.
     */
    abstract val predicate: (DelegateItem) -> Boolean
}
