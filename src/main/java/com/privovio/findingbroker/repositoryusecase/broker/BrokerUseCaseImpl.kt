package com.privovio.findingbroker.repositoryusecase.broker

import com.privovio.findingbroker.internal.Broker
import com.privovio.publicfeature.datacenter.repository.dtno.dtno18928743.Dtno18928743Repository

/**
 * Every broker branch of the data center's branch table ([Dtno18928743Repository.getAll]) by its branch id, with
 * the branch's name; a failed fetch is thrown to the caller.
 */
class BrokerUseCaseImpl(
    private val dtno18928743Repository: Dtno18928743Repository
) : BrokerUseCase {
    override suspend fun getData(): Map<String, Broker> =
        dtno18928743Repository.getAll().getOrThrow()
            .associate { it.subBrokerId to Broker(it.subBrokerId, it.subBrokerName) }
}
