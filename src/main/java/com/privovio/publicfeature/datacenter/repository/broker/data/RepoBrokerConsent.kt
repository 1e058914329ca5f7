package com.privovio.publicfeature.datacenter.repository.broker.data

/**
 * 查詢是否簽署券商的同意書
 */
data class RepoBrokerConsent(
    val brokerId: String,
    val isSigned: Boolean
)
