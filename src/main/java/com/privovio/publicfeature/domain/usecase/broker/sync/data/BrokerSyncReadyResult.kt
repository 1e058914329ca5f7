/*
 * Reports whether one broker is ready to sync, carrying its id and name either way; NotReady adds
 * the reason.
 */
package com.privovio.publicfeature.domain.usecase.broker.sync.data

/**
 * 券商狀態檢查結果
 */
sealed class BrokerSyncReadyResult {
    /**
     * Abstract here so callers read the id and name without matching on the subtype.
     */
    abstract val brokerId: String
    abstract val brokerName: String

    /**
     * 券商已準備好
     */
    data class Ready(
        override val brokerId: String,
        override val brokerName: String
    ) : BrokerSyncReadyResult()

    /**
     * 券商未準備好
     * @param reason 未準備好的原因
     */
    data class NotReady(
        override val brokerId: String,
        override val brokerName: String,
        val reason: BrokerSyncNotReadyReason
    ) : BrokerSyncReadyResult()
}
