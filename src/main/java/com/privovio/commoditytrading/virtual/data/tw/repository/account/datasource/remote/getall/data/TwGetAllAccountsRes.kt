/*
 * Holds the result of fetching all accounts: one list of account records, each with its ids, name,
 * type fields and delete flag.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.getall.data

import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwAccountPayType
import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwAccountType

internal data class TwGetAllAccountsRes(
    val accounts: List<Account>
) {
    internal data class Account(
        val accountId: Long,
        val name: String,
        val groupId: Long,
        val memberId: Long,
        val accountType: DataTwAccountType?,
        val accountPayType: DataTwAccountPayType?,
        val isDelete: Boolean
    )
}
