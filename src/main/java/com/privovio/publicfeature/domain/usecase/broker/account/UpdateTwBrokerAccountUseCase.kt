/*
 * Sends the given broker accounts to the repository for the current user. It first resolves the
 * member id from user information. It then converts each domain BrokerAccount to the repository
 * form. The result is wrapped in a Result.
 */
package com.privovio.publicfeature.domain.usecase.broker.account

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.broker.tw.account.TwBrokerAccountRepository
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerAccount
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import kotlinx.coroutines.withContext

/**
 * 更新券商帳號
 *
 */
class UpdateTwBrokerAccountUseCase constructor(
    private val getUserInformationUseCase: GetUserInformationUseCase,
    private val twBrokerAccountRepository: TwBrokerAccountRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val brokerAccountList: List<BrokerAccount>
    )

    /**
     * Switches to the dispatcher from compute() for the whole call.
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // If the user lookup fails, getOrThrow throws here and runCatching returns that
            // failure, so the repository is never called.
            val memberId = getUserInformationUseCase().getOrThrow().memberId
            // Order is kept, and an empty request still produces an empty list that is sent.
            val repoList = request.brokerAccountList.map { brokerAccount ->
                with(BrokerAccount) { brokerAccount.toRepoAccount() }
            }
            // A failed repository Result is rethrown and becomes this call's failure. Success
            // yields Unit.
            twBrokerAccountRepository.updateBrokerAccountsByUserId(
                userId = memberId,
                accounts = repoList
            ).getOrThrow()
        }
    }
}
