/*
 * Maps backend tag strings to a buy, sell or unknown transaction kind and on to the backend
 * TransactionType; valueOf reads tags through all, and toBackendTransactionType converts back.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.data

import com.privovio.backend2.brokerdatatransmission.service.api.TransactionType

/**
 * 交易種類
 * [tag] 後端指定的tag
 */
sealed class RepoTransactionType private constructor(val tag: String) {
    data object UnKnown : RepoTransactionType("")
    data object Buy : RepoTransactionType("0")
    data object Sell : RepoTransactionType("1")

    companion object {
        internal val all
            get() = listOf(Buy, Sell, UnKnown)

        /**
         * Any tag matching no entry falls back to UnKnown instead of failing.
         */
        internal fun valueOf(value: String): RepoTransactionType {
            return all.find { it.tag == value } ?: UnKnown
        }

        internal fun RepoTransactionType.toBackendTransactionType(): TransactionType? {
            return when (this) {
                Sell -> TransactionType.Sell
                Buy -> TransactionType.Buy
                // UnKnown has no backend counterpart, so callers must handle null.
                UnKnown -> null
            }
        }
    }
}
