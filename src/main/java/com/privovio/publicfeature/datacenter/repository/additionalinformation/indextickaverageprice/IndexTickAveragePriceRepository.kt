/*
 * Loads tick average price records for one commodity and turns them into a single response, either
 * once or as a stream that refreshes on market events. Both paths share one fetch, which asks the
 * additional-information use case for records matching the commodity, keeps only the subclass's
 * record type and sorts them. Subclasses supply the record class and the list-to-response mapping.
 * The stream emits one initial result, then fetches again whenever a matching Liquidate, Open or
 * Expire event arrives for that record class and commodity.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.indextickaverageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice.IndexTickAveragePriceAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indextickaverageprice.data.RepoIndexTickAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest

/**
 * 共用指數逐筆成交資料均價的 repository
 */
abstract class IndexTickAveragePriceRepository<T : IndexTickAveragePriceAdditionalInformation>(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * One-shot read: a fetch failure is returned as a failed Result, and on success the subclass
     * mapping builds the response.
     */
    suspend fun getData(commodityId: String): Result<RepoIndexTickAveragePriceRes> {
        return withContext(dispatcherProvider.compute()) {
            getLatestData(commodityId).fold(
                onSuccess = {
                    Result.success(it.mapToResponse())
                },
                onFailure = {
                    Result.failure(it)
                }
            )
        }
    }

    private suspend fun getLatestData(commodityId: String): Result<List<T>> {
        val kClass = additionalInformationDefinition
        // The cache strategy, key and key path are fixed here, so every subclass shares the same
        // one-minute caching behaviour.
        return GetMultipleUseCase(
            repository = additionalInformationRepository
        ).invoke(
            key = kClass.informationKey(),
            keyNamePath = KEY_NAME_PATH,
            value = commodityId,
            processingSteps = emptyList(),
            strategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)
        ).mapCatching {
            // Highest index comes first, so mapToResponse sees records in descending order, e.g.
            // indices 3, 1, 2 arrive as 3, 2, 1.
            it.filterIsInstance(kClass.java).sortedByDescending { it.index }
        }
    }

    fun getSubscriptionData(commodityId: String): Flow<RepoIndexTickAveragePriceRes> {
        val nonSubscriptionFlow = flow {
            // The flow is cold, so each collection runs a new fetch, and a failed fetch yields
            // null and is dropped.
            emit(getLatestData(commodityId).getOrNull())
        }.filterNotNull()

        val subscriptionFlow = marketTimeEventNonFilterRepository.getMarketTimeEvent().filter {
            it.value == additionalInformationDefinition && it.commodityValidTime.commKey == commodityId
        }.filter {
            it is MarketTimeEvent.Liquidate || it is MarketTimeEvent.Open || it is MarketTimeEvent.Expire
        }.transformLatest {
            emitAll(nonSubscriptionFlow)
        }

        // The stream starts with the initial fetch and adds refetches as events arrive, and
        // failures never reach the caller.
        return merge(nonSubscriptionFlow, subscriptionFlow).map {
            it.mapToResponse()
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * The receiver list is already filtered to T and sorted by index descending.
     */
    abstract fun List<T>.mapToResponse(): RepoIndexTickAveragePriceRes

    /**
     * Used as the information key, the type filter for fetched records and the match for market
     * events.
     */
    abstract val additionalInformationDefinition: KClass<T>

    companion object {
        // The field the commodity id is matched against in the lookup.
        private val KEY_NAME_PATH: List<String> = listOf("CommKey")
    }
}
