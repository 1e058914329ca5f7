/*
 * Declares a suspending lookup of one bank account's balance whose success or failure comes back
 * wrapped in a Result.
 */
package com.privovio.pocket_domain.common.repository.bankbalance

import com.privovio.pocket_domain.common.repository.bankbalance.data.RepoGetBankBalanceReq
import com.privovio.pocket_domain.common.repository.bankbalance.data.RepoGetBankBalanceRes

interface BankBalanceRepository {
    suspend fun getBankBalance(
        request: RepoGetBankBalanceReq
    ): Result<RepoGetBankBalanceRes>
}
