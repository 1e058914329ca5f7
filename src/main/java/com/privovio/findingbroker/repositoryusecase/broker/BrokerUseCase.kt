package com.privovio.findingbroker.repositoryusecase.broker

import com.privovio.findingbroker.internal.Broker

/**
 * The broker (branch) name look-up: every known broker by its id.
 */
interface BrokerUseCase {
    suspend fun getData(): Map<String, Broker>
}
