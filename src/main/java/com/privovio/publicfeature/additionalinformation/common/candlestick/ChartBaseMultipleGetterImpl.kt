/*
 * Serves lists of ChartBase-derived records from an in-memory cache and falls back to another
 * getter when the cache reports the entry expired. On expiry, getMultiple deletes the old entry,
 * registers the cache manager with the key's WebSocket sources, refetches through
 * otherMultipleGetter and stores a successful result. An entry that has not expired is read
 * straight from the cache. Clear requests empty the memory cache only when a payload asks for it,
 * and are always passed on to otherMultipleGetter.
 */
package com.privovio.publicfeature.additionalinformation.common.candlestick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.data_additionalinformation.datasource.AdditionalInformationMultipleGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.KClassInformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.ChartBase
import kotlin.reflect.full.superclasses
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 取得K棒群的地方
 */
class ChartBaseMultipleGetterImpl(
    private val configHelper: AdditionalInformationConfigHelper,
    private val webSocketDataSource: AdditionalInformationWebSocketDataSource,
    internal val cacheManagerChartBase: MemoryCacheChartBaseManagerImpl,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    /**
     * 快取過期時用來重新取得資料
     */
    internal val otherMultipleGetter: AdditionalInformationMultipleGetter
) : AdditionalInformationMultipleGetter {

    /**
     * Held only while the source list is registered, so concurrent refreshes do not interleave
     * their register calls.
     */
    private val controlMutex = Mutex()

    override suspend fun getMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return withContext(dispatcherProvider.compute()) {
            // Everything below, including the key checks and the rethrown fetch failure, ends up
            // as Result.failure rather than escaping the call.
            runCatching {
                // Only keys that carry a KClass are accepted; any other key type fails with
                // IllegalArgumentException.
                val typeKClass = (key as? KClassInformationKey)?.typeKClass
                    ?: throw IllegalArgumentException("Not support non inherit ChartBase class information key: $key")
                // superclasses lists direct supertypes only, so a class that reaches ChartBase
                // through an intermediate subclass is rejected here.
                require(typeKClass.superclasses.contains(ChartBase::class)) {
                    "Not support non inherit ChartBase class: ${typeKClass.simpleName}"
                }

                val isExpired = cacheManagerChartBase.isExpiredMultiple(
                    key = key,
                    keyNamePath = keyNamePath,
                    value = value,
                    processingSteps = processingSteps,
                    strategy = strategy
                )
                // The old entry is deleted before refetching, so if the fetch fails the cache is
                // left without this entry and the failure is returned.
                if (isExpired) {
                    //刪除舊版資料
                    cacheManagerChartBase.deleteMultiple(
                        key = key,
                        keyNamePath = keyNamePath,
                        value = value,
                        processingSteps = processingSteps,
                        strategy = strategy
                    )

                    //註冊WebSocket來源
                    registerWebSocketSource(key)

                    //再取得
                    otherMultipleGetter.getMultiple(
                        key,
                        keyNamePath,
                        value,
                        processingSteps,
                        strategy
                    ).also { result ->
                        if (result.isSuccess) {
                            // Runs only on success; getOrThrow then returns the same list or
                            // rethrows the failure into runCatching.
                            cacheManagerChartBase.insertMultiple(
                                key = key,
                                keyNamePath = keyNamePath,
                                value = value,
                                processingSteps = processingSteps,
                                data = result.getOrThrow(),
                                strategy = strategy
                            )
                        }
                    }.getOrThrow()
                } else {
                    //快取未過期, 直接查詢快取
                    cacheManagerChartBase.queryMultiple(
                        key,
                        keyNamePath,
                        value,
                        processingSteps,
                        strategy
                    )
                }
            }
        }
    }

    /**
     * The memory cache is cleared conditionally, but the request is forwarded to the other getter
     * in every case.
     */
    override suspend fun onClearMultiple(key: InformationKey, payloads: List<Any>) {
        if (isNeedToClear(payloads)) {
            cacheManagerChartBase.clearMultiple(payloads)
        }

        otherMultipleGetter.onClearMultiple(key, payloads)
    }

    /**
     * 是否有要求清除記憶體快取
     */
    private fun isNeedToClear(payloads: List<Any>): Boolean {
        // Payload items that are not ClearType are ignored; an empty list means nothing is
        // cleared.
        return payloads.any { (it as? ClearType) == ClearType.Memory }
    }

    internal suspend fun registerWebSocketSource(key: InformationKey) {
        withContext(dispatcherProvider.compute()) {
            // The config lookup happens before taking the lock, so only the registration loop is
            // serialized.
            val config: AdditionalInformationConfig = configHelper.getConfigByKey(key)
            controlMutex.withLock {
                // Each source class from the config is registered with the same cache manager.
                config.sources.forEach { kClass ->
                    webSocketDataSource.register(kClass, cacheManagerChartBase)
                }
            }
        }
    }
}
