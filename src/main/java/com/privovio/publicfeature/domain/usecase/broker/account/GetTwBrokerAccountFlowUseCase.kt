/*
 * Turns the stream of the current user's information into a stream of that user's broker accounts.
 * Each member id from the user repository picks what is emitted: an empty list when the id is
 * empty, or else the account list flow for that id. The list is converted to use-case accounts,
 * and all upstream work runs on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.broker.account

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.broker.tw.account.TwBrokerAccountRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetTwBrokerAccountFlowUseCase(
    private val userRepository: UserRepository,
    private val twBrokerAccountRepository: TwBrokerAccountRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * flatMapLatest cancels the previous member's account subscription when a new id arrives, so a
     * user switch stops the old accounts from being emitted.
     */
    operator fun invoke(): Flow<Response> = getUserIdFlow()
        .flatMapLatest { userId ->
            // No signed-in member: no broker accounts
            if (userId.isEmpty()) {
                flowOf(Response(emptyList()))
            } else {
                // mapNotNull drops entries whose conversion returns null, so the result can be
                // shorter than the repository list.
                twBrokerAccountRepository.getBrokerAccountListFlow(userId).map { repoBrokerAccountList ->
                    Response(repoBrokerAccountList.mapNotNull { with(BrokerAccount) { it.toUseCaseAccount() } })
                }
            }
        }
        .flowOn(dispatcherProvider.compute())

    private fun getUserIdFlow(): Flow<String> {
        val userInformationFlow = userRepository.userInformationFlow
        // A null user information becomes the empty id, which invoke treats as signed out.
        return userInformationFlow.map { userInformation -> userInformation?.memberId.orEmpty() }
    }

    data class Response(val brokerAccountList: List<BrokerAccount>)
}
