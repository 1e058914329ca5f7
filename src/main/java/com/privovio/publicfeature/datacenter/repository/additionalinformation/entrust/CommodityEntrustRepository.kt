/*
 * Loads and streams entrust information for a single commodity, and turns each item into a
 * RepoEntrustRes through the subclass's toResponse. A one-shot fetch goes through GetTargetUseCase
 * with a one-minute cache strategy. The subscription path merges that fetch, a realtime
 * subscription and market time expiry events. These sources share one holder guarded by
 * synchronized blocks, so the latest value is chosen under a single lock. Subclasses supply the
 * concrete information class, the response mapping and the empty tick used on expiry.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.datacenter.extension.subscribeInformationKey
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.EntrustAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.data.RepoEntrustRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import org.json.JSONArray

/**
 * Generic base in which T fixes which information class is requested, filtered and compared; the
 * dispatcher defaults to DefaultDispatcherProvider.
 */
abstract class CommodityEntrustRepository<T: EntrustAdditionalInformation>(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object{
        /**
         * Key name path sent with both the one-shot request and the subscription, paired with the
         * commodity id as its value.
         */
        private val KEY_NAME_PATH: List<String> = listOf("Commodity", "CommKey")
    }

    /**
     * The id is wrapped in a one-element JSON array string. If no fetched item is of the
     * definition's class, first() throws, and mapCatching turns that into a failed Result instead
     * of a thrown exception.
     */
    private suspend fun getTargetLatestData(commodityId: String, processingSteps: List<ProcessingStep>): Result<T> {
        val additionalInformationDefinition = additionalInformationDefinition
        return GetTargetUseCase(additionalInformationRepository)(
            key = additionalInformationDefinition.informationKey(),
            keyNamePath = KEY_NAME_PATH,
            value = JSONArray(listOf(commodityId)).toString(),
            processingSteps = processingSteps,
            strategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)
        ).mapCatching { informationList ->
            informationList.filterIsInstance(additionalInformationDefinition.java).first()
        }
    }

    suspend fun getTargetData(commodityId: String, processingSteps: List<ProcessingStep>): Result<RepoEntrustRes> {
        return withContext(dispatcherProvider.compute()) {
            val result = getTargetLatestData(commodityId, processingSteps)
            // fold only re-wraps the value, so an exception thrown by toResponse is not caught
            // here and leaves this call.
            result.fold(
                onSuccess = { Result.success(it.toResponse()) },
                onFailure = { Result.failure(it) }
            )
        }
    }

    fun getTargetSubscriptionData(commodityId: String, processingSteps: List<ProcessingStep>): Flow<RepoEntrustRes> {
        // Counts subscription responses so that the extra fetch below runs at most once for each
        // returned flow.
        val requestTime: AtomicInteger = AtomicInteger()
        // Holds the newest value seen by this flow; every read and write goes through synchronized
        // on this object.
        val latestTimeLiveData: Ref.ObjectRef<T> = Ref.ObjectRef()
        val noSubscriptionFlow = flow {
            // Emits once; a failed fetch yields null, which is dropped, so this source completes
            // without a value.
            emit(getTargetLatestData(commodityId, processingSteps).getOrNull())
        }.filterNotNull()
        val additionalInformationDefinition = additionalInformationDefinition
        val just = additionalInformationRepository.subscribeInformationKey(
            key = additionalInformationDefinition.informationKey(),
            providerType = ProviderType.I_REALTIME_PROVIDER,
            keyNamePath = KEY_NAME_PATH,
            value = commodityId
        )
        val realtimeFlow = just.map { action: RealtimeAction ->
            when (action) {
                is RealtimeAction.DataUpdate -> {
                    // A DataUpdate whose information is not an EntrustAdditionalInformation makes
                    // this cast throw and ends the flow.
                    action.information as EntrustAdditionalInformation
                }
                is RealtimeAction.SubscribeFailure, is RealtimeAction.SubscribeSuccess -> {
                    // 只在第一次訂閱回應時補抓一次最新資料
                    if (requestTime.incrementAndGet() == 1) {
                        // A failed fetch gives null, which filterNotNull drops, in the same way as
                        // every later success or failure response.
                        getTargetLatestData(commodityId, processingSteps).getOrNull()
                    } else null
                }
            }
        }.filterNotNull()

        val tickEntrustInformationFlow = merge(
            noSubscriptionFlow,
            realtimeFlow.map {
                // Each realtime item is stored here as the latest value before the ordering check
                // in the map below sees it.
                synchronized(latestTimeLiveData) {
                    @Suppress("UNCHECKED_CAST")
                    latestTimeLiveData.element = it as? T
                    latestTimeLiveData.element
                }
            }.filterNotNull()
        ).map {
            synchronized(latestTimeLiveData) {
                // The first value fills the holder unconditionally. After that, the check uses T's
                // compareTo ordering. The stored element is emitted either way, so an older item
                // re-emits the current value.
                if (latestTimeLiveData.element == null) {
                    latestTimeLiveData.element = it
                } else {
                    if (it > latestTimeLiveData.element!!) {
                        //目前拿到的資料比現有資料晚
                        latestTimeLiveData.element = it
                    }
                    //否則就不更新資料
                }
                latestTimeLiveData.element
            }
        }

        // Only Expire events for this definition and commodity pass. Each one replaces the stored
        // value with the subclass's empty tick. When that tick is null, the holder is cleared, so
        // the next item is accepted without comparison.
        val marketTimeEventFlow = marketTimeEventNonFilterRepository
            .getMarketTimeEvent()
            .filter { it.value == additionalInformationDefinition }
            .filter { it is MarketTimeEvent.Expire }
            .filter { it.commodityValidTime.commKey == commodityId }
            .map {
                synchronized(latestTimeLiveData) {
                    latestTimeLiveData.element =
                        createEmptyTickWhenMarketTimeEvent(it.commodityValidTime.commKey)
                    latestTimeLiveData.element
                }
            }

        // flowOn moves every upstream step onto the compute dispatcher, including the suspending
        // fetches and toResponse; null ticks from expiry are dropped here.
        return merge(
            tickEntrustInformationFlow,
            marketTimeEventFlow
        ).filterNotNull()
            .map { it.toResponse() }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Used as the information key, as the class filter on fetched lists and to match market time
     * events.
     */
    abstract val additionalInformationDefinition: KClass<T>

    /**
     * Called for every value returned by getTargetData and emitted by the subscription flow.
     */
    abstract fun T.toResponse(): RepoEntrustRes

    /**
     * 商品的市場時間事件到期時，App 會需要使用程式來自行建立一筆空資料。
     * 回傳 null 時不會發送資料。
     */
    abstract fun createEmptyTickWhenMarketTimeEvent(commodityId: String): T?
}
