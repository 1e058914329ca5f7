/*
 * Models buy, sell and unknown transactions as a sealed class of data objects. Extension functions
 * in the companion convert them to and from RepoTransactionType.
 */
package com.privovio.publicfeature.domain.usecase.inventory.data

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTransactionType

/**
 * 交易類型
 */
sealed class TransactionType {

    /**
     * 買入
     */
    data object Buy : TransactionType()

    /**
     * 賣出
     */
    data object Sell : TransactionType()

    /**
     * 未知
     */
    data object Unknown : TransactionType()

    /**
     * These converters are member extensions of the companion. Callers need
     * TransactionType.Companion in scope as a receiver, for example inside with(TransactionType) {
     * ... }.
     */
    companion object {

        /**
         * [RepoTransactionType]轉換為[TransactionType]
         */
        internal fun RepoTransactionType.toUseCaseType(): TransactionType {
            return when (this) {
                RepoTransactionType.Buy -> Buy
                RepoTransactionType.Sell -> Sell
                // The repository constant is spelled UnKnown, while the object here is Unknown.
                RepoTransactionType.UnKnown -> Unknown
            }
        }

        /**
         * [TransactionType]轉換為[RepoTransactionType]
         */
        internal fun TransactionType.toRepoType(): RepoTransactionType {
            // The when over the sealed class is exhaustive, so a new subclass fails to compile
            // until it is mapped here.
            return when (this) {
                Buy -> RepoTransactionType.Buy
                Sell -> RepoTransactionType.Sell
                Unknown -> RepoTransactionType.UnKnown
            }
        }
    }
}
