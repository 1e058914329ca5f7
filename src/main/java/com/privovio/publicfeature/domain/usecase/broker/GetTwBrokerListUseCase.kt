/*
 * Builds the list of TW brokers shown to the user by joining the broker catalogue, the member's
 * consents and a name table. The member id comes first because consents are looked up by it.
 * Consents, brokers and names are then requested concurrently and awaited together. Failures come
 * back as a failed Result rather than a thrown exception.
 */
package com.privovio.publicfeature.domain.usecase.broker

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.broker.tw.TwBrokerRepository
import com.privovio.publicfeature.datacenter.repository.broker.tw.consent.TwBrokerConsentRepository
import com.privovio.publicfeature.domain.model.broker.Broker
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerDetail
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.utils.extension.orDefault
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GetTwBrokerListUseCase(
    private val twBrokerRepository: TwBrokerRepository,
    private val twBrokerConsentRepository: TwBrokerConsentRepository,
    private val getUserInformationUseCase: GetUserInformationUseCase,
    private val getTwBrokerNameUseCase: GetTwBrokerNameUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // Runs before the async calls because getConsents needs memberId; a failed user lookup
            // stops the whole call here.
            val memberId = getUserInformationUseCase().getOrThrow().memberId
            // All three requests start before any is awaited, so they run concurrently within this
            // withContext scope.
            val consentsDeferred = async { twBrokerConsentRepository.getConsents(memberId) }
            val brokerListDeferred = async { twBrokerRepository.getBrokers() }
            val brokerNamesDeferred = async {
                getTwBrokerNameUseCase(
                    GetTwBrokerNameUseCase.Request(GetTwBrokerNameUseCase.Request.Type.All)
                )
            }

            // getOrThrow inside runCatching turns a failed Result from any source into a failed
            // Result for the whole call.
            val consentsResult = consentsDeferred.await().getOrThrow()
            val brokerListResult = brokerListDeferred.await().getOrThrow()
            val brokerNamesResult = brokerNamesDeferred.await().getOrThrow()
            val brokerNameMap = brokerNamesResult.brokerNameMap

            val brokerDetailList = mutableListOf<BrokerDetail>()
            brokerListResult.forEach { twBrokerResponse ->
                val broker = with(Broker) { twBrokerResponse.broker.toUseCaseBroker() }
                // The name table is keyed by the converted broker's id, and the response's own
                // names are passed to orDefault.
                val newBrokerNames = brokerNameMap[broker.id]
                // Only the first consent with this broker id counts; with none,
                // hasImportPermission is false.
                val consent = consentsResult.firstOrNull { it.brokerId == twBrokerResponse.broker.id }
                val brokerDetail = BrokerDetail(
                    broker = broker,
                    brokerName = newBrokerNames?.brokerName.orDefault(twBrokerResponse.brokerName),
                    brokerNickName = newBrokerNames?.brokerNickName.orDefault(twBrokerResponse.brokerNickName),
                    brokerColor = twBrokerResponse.brokerColor,
                    isNeedSubBrokerId = twBrokerResponse.isNeedSubBrokerId,
                    isNeedBirthday = twBrokerResponse.isNeedBirthday,
                    hasImportPermission = consent?.isSigned ?: false
                )
                brokerDetailList.add(brokerDetail)
            }
            // Keeps the repository's order, one entry per broker, and returns a read-only copy.
            return@runCatching Response(brokerDetailList.toList())
        }
    }

    data class Response(
        val brokerDetailList: List<BrokerDetail>
    )
}
