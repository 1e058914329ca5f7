/*
 * Reads the access token and current account name from the user repository and asks the bank
 * balance repository for that account's balance. It then copies the four fields of the repository
 * response into the use case's own Response type. All work runs on the compute dispatcher. Any
 * error comes back as a failed Result, including a failed repository Result that getOrThrow
 * rethrows.
 */
package com.privovio.pocket_domain.tw.usecase.bankbalance

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.repository.bankbalance.BankBalanceRepository
import com.privovio.pocket_domain.common.repository.bankbalance.data.RepoGetBankBalanceReq
import com.privovio.pocket_domain.tw.repository.pocketuser.TwPocketUserRepository
import kotlinx.coroutines.withContext

/**
 * 獲取綁定的銀行帳戶餘額
 */
class TwGetBankBalanceUseCase(
    private val userRepository: TwPocketUserRepository,
    private val bankBalanceRepository: BankBalanceRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) {

    suspend operator fun invoke(): Result<Response> = withContext(dispatcher.compute()) {
        try {
            val token = userRepository.accessToken
            // With no current account, the request still goes out with an empty account name
            // rather than failing early.
            val bankAccountName = userRepository.currentAccount?.name ?: ""
            val req = RepoGetBankBalanceReq(
                account = bankAccountName,
                accessToken = token,
            )
            val res = bankBalanceRepository.getBankBalance(request = req).getOrThrow()
            Result.success(
                Response(
                    code = res.code,
                    name = res.name,
                    account = res.account,
                    balance = res.balance,
                )
            )
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    data class Response(
        val code: String,
        val name: String,
        val account: String,
        val balance: String,
    )
}
