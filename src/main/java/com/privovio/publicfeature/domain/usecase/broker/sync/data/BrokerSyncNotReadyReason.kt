package com.privovio.publicfeature.domain.usecase.broker.sync.data

/**
 * 券商未準備好的原因
 */
sealed class BrokerSyncNotReadyReason {
    /**
     * 缺少生日資料
     */
    data object MissingBirthday : BrokerSyncNotReadyReason()
}
