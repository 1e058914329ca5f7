package com.privovio.data_additionalinformation.model.storage.memory

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import kotlin.reflect.KClass

/**
 * Memory cache for multiple information query in the previous time
 */
interface MemoryCachePreviousMultipleManager {

    /**
     * Check the information is existed or not
     *
     * @param key information key
     * @param keyNamePath the parameter key name path with AND condition
     * @param value key for search for parse KGson
     * @param processingSteps processing steps
     * @param strategy cache strategy
     */
    suspend fun isExpiredPreviousMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Boolean

    /**
     * Check the information is existed or not
     *
     * @param typeKClass response type kclass
     * @param keyNamePath the parameter key name path with AND condition
     * @param value key for search for parse KGson
     * @param processingSteps processing steps
     * @param strategy cache strategy
     */
    @Deprecated("Use isExpiredPreviousMultiple(key, ...) instead. Will remove after 2024/01/30.", ReplaceWith("this.isExpiredPreviousMultiple(key = typeKClass.informationKey(), keyNamePath = keyNamePath, value = value, processingSteps = processingSteps, strategy = strategy)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    suspend fun isExpiredPreviousMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Boolean = isExpiredPreviousMultiple(
        key = typeKClass.informationKey(),
        keyNamePath = keyNamePath,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy
    )

    /**
     * Get the information from memory cache
     *
     * @param key information key
     * @param keyNamePath the parameter key name path with AND condition
     * @param value key for search for parse KGson
     * @param processingSteps processing steps
     * @param strategy cache strategy
     */
    suspend fun queryPreviousMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): List<AdditionalInformation>

    /**
     * Get the information from memory cache
     *
     * @param typeKClass response type kclass
     * @param keyNamePath the parameter key name path with AND condition
     * @param value key for search for parse KGson
     * @param processingSteps processing steps
     * @param strategy cache strategy
     */
    @Deprecated("Use queryPreviousMultiple(key, ...) instead. Will remove after 2024/01/30.", ReplaceWith("this.queryPreviousMultiple(key = typeKClass.informationKey(), keyNamePath = keyNamePath, value = value, processingSteps = processingSteps, strategy = strategy)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    suspend fun queryPreviousMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): List<AdditionalInformation> = queryPreviousMultiple(
        key = typeKClass.informationKey(),
        keyNamePath = keyNamePath,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy
    )

    /**
     * Delete the old data from memory cache
     *
     * @param key information key
     * @param keyNamePath the parameter key name path with AND condition
     * @param value key for search for parse KGson
     * @param processingSteps processing steps
     * @param strategy cache strategy
     */
    suspend fun deletePreviousMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    )

    /**
     * Delete the old data from memory cache
     *
     * @param typeKClass response type kclass
     * @param keyNamePath the parameter key name path with AND condition
     * @param value key for search for parse KGson
     * @param processingSteps processing steps
     * @param strategy cache strategy
     */
    @Deprecated("Use insertPreviousMultiple(key, ...) instead. Will remove after 2024/01/30.", ReplaceWith("this.deletePreviousMultiple(key = typeKClass.informationKey(), keyNamePath = keyNamePath, value = value, processingSteps = processingSteps, strategy = strategy)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    suspend fun deletePreviousMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = deletePreviousMultiple(
        key = typeKClass.informationKey(),
        keyNamePath = keyNamePath,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy
    )

    /**
     * Insert the information to the memory cache
     *
     * @param key information key
     * @param keyNamePath the parameter key name path with AND condition
     * @param value key for search for parse KGson
     * @param processingSteps processing steps
     * @param strategy cache strategy
     * @param informationList the information data that want to insert into memory cache
     */
    suspend fun insertPreviousMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    )

    /**
     * Insert the information to the memory cache
     *
     * @param typeKClass response type kclass
     * @param keyNamePath the parameter key name path with AND condition
     * @param value key for search for parse KGson
     * @param processingSteps processing steps
     * @param strategy cache strategy
     * @param informationList the information data that want to insert into memory cache
     */
    @Deprecated("Use insertPreviousMultiple(key, ...) instead. Will remove after 2024/01/30.", ReplaceWith("this.insertPreviousMultiple(key = typeKClass.informationKey(), keyNamePath = keyNamePath, value = value, processingSteps = processingSteps, strategy = strategy, informationList = informationList)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    suspend fun insertPreviousMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    ) = insertPreviousMultiple(
        key = typeKClass.informationKey(),
        keyNamePath = keyNamePath,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy,
        informationList = informationList
    )

    /**
     * Clear the payload query cache
     *
     * @param payloads payload of multiple information query
     */
    suspend fun clearPreviousMultiple(payloads: List<Any>)
}
