/*
 * Serves previous targets through an in-memory cache that sits in front of another
 * AdditionalInformationPreviousTargetGetter. The wrapped getter is called only for values that the
 * cache manager reports as expired. getPreviousTarget parses the value on the compute dispatcher
 * and picks one of two paths. A JSON array, when a TargetFinder is configured, is checked element
 * by element; anything else is treated as one opaque value. Both paths delete stale entries,
 * request fresh ones, and insert the results, so a later call with the same key, path, steps and
 * strategy is served from memory.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.TargetFinder
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCachePreviousTargetManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCachePreviousTargetManagerImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext

/**
 * The implementation of retrieve previous target, and cache to the memory.
 *
 * @property cacheManagerPreviousTarget The implementation to handle cache about previous target.
 * @property additionalInformationConfigHelper The config helper can get config by key.
 * @property previousTargetGetter The getter used to retrieve previous target that is not cached.
 */
class AdditionalInformationPreviousTargetGetterImpl(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val cacheManagerPreviousTarget: MemoryCachePreviousTargetManager = MemoryCachePreviousTargetManagerImpl(
        dispatcherProvider = dispatcherProvider
    ),
    private val additionalInformationConfigHelper: AdditionalInformationConfigHelper,
    private val previousTargetGetter: AdditionalInformationPreviousTargetGetter
) : AdditionalInformationPreviousTargetGetter {

    /**
     * Get previous target.
     *
     * @param typeKClass The type of target.
     * @param keyNamePath The path of origin value.
     * @param value The origin value.
     * @param processingSteps The step of processing origin value.
     * @param strategy The cache strategy.
     * @return Result for retrieve previous target.
     * @see [CacheStrategy]
     */
    @Deprecated(
        message = "Use getPreviousTarget(key, ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            expression = "this.getPreviousTarget(key = typeKClass.informationKey(), keyNamePath = keyNamePath, value = value, processingSteps = processingSteps, strategy = strategy)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        ),
    )
    override suspend fun getPreviousTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>> {
        // Goes through super to the interface's default body, so none of this class's caching
        // logic runs directly here.
        return super.getPreviousTarget(
            typeKClass = typeKClass,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy,
        )
    }

    /**
     * Clear previous target.
     *
     * @param typeKClass The type of target.
     * @param payloads The data for clean which type of previous target.
     * @see [ClearType]
     */
    @Deprecated(
        message = "Use onClearPreviousTarget(key, ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            expression = "this.onClearPreviousTarget(key = typeKClass.informationKey(), payloads = payloads)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    override suspend fun onClearPreviousTarget(
        typeKClass: KClass<*>,
        payloads: List<Any>
    ) {
        super.onClearPreviousTarget(
            typeKClass = typeKClass,
            payloads = payloads
        )
    }

    /**
     * Failures from the config lookup, any cache call or the wrapped getter come back as a failed
     * Result rather than being thrown, because the whole branch runs inside runCatching.
     */
    override suspend fun getPreviousTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>> {
        return withContext(dispatcherProvider.compute()) {
            // Null when value is not a JSON array of strings.
            val valueList: List<String>? = try {
                // A value such as abc ends up as null, whether it fails to parse or parses to
                // something other than an array; ["a","b"] gives the list a, b.
                val jsonElement = JsonParser.parseString(value)
                if (jsonElement.isJsonArray) {
                    // If any element cannot be read with asString, the exception is caught below
                    // and the whole list becomes null, so the value falls back to the single-value
                    // path.
                    val jsonArray = jsonElement.asJsonArray
                    (0 until jsonArray.size()).map { index ->
                        jsonArray[index].asString
                    }
                } else {
                    null
                }
            } catch (throwable: Exception) {
                null
            }

            runCatching {
                // The config lookup sits inside runCatching, so an exception from getConfigByKey
                // becomes a failed Result.
                val targetFinder: TargetFinder? =
                    additionalInformationConfigHelper.getConfigByKey(key).targetFinder

                // An array without a TargetFinder takes the single-value path, using the raw JSON
                // text as one cache key. An empty array "[]" takes this branch with no elements
                // and returns an empty list without any request.
                if (valueList != null && targetFinder != null) { // Multiple values
                    /**
                     * If value1, value2, value3 and only value3 is expired.
                     *
                     * 1. Query value1 and value2 from cache.
                     * 2. Remove value3 from cache.
                     * 3. Request value3 from previousTargetGetter.
                     * 4. Combine query result and request result.
                     */
                    getPreviousTargetWithMultipleValues(
                        key = key,
                        keyNamePath = keyNamePath,
                        requestValues = valueList,
                        processingSteps = processingSteps,
                        strategy = strategy,
                        targetFinder = targetFinder,
                    )
                } else { // Single value.
                    getPreviousTargetWithOriginValue(
                        key = key,
                        keyNamePath = keyNamePath,
                        value = value,
                        processingSteps = processingSteps,
                        strategy = strategy,
                    )
                }
            }
        }
    }

    /**
     * Splits the values by expiry. Example: a, b, c with only c expired: keep a, b; query them;
     * delete c; request ["c"] from the wrapped getter; cache each returned item; return fresh
     * items followed by cached ones.
     */
    private suspend fun getPreviousTargetWithMultipleValues(
        key: InformationKey,
        keyNamePath: List<String>,
        requestValues: List<String>,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        targetFinder: TargetFinder,
    ): List<AdditionalInformation> {
        val keepValues: MutableList<String> = mutableListOf()
        val removeValues: MutableList<String> = mutableListOf()
        // Expiry is checked per element, so each element has its own cache entry under its plain
        // string rather than the JSON array text.
        requestValues.forEach { value ->
            val isExpired = cacheManagerPreviousTarget.isExpiredPreviousTarget(
                key = key,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy,
            )

            if (isExpired) {
                removeValues.add(value)
            } else {
                keepValues.add(value)
            }
        }

        // Results follow the order of keepValues, and each query's list is flattened into one
        // list.
        val cacheResult: List<AdditionalInformation> = keepValues.map { value ->
            cacheManagerPreviousTarget.queryPreviousTarget(
                key = key,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy,
            )
        }.flatten()

        // When nothing is expired, the result comes only from the cache and the wrapped getter is
        // never called.
        return if (removeValues.isEmpty()) {
            listOf<AdditionalInformation>() + cacheResult
        } else {
            // Stale entries are deleted before the request is made. If the request then fails,
            // they stay deleted.
            removeValues.forEach {
                cacheManagerPreviousTarget.deletePreviousTarget(
                    key = key,
                    keyNamePath = keyNamePath,
                    value = it,
                    processingSteps = processingSteps,
                    strategy = strategy,
                )
            }
            // Re-encodes only the expired values as a JSON array, e.g. ["c"], so the wrapped
            // getter receives the same multi-value format that this method accepted.
            val removeValuesJsonArrayString = JsonArray().apply {
                removeValues.forEach(::add)
            }.toString()

            // getOrThrow rethrows a failure, which runCatching in getPreviousTarget turns into a
            // failed Result. The cached results gathered above are then not returned.
            val networkResult = previousTargetGetter.getPreviousTarget(
                key = key,
                keyNamePath = keyNamePath,
                value = removeValuesJsonArrayString,
                processingSteps = processingSteps,
                strategy = strategy,
            ).getOrThrow()

            networkResult.forEach {
                // Each returned item is stored under the value that the TargetFinder derives from
                // it, one item per insert. This lets a later request for that single value hit the
                // cache.
                val uniqueTarget = targetFinder.getTarget(it)
                cacheManagerPreviousTarget.insertPreviousTarget(
                    key = key,
                    keyNamePath = keyNamePath,
                    value = uniqueTarget,
                    processingSteps = processingSteps,
                    strategy = strategy,
                    informationList = listOf(it)
                )
            }
            // Fresh results come first, then cached ones, so output order does not follow the
            // order of requestValues.
            networkResult + cacheResult
        }
    }

    /**
     * Treats the whole value string as one cache key, whether it is plain text or JSON that did
     * not qualify for the multi-value path.
     */
    private suspend fun getPreviousTargetWithOriginValue(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): List<AdditionalInformation> {
        val isExpired = cacheManagerPreviousTarget.isExpiredPreviousTarget(
            key = key,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy,
        )

        // On expiry, the order is delete, then request, then insert the full returned list under
        // the same value string.
        return if (isExpired) {
            cacheManagerPreviousTarget.deletePreviousTarget(
                key = key,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy,
            )

            val networkResult = previousTargetGetter.getPreviousTarget(
                key = key,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy,
            ).getOrThrow()

            // Runs only after getOrThrow succeeds, so a failed request leaves no entry for this
            // value.
            cacheManagerPreviousTarget.insertPreviousTarget(
                key = key,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy,
                informationList = networkResult,
            )

            networkResult
        } else {
            // When the entry is not expired, the cached list is returned without any request.
            cacheManagerPreviousTarget.queryPreviousTarget(
                key = key,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy,
            )
        }
    }

    /**
     * Clearing is layered: the memory cache is cleared only on request, and the wrapped getter
     * always gets the call.
     */
    override suspend fun onClearPreviousTarget(key: InformationKey, payloads: List<Any>) {
        val isNeedToClear: Boolean = isNeedToClear(payloads = payloads)

        if (isNeedToClear) {
            // All payloads are passed on, not just the ClearType entries, so the cache manager can
            // interpret the other payloads itself.
            cacheManagerPreviousTarget.clearPreviousTarget(payloads = payloads)
        }

        // This runs whether or not memory was cleared, so the wrapped getter can apply its own
        // clear types.
        previousTargetGetter.onClearPreviousTarget(key = key, payloads = payloads)
    }

    /**
     * Return true if payload contains [ClearType.Memory].
     *
     * @see [ClearType]
     */
    private fun isNeedToClear(payloads: List<Any>): Boolean {
        // Non-ClearType payloads are ignored. For example, [ClearType.Memory, "x"] gives true,
        // while ["x"] or an empty list gives null from takeIf, which the == true check turns into
        // false.
        return payloads
            .mapNotNull { if (it is ClearType) it else null }
            .takeIf { it.isNotEmpty() }
            ?.any { it == ClearType.Memory } == true
    }
}
