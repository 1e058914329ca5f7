package com.privovio.publicfeature.datacenter.repository.dtno.dtno13852351.data

/**
 * 前十大 5/20 日損益
 */
data class Dtno13852351(
    /**
     * 券商代碼
     */
    val brokerId: String,
    /**
     * 券商名稱
     */
    val brokerName: String,
    /**
     * 券商類型
     */
    val brokerType: Dtno13852351BrokerType,
    /**
     * 5日損益
     */
    val profitAndLoss5Day: Double,
    /**
     * 20日損益
     */
    val profitAndLoss20Day: Double,
)
