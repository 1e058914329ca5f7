package com.privovio.publicfeature.datacenter.repository.broker.data

/**
 * 某個券商的設定
 * @param userId 使用者Id
 * @param brokerId 券商Id
 * @param subBrokerId 分公司Id
 * @param account 券商帳號
 * @param password 密碼
 * @param birthday 生日
 */
data class RepoBrokerAccount(
    val userId: String,
    val brokerId: String,
    val brokerName: String,
    val subBrokerId: String,
    val account: String,
    val password: String,
    val birthday: String
)
