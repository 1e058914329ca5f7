package com.privovio.publicfeature.datacenter.repository.dtno.dtno18928743.data

/**
 * @param subBrokerId 分點代碼
 * @param subBrokerName 分點名稱
 * @param brokerId 券商代號
 * @param brokerName 券商名稱
 */
data class Dtno18928743(
    val subBrokerId: String,
    val subBrokerName: String,
    val brokerId: String,
    val brokerName: String
)
