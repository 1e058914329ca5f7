/*
 * Translates broker account records between the repository and use-case layers. The inbound
 * mapping drops records with an empty broker id by returning null. The outbound mapping copies all
 * seven fields unchanged, and the list helper applies it to each element.
 */
package com.privovio.publicfeature.domain.usecase.broker.data

import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerAccount

/**
 * 使用者可能會有多筆券商帳號
 *
 * @property userId 帳號 uuid
 * @property brokerId 券商代號
 * @property brokerName 券商名稱
 * @property subBrokerId 分公司代號
 * @property account 帳號
 * @property password 密碼
 * @property birthday 生日
 */
data class BrokerAccount(
    val userId: String,
    val brokerId: String,
    val brokerName: String,
    val subBrokerId: String,
    val account: String,
    val password: String,
    val birthday: String
) {
    internal companion object {

        internal fun RepoBrokerAccount.toUseCaseAccount(): BrokerAccount? {
            // Inside run, this is the non-empty brokerId string, so the other fields are read
            // through the labelled receiver. An empty brokerId skips run and yields null.
            return this.brokerId.takeIf { it.isNotEmpty() }?.run {
                BrokerAccount(
                    userId = this@toUseCaseAccount.userId,
                    brokerId = this,
                    brokerName = this@toUseCaseAccount.brokerName,
                    subBrokerId = this@toUseCaseAccount.subBrokerId,
                    account = this@toUseCaseAccount.account,
                    password = this@toUseCaseAccount.password,
                    birthday = this@toUseCaseAccount.birthday
                )
            }
        }

        internal fun BrokerAccount.toRepoAccount(): RepoBrokerAccount {
            return RepoBrokerAccount(
                userId = userId,
                brokerId = brokerId,
                brokerName = brokerName,
                subBrokerId = subBrokerId,
                account = account,
                password = password,
                birthday = birthday
            )
        }

        /**
         * Keeps size and order, so an empty list maps to an empty list and no entry is filtered
         * out.
         */
        internal fun List<BrokerAccount>.mapToRepoBrokerAccounts(): List<RepoBrokerAccount> {
            return map { it.toRepoAccount() }
        }
    }
}
