/*
 * Exposes the repository's latest-viewed broker stream as use-case values, each wrapped in a
 * Response. Every repository emission is converted through toUseCaseBroker. flowOn moves the
 * upstream collection and mapping onto the dispatcher returned by compute(), while the collector
 * keeps its own context.
 */
package com.privovio.publicfeature.domain.usecase.broker.latestviewed

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.broker.tw.latestviewed.LatestViewedTwBrokerRepository
import com.privovio.publicfeature.domain.usecase.broker.data.LatestViewedBroker
import com.privovio.publicfeature.domain.usecase.broker.data.LatestViewedBroker.Companion.toUseCaseBroker

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetLatestViewedBrokerFlowUseCase(
    private val latestViewedTwBrokerRepository: LatestViewedTwBrokerRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    operator fun invoke(): Flow<Response> {
        return latestViewedTwBrokerRepository
            .latestViewedBroker
            .map { Response(it.toUseCaseBroker()) }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Emitted once for each value the repository emits.
     */
    data class Response(
        val broker: LatestViewedBroker
    )
}
