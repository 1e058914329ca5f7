/*
 * Loads the tick average price records of one commodity from the additional-information repository
 * and turns them into a response through a mapping that each subclass supplies, together with the
 * record type it expects. The one-shot getData and the streaming getSubscriptionData both go
 * through the same private fetch. That fetch keeps only records of the subclass's type and sorts
 * them by index, highest first. The stream fetches again each time a matching market time event
 * signals open, liquidate or expire.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.TickAveragePriceAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.data.RepoCommodityTickAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * 商品分時量價查詢
 *
 */
abstract class CommodityTickAveragePriceRepository<T : TickAveragePriceAdditionalInformation>(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 直接取得商品價量資料
     *
     * 給予需要透過 商品代碼(commodityId)來取得需要的商品 Data
     *
     * @param commodityId 商品代碼
     * @return [RepoCommodityTickAveragePriceRes]
     */
    suspend fun getData(
        commodityId: String
    ): Result<RepoCommodityTickAveragePriceRes> = withContext(dispatcherProvider.compute()) {
        // A failed fetch passes through unchanged, so mapToResponse runs only on a successful
        // list.
        getLatestData(
            commodityId
        ).map {
            it.mapToResponse()
        }
    }

    /**
     * 取得最新資料
     *
     * @param commodityId 商品代碼
     * @return [Result]
     */
    private suspend fun getLatestData(
        commodityId: String
    ): Result<List<T>> {

        // The same KClass gives both the lookup key and the type filter below, so records of any
        // other type in the response are dropped.
        val additionalInformationDefinition = additionalInformationDefinition
        // A new use case is built on each call; it asks for records whose CommKey equals
        // commodityId, with a one-minute CacheStrategy.Plus.
        return GetMultipleUseCase(
            repository = additionalInformationRepository
        ).invoke(
            key = additionalInformationDefinition.informationKey(),
            keyNamePath = KEY_NAME_PATH,
            value = commodityId,
            processingSteps = emptyList(),
            strategy = CacheStrategy.Plus(
                duration = 1,
                timeUnit = TimeUnit.MINUTES
            )
        ).mapCatching { response ->
            response.filterIsInstance(additionalInformationDefinition.java).sortedByDescending {
                // mapCatching turns an exception thrown while filtering or sorting into a failed
                // Result. Indexes 3, 7, 5 come out as 7, 5, 3.
                it.index
            }
        }
    }

    /**
     * 訂閱並取得商品價量資料
     *
     * 給予需要透過 商品代碼(commodityId)來取得需要的商品 Data
     *
     * 更新快照的時間點為:
     *
     * 1. Subscribe 呼叫時
     *
     * 2. 當商品開盤後
     *
     * 3. 商品收盤後
     *
     * 4. 商品到期後
     *
     * @param commodityId 商品代碼
     * @return [Flow]
     */
    fun getSubscriptionData(
        commodityId: String
    ): Flow<RepoCommodityTickAveragePriceRes> {
        // The flow is cold, so each collection runs a new fetch. A failed fetch becomes null and
        // is skipped, so the stream emits nothing for it and does not end with an error.
        val normalData = flow {
            emit(
                getLatestData(
                    commodityId = commodityId
                ).getOrNull()
            )
        }.filterNotNull()

        // Only events for this subclass's definition and this commodity go on.
        val marketTimeEventFlow = marketTimeEventNonFilterRepository.getMarketTimeEvent().filter {
            it.value == additionalInformationDefinition && it.commodityValidTime.commKey == commodityId
        }

        val marketTimeEventDataFlow = merge(
            normalData,
            marketTimeEventFlow.filter {
                // Any other event type passes this filter but causes no refetch.
                it is MarketTimeEvent.Liquidate || it is MarketTimeEvent.Open || it is MarketTimeEvent.Expire
            }.flatMapLatest {
                // flatMapLatest cancels a refetch still running when a newer event arrives.
                normalData
            }
        )

        // flowOn runs fetching, filtering and mapping on the compute dispatcher, while the
        // collector keeps its own context.
        return marketTimeEventDataFlow.map {
            it.mapToResponse()
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得對應的 definition
     */
    abstract val additionalInformationDefinition: KClass<T>

    /**
     * 輔助轉換
     */
    abstract fun List<T>.mapToResponse(): RepoCommodityTickAveragePriceRes

    /**
     * KEY_NAME_PATH holds the single key name that is matched against commodityId.
     */
    companion object {

        /**
         * 查詢會有的 keyName Path
         */
        private val KEY_NAME_PATH = listOf("CommKey")
    }
}
