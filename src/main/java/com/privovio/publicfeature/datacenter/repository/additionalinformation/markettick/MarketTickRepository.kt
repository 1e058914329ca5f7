/*
 * Defines a repository contract for market tick data, requested by commodity ids and processing
 * steps, either as a single suspending fetch or as a stream of responses.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick.data.RepoMarketTickRes
import kotlinx.coroutines.flow.Flow

interface MarketTickRepository {

    /**
     * Single fetch that reports failure through Result, so callers check success before reading
     * the response.
     */
    suspend fun getData(commodityIds: List<String>,
                        processingSteps : List<ProcessingStep>
    ): Result<RepoMarketTickRes>

    /**
     * Not suspending: the Flow can emit several responses over time for the same ids and steps.
     */
    fun getTargetSubscriptionData(commodityIds: List<String>,
                                  processingSteps : List<ProcessingStep>
    ): Flow<RepoMarketTickRes>

}
