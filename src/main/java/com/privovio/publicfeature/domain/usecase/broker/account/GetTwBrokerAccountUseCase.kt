/*
 * Looks up the current user's member id, then fetches that member's broker account list from the
 * repository and maps it to use-case BrokerAccount values, all on the compute dispatcher. A
 * failure in either step comes back as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.broker.account

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.broker.tw.account.TwBrokerAccountRepository
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerAccount
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import kotlinx.coroutines.withContext

class GetTwBrokerAccountUseCase(
    private val getUserInformationUseCase: GetUserInformationUseCase,
    private val twBrokerAccountRepository: TwBrokerAccountRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(
        val brokerAccountList: List<BrokerAccount>
    )

    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val memberId: String = getUserInformationUseCase().getOrThrow().memberId
            // An empty member id skips the repository call and succeeds with an empty account
            // list.
            if (memberId.isEmpty()) {
                Response(brokerAccountList = emptyList())
            } else {
                val list = twBrokerAccountRepository.getBrokerAccountList(memberId).getOrThrow()
                // Entries whose conversion returns null are dropped, so the response can hold
                // fewer accounts than the repository returned.
                Response(list.mapNotNull { with(BrokerAccount) { it.toUseCaseAccount() } })
            }
        }
    }

}
