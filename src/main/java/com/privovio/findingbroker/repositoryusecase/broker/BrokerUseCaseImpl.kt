package com.privovio.findingbroker.repositoryusecase.broker

import com.privovio.findingbroker.internal.Broker
import com.privovio.publicfeature.domain.usecase.broker.GetTwBrokerNameUseCase

/**
 * The brokers of [GetTwBrokerNameUseCase] (all Taiwan brokers); a failed fetch is thrown to the caller.
 */
class BrokerUseCaseImpl(
    private val getTwBrokerNameUseCase: GetTwBrokerNameUseCase
) : BrokerUseCase {
    override suspend fun getData(): Map<String, Broker> =
        getTwBrokerNameUseCase(GetTwBrokerNameUseCase.Request(GetTwBrokerNameUseCase.Request.Type.All))
            .getOrThrow().brokerNameMap.mapValues { (id, name) -> Broker(id, name.brokerName) }
}
