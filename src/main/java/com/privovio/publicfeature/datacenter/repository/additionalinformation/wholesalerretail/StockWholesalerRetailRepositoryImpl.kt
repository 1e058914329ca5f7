/*
 * Serves large-order and small-order volume rows for one commodity, either as a one-shot fetch or
 * as a stream that refreshes. Both paths go through getLatestData, which asks GetMultipleUseCase
 * for StockWholesalerRetail records matched on commodityId with a one-minute cache strategy, then
 * keeps only that type and sorts by index from highest to lowest. The stream emits one first
 * fetch, then fetches again after each liquidate, open or expire market time event for this type
 * and commodity. Results are mapped to RepoStockWholesalerRetail, and the fetching runs on the IO
 * dispatcher.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.wholesalerretail

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockWholesalerRetail
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.wholesalerretail.data.RepoStockWholesalerRetail
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext

internal class StockWholesalerRetailRepositoryImpl(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : StockWholesalerRetailRepository {

    private companion object {
        /**
         * Key name path handed to the use case together with commodityId, which is the value
         * looked up under it.
         */
        val KEY_NAME_PATH = listOf("CommKey")
    }

    override suspend fun getData(commodityId: String): Result<List<RepoStockWholesalerRetail>> {
        return withContext(context = dispatcherProvider.io()) {
            // A failure is passed on unchanged; a success is converted row by row with toRepo,
            // keeping the descending index order.
            getLatestData(commodityId).fold(
                onSuccess = {
                    Result.success(
                        it.map { model ->
                            model.toRepo()
                        }
                    )
                },
                onFailure = {
                    Result.failure(it)
                }
            )
        }
    }


    override fun getSubscriptionData(commodityId: String): Flow<List<RepoStockWholesalerRetail>> {
        return flow<List<StockWholesalerRetail>?> {
            // getOrNull turns a failed fetch into null, and filterNotNull drops it, so a failure
            // emits nothing instead of ending the stream with an error.
            emit(getLatestData(commodityId).getOrNull())
        }.filterNotNull().run {
            // This is a cold flow, so each collection, including each re-collection after an
            // event, runs a fresh fetch.
            val nonSubscriptionFlow: Flow<List<StockWholesalerRetail>> = this

            // merge collects the first fetch and the event stream at the same time, so events that
            // arrive during the first fetch are not lost.
            merge(
                nonSubscriptionFlow,
                marketTimeEventNonFilterRepository.getMarketTimeEvent()
                    .filter {
                        // Only events for this data type and for the same commodity key as
                        // commodityId can trigger a refetch.
                        it.value == StockWholesalerRetail::class
                                && it.commodityValidTime.commKey == commodityId
                    }.filter {
                        it is MarketTimeEvent.Liquidate || it is MarketTimeEvent.Open || it is MarketTimeEvent.Expire
                    }.transformLatest {
                        // transformLatest cancels a refetch that is still running when a newer
                        // event arrives, so a slow, outdated result is not emitted.
                        emitAll(nonSubscriptionFlow)
                    }
            )
        }.map {
            it.map { model ->
                model.toRepo()
            }
        }.flowOn(dispatcherProvider.io())
    }

    private suspend fun getLatestData(
        commodityId: String
    ): Result<List<StockWholesalerRetail>> {
        // A new use case is built on every call and holds no state between calls.
        val getMultipleUseCase = GetMultipleUseCase(additionalInformationRepository)
        val key = StockWholesalerRetail::class.informationKey()
        val processingSteps = emptyList<ProcessingStep>()
        val cacheStrategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)
        return getMultipleUseCase(
            key,
            KEY_NAME_PATH,
            commodityId,
            processingSteps,
            cacheStrategy
        ).fold(
            onSuccess = {
                runCatching {
                    // runCatching turns any exception from filtering or sorting into a failed
                    // Result; for example, indexes 3, 1, 2 come out as 3, 2, 1.
                    it.filterIsInstance<StockWholesalerRetail>()
                        .sortedByDescending { model ->
                            model.index
                        }
                }
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }
}

/**
 * Copies the fields by position, so this order must match the constructor parameters of
 * RepoStockWholesalerRetail.
 */
private fun StockWholesalerRetail.toRepo(): RepoStockWholesalerRetail {
    return RepoStockWholesalerRetail(
        index,
        timeInMillis,
        majorVolume,
        majorTotalVolume,
        majorBuyVolume,
        majorSellVolume,
        retailVolume,
        retailTotalVolume,
        retailBuyVolume,
        retailSellVolume
    )
}
