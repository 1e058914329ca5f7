/*
 * Input for getBankBalance: the account to query and the caller's access token.
 */
package com.privovio.pocket_domain.common.repository.bankbalance.data

data class RepoGetBankBalanceReq(
    val account: String,
    val accessToken: String
)
