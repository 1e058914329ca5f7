package com.privovio.publicfeature.datacenter.repository.broker.tw.latestviewed

import com.privovio.publicfeature.datacenter.repository.broker.data.RepoLatestViewedBroker
import kotlinx.coroutines.flow.Flow

/**
 * latest viewed broker
 */
interface LatestViewedTwBrokerRepository {
    /**
     * get flow of latest viewed broker
     */
    val latestViewedBroker: Flow<RepoLatestViewedBroker>

    /**
     * update latest viewed broker
     */
    suspend fun updateLatestViewedBroker(broker: RepoLatestViewedBroker): Result<Unit>
}
