package com.privovio.publicfeature.domain.usecase.broker.sync

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.broker.tw.TwBrokerRepository
import com.privovio.publicfeature.domain.model.broker.Broker
import com.privovio.publicfeature.domain.usecase.broker.account.GetTwBrokerAccountUseCase
import com.privovio.publicfeature.domain.usecase.broker.sync.data.BrokerSyncNotReadyReason
import com.privovio.publicfeature.domain.usecase.broker.sync.data.BrokerSyncReadyResult
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Check whether the given broker is ready to perform broker sync.
 *
 * @param twBrokerRepository used to retrieve broker data.
 * @param getTwBrokerAccountUseCase used to retrieve user's broker accounts.
 * @param dispatcherProvider An injectable dispatcher provider, which is of type [DispatcherProvider]
 * and defaults to [DefaultDispatcherProvider].
 */
class GetIsBrokerSyncReadyUseCase(
    private val twBrokerRepository: TwBrokerRepository,
    private val getTwBrokerAccountUseCase: GetTwBrokerAccountUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(
        val brokerId: String,
        val brokerName: String,
        val subBrokerId: String
    )

    data class Response(
        val result: BrokerSyncReadyResult
    )

    /**
     * Check whether the given broker is ready to perform broker sync.
     *
     * @return [Result] The result of checking whether the given broker is ready to perform broker sync.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // Any exception thrown inside is returned as a failed Result rather than thrown to the
            // caller.
            runCatching {
                // The Pocket broker is always Ready without loading brokers or accounts.
                val result =
                    if (request.brokerId == Broker.Pocket.id) {
                        BrokerSyncReadyResult.Ready(
                            brokerId = request.brokerId,
                            brokerName = request.brokerName
                        )
                    } else {
                        // coroutineScope makes both requests run in parallel, and if either fails
                        // the other is cancelled and the error reaches runCatching.
                        coroutineScope {
                            val brokersDeferred = async { twBrokerRepository.getBrokers() }
                            val brokerAccountsDeferred = async { getTwBrokerAccountUseCase() }
                            // getOrThrow rethrows a failed lookup, so either failure turns the
                            // whole call into a failed Result instead of a Ready or NotReady
                            // answer.
                            val brokers = brokersDeferred.await().getOrThrow()
                            val brokerAccounts = brokerAccountsDeferred.await().getOrThrow()

                            // Null when the broker is not in the list, which the check below
                            // treats the same as not needing a birthday.
                            val needsBirthday = brokers
                                .find { brokerDetail ->
                                    brokerDetail.broker.id == request.brokerId
                                }
                                ?.isNeedBirthday

                            // An account must match both brokerId and subBrokerId. With no match
                            // this is null and the result stays Ready.
                            val brokerBirthday = brokerAccounts
                                .brokerAccountList
                                .find { brokerAccount ->
                                    brokerAccount.brokerId == request.brokerId &&
                                            brokerAccount.subBrokerId == request.subBrokerId
                                }
                                ?.birthday

                            // Only an account that exists with an empty birthday counts as missing
                            val brokerSyncResult = if (needsBirthday == true &&
                                brokerBirthday != null && brokerBirthday.isEmpty()
                            ) {
                                BrokerSyncReadyResult.NotReady(
                                    brokerId = request.brokerId,
                                    brokerName = request.brokerName,
                                    reason = BrokerSyncNotReadyReason.MissingBirthday
                                )
                            } else {
                                BrokerSyncReadyResult.Ready(
                                    brokerId = request.brokerId,
                                    brokerName = request.brokerName
                                )
                            }

                            brokerSyncResult
                        }
                    }
                Response(result = result)
            }
        }
    }
}
