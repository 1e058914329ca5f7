package com.privovio.data_additionalinformation.model.storage.memory

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import kotlin.reflect.KClass

/**
 * Memory cache for other query in the previous time
 */
interface MemoryCachePreviousOtherQueryManager {

    /**
     * Check the information is existed or not
     *
     * @param key information key
     * @param requestType request api response type
     * @param responseType actual response type (data body)
     * @param value key for search for parse KGson
     * @param processingSteps processing steps
     * @param strategy cache strategy
     */
    suspend fun isExpiredPreviousOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Boolean

    /**
     * Check the information is existed or not
     *
     * @param typeKClass response type kclass
     * @param requestType request api response type
     * @param responseType actual response type (data body)
     * @param value key for search for parse KGson
     * @param processingSteps processing steps
     * @param strategy cache strategy
     */
    @Deprecated("Use isExpiredPreviousOtherQuery(key, ...) instead. Will remove after 2024/01/30.", ReplaceWith("this.isExpiredPreviousOtherQuery(key = typeKClass.informationKey(), requestType = requestType, responseType = responseType, value = value, processingSteps = processingSteps, strategy = strategy)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    suspend fun isExpiredPreviousOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Boolean = isExpiredPreviousOtherQuery(
        key = typeKClass.informationKey(),
        requestType = requestType,
        responseType = responseType,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy
    )

    /**
     * Get the information from memory cache
     *
     * @param key information key
     * @param requestType request api response type
     * @param responseType actual response type (data body)
     * @param value key for search for parse KGson
     * @param processingSteps processing steps
     * @param strategy cache strategy
     */
    suspend fun queryPreviousOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): List<AdditionalInformation>

    /**
     * Get the information from memory cache
     *
     * @param typeKClass response type kclass
     * @param requestType request api response type
     * @param responseType actual response type (data body)
     * @param value key for search for parse KGson
     * @param processingSteps processing steps
     * @param strategy cache strategy
     */
    @Deprecated("Use queryPreviousOtherQuery(key, ...) instead. Will remove after 2024/01/30.", ReplaceWith("this.queryPreviousOtherQuery(key = typeKClass.informationKey(), requestType = requestType, responseType = responseType, value = value, processingSteps = processingSteps, strategy = strategy)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    suspend fun queryPreviousOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): List<AdditionalInformation> = queryPreviousOtherQuery(
        key = typeKClass.informationKey(),
        requestType = requestType,
        responseType = responseType,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy
    )

    /**
     * Delete the old data from memory cache
     *
     * @param key information key
     * @param requestType request api response type
     * @param responseType actual response type (data body)
     * @param value key for search for parse KGson
     * @param processingSteps processing steps
     * @param strategy cache strategy
     */
    suspend fun deletePreviousOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    )

    /**
     * Delete the old data from memory cache
     *
     * @param typeKClass response type kclass
     * @param requestType request api response type
     * @param responseType actual response type (data body)
     * @param value key for search for parse KGson
     * @param processingSteps processing steps
     * @param strategy cache strategy
     */
    @Deprecated("Use deletePreviousOtherQuery(key, ...) instead. Will remove after 2024/01/30.", ReplaceWith("this.deletePreviousOtherQuery(key = typeKClass.informationKey(), requestType = requestType, responseType = responseType, value = value, processingSteps = processingSteps, strategy = strategy)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    suspend fun deletePreviousOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = deletePreviousOtherQuery(
        key = typeKClass.informationKey(),
        requestType = requestType,
        responseType = responseType,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy
    )

    /**
     * Insert the information to the memory cache
     *
     * @param key information key
     * @param requestType request api response type
     * @param responseType actual response type (data body)
     * @param value key for search for parse KGson
     * @param processingSteps processing steps
     * @param strategy cache strategy
     * @param informationList the information data that want to insert into memory cache
     */
    suspend fun insertPreviousOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    )

    /**
     * Insert the information to the memory cache
     *
     * @param typeKClass response type kclass
     * @param requestType request api response type
     * @param responseType actual response type (data body)
     * @param value key for search for parse KGson
     * @param processingSteps processing steps
     * @param strategy cache strategy
     * @param informationList the information data that want to insert into memory cache
     */
    @Deprecated("Use insertPreviousOtherQuery(key, ...) instead. Will remove after 2024/01/30.", ReplaceWith("this.insertPreviousOtherQuery(key = typeKClass.informationKey(), requestType = requestType, responseType = responseType, value = value, processingSteps = processingSteps, strategy = strategy, informationList = informationList)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    suspend fun insertPreviousOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    ) = insertPreviousOtherQuery(
        key = typeKClass.informationKey(),
        requestType = requestType,
        responseType = responseType,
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
    suspend fun clearPreviousOtherQuery(payloads: List<Any>)
}
