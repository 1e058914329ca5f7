/*
 * Creates an account by mapping the use case's own invest type to the repository request's invest
 * type and calling createAccount on the compute dispatcher. runCatching turns any thrown error
 * into a failed Result, including a repository failure rethrown by getOrThrow.
 */
package com.privovio.commoditytrading.virtual.domain.tw.usecase.account

import com.privovio.commoditytrading.virtual.domain.tw.repository.account.TwAccountRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.create.data.TwRepoCreateAccountReq
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * 建立帳戶api
 */
class TwCreateAccountUseCase(
    private val accountRepository: TwAccountRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 建立帳戶
     * @param request [TwCreateAccountUseCase.Request]
     */
    suspend operator fun invoke(request: Request): Result<Unit> {
        return withContext(dispatcher.compute()) {
            runCatching {
                // The when covers both sealed subtypes without an else branch, so adding a subtype
                // forces a new mapping branch here.
                val accountInvestType = when (request.accountInvestType) {
                    Request.AccountInvestType.FuturesAndOptions -> TwRepoCreateAccountReq.AccountInvestType.FuturesAndOptions
                    Request.AccountInvestType.Money -> TwRepoCreateAccountReq.AccountInvestType.Money
                }
                // The second argument is always 0L here, and getOrThrow rethrows a failed
                // repository Result so runCatching reports it.
                accountRepository.createAccount(TwRepoCreateAccountReq(accountInvestType, 0L)).getOrThrow()
                Unit
            }
        }
    }

    data class Request(
        val accountInvestType: AccountInvestType
    ) {
        sealed class AccountInvestType {
            object Money : AccountInvestType() // 股票
            object FuturesAndOptions : AccountInvestType() // 期貨暨選擇權
        }

    }
}
