package com.privovio.data_additionalinformation.model.storage.memory

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import kotlin.reflect.KClass

/**
 * A memory cache manager responsible for handling strategy of [CacheStrategy.PREVIOUS_ALL].
 */
interface MemoryCachePreviousAllManager {

    /**
     * For insert entities into memory cache.
     * @param strategy cache strategy.
     * @param key information type.
     * @param processingSteps the steps for the data have gone through.
     * @param informationList raw data.
     */
    suspend fun insertPreviousAll(
        strategy: CacheStrategy,
        key: InformationKey,
        processingSteps: List<ProcessingStep>,
        informationList: List<AdditionalInformation>
    )

    /**
     * For insert entities into memory cache.
     * @param strategy cache strategy.
     * @param typeKClass information type.
     * @param processingSteps the steps for the data have gone through.
     * @param informationList raw data.
     */
    @Deprecated(
        message = "Use insertPreviousAll(strategy, key, processingSteps, informationList) instead. Will remove after 2024/01/30.",
        ReplaceWith(
            "this.insertPreviousAll(strategy = strategy, key = typeKClass.informationKey(), processingSteps = processingSteps, informationList = informationList)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    /**
     * This default body only turns the class into an InformationKey with informationKey(), so
     * implementers need to supply just the key-based overload.
     */
    suspend fun insertPreviousAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        informationList: List<AdditionalInformation>
    ) {
        // The named key argument selects the InformationKey overload; passing typeKClass here
        // instead would call this same method again and never return.
        insertPreviousAll(
            strategy = strategy,
            key = typeKClass.informationKey(),
            processingSteps = processingSteps,
            informationList = informationList
        )
    }

    /**
     * Query all the entities.
     * @param strategy cache strategy.
     * @param key information type.
     * @param processingSteps ignore it.
     * @return list of entities.
     */
    suspend fun queryPreviousAll(
        strategy: CacheStrategy,
        key: InformationKey,
        processingSteps: List<ProcessingStep>
    ): List<AdditionalInformation>

    /**
     * Query all the entities.
     * @param strategy cache strategy.
     * @param typeKClass information type.
     * @param processingSteps ignore it.
     * @return list of entities.
     */
    @Deprecated(
        message = "Use queryPreviousAll(strategy, key, processingSteps) instead. Will remove after 2024/01/30.",
        ReplaceWith(
            "this.queryPreviousAll(strategy = strategy, key = typeKClass.informationKey(), processingSteps = processingSteps)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    /**
     * This delegates to the key-based query, so a class and its informationKey() read the same
     * cached entries.
     */
    suspend fun queryPreviousAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>
    ): List<AdditionalInformation> {
        // processingSteps is forwarded unchanged even though the key-based query documents it as
        // ignored.
        return queryPreviousAll(
            strategy = strategy,
            key = typeKClass.informationKey(),
            processingSteps = processingSteps
        )
    }

    /**
     * Clear the cache memory.
     * @param payloads the required structure of copy the [AdditionalInformationRequestHandler].
     */
    suspend fun clearPreviousAll(payloads: List<Any>)

    /**
     * Delete the cached data.
     * @param strategy cache strategy.
     * @param key information type.
     * @param processingSteps the params you get while creating the instance on [query] fun.
     */
    suspend fun deletePreviousAll(
        strategy: CacheStrategy,
        key: InformationKey,
        processingSteps: List<ProcessingStep>
    )

    /**
     * Delete the cached data.
     * @param strategy cache strategy.
     * @param typeKClass information type.
     * @param processingSteps the params you get while creating the instance on [query] fun.
     */
    @Deprecated(
        message = "Use deletePreviousAll(strategy, key, processingSteps) instead. Will remove after 2024/01/30.",
        ReplaceWith(
            "this.deletePreviousAll(strategy = strategy, key = typeKClass.informationKey(), processingSteps = processingSteps)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    /**
     * Overriding only this class-based overload has no effect on callers that already pass an
     * InformationKey; the key-based deletePreviousAll still does the removal.
     */
    suspend fun deletePreviousAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>
    ) {
        // The key is recomputed from typeKClass on every call; no mapping from class to key is
        // kept here.
        deletePreviousAll(
            strategy = strategy,
            key = typeKClass.informationKey(),
            processingSteps = processingSteps
        )
    }

    /**
     * Check whether the cached data of this cache strategy is expired.
     * @param strategy cache strategy.
     * @param key information type.
     * @param processingSteps The params you get while creating the instance on [query] fun.
     * @return true if expired, false otherwise.
     */
    suspend fun isExpiredPreviousAll(
        strategy: CacheStrategy,
        key: InformationKey,
        processingSteps: List<ProcessingStep>
    ): Boolean

    /**
     * Check whether the cached data of this cache strategy is expired.
     * @param strategy cache strategy.
     * @param typeKClass information type.
     * @param processingSteps The params you get while creating the instance on [query] fun.
     * @return true if expired, false otherwise.
     */
    @Deprecated(
        message = "Use isExpiredPreviousAll(strategy, key, processingSteps) instead. Will remove after 2024/01/30.",
        ReplaceWith(
            "this.isExpiredPreviousAll(strategy = strategy, key = typeKClass.informationKey(), processingSteps = processingSteps)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    /**
     * Expiry is decided entirely by the key-based overload, so both forms give the same answer for
     * a class and its informationKey().
     */
    suspend fun isExpiredPreviousAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>
    ): Boolean {
        return isExpiredPreviousAll(
            strategy = strategy,
            key = typeKClass.informationKey(),
            processingSteps = processingSteps
        )
    }
}
