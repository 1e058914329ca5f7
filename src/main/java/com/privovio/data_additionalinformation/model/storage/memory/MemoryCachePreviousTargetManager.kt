package com.privovio.data_additionalinformation.model.storage.memory

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import kotlin.reflect.KClass

/**
 * Cache previous problem about specify key
 */
interface MemoryCachePreviousTargetManager {

    /**
     * Insert previous problem about specify key
     *
     * @param key information's unique key
     * @param keyNamePath information's key name path in json file
     * @param value information's value
     * @param processingSteps this information need to token refresh, websocket token, language etc...
     * @param strategy cache's behavior have to correspond to [CacheStrategy]
     * @param informationList Additional information
     */
    suspend fun insertPreviousTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    )

    /**
     * Insert previous problem about specify key
     *
     * @param typeKClass information's class, valid for T implements [AdditionalInformation]
     * @param keyNamePath information's key name path in json file
     * @param value information's value
     * @param processingSteps this information need to token refresh, websocket token, language etc...
     * @param strategy cache's behavior have to correspond to [CacheStrategy]
     * @param informationList Additional information
     */
    @Deprecated(
        message = "Use insertPreviousTarget(key, ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            "this.insertPreviousTarget(key = typeKClass.informationKey(), keyNamePath = keyNamePath, value = value, processingSteps = processingSteps, strategy = strategy, informationList = informationList)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    /**
     * Default body for the class-based overload. It turns the class into its InformationKey with
     * informationKey() and forwards every other argument unchanged. Implementations therefore only
     * need to supply the key-based insertPreviousTarget, and a call made with a class behaves
     * exactly like one made with that class's key.
     */
    suspend fun insertPreviousTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    ) {
        // Naming key as an InformationKey selects the abstract overload rather than recursing into
        // this one. The call is dispatched to the implementing class, so overriding the key-based
        // version also changes this deprecated path.
        insertPreviousTarget(
            key = typeKClass.informationKey(),
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy,
            informationList = informationList
        )
    }

    /**
     * Delete previous problem about specify key
     *
     * @param key information's unique key
     * @param keyNamePath information's key name path in json file
     * @param value information's value
     * @param processingSteps this information need to token refresh, websocket token, language etc...
     * @param strategy cache's behavior have to correspond to [CacheStrategy]
     */
    suspend fun deletePreviousTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    )

    /**
     * Delete previous problem about specify key
     *
     * @param typeKClass information's class, valid for T implements [AdditionalInformation]
     * @param keyNamePath information's key name path in json file
     * @param value information's value
     * @param processingSteps this information need to token refresh, websocket token, language etc...
     * @param strategy cache's behavior have to correspond to [CacheStrategy]
     */
    @Deprecated(
        message = "Use deletePreviousTarget(key, ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            "this.deletePreviousTarget(key = typeKClass.informationKey(), keyNamePath = keyNamePath, value = value, processingSteps = processingSteps, strategy = strategy)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    /**
     * Same bridge as the deprecated insert, except that no informationList is passed, because the
     * key-based delete takes none. Two classes whose informationKey() is equal end up deleting
     * through the same key.
     */
    suspend fun deletePreviousTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) {
        // Delegates to the abstract key-based delete. Keeping this body a pure forward means
        // behaviour for class and key callers cannot drift apart while both overloads exist.
        deletePreviousTarget(
            key = typeKClass.informationKey(),
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    /**
     * Delete previous problem about specify key
     *
     * @param payloads webSocket error payload
     */
    suspend fun clearPreviousTarget(payloads: List<Any>)

    /**
     * Query previous target from cache
     *
     * @param key information's unique key
     * @param keyNamePath information's key name path in json file
     * @param value information's value
     * @param processingSteps this information need to token refresh, websocket token, language etc...
     * @param strategy cache's behavior have to correspond to [CacheStrategy]
     *
     * @return List<[AdditionalInformation]>
     */
    suspend fun queryPreviousTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): List<AdditionalInformation>

    /**
     * Query previous target from cache
     *
     * @param typeKClass information's class, valid for T implements [AdditionalInformation]
     * @param keyNamePath information's key name path in json file
     * @param value information's value
     * @param processingSteps this information need to token refresh, websocket token, language etc...
     * @param strategy cache's behavior have to correspond to [CacheStrategy]
     *
     * @return List<[AdditionalInformation]>
     */
    @Deprecated(
        message = "Use queryPreviousTarget(key, ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            "this.queryPreviousTarget(key = typeKClass.informationKey(), keyNamePath = keyNamePath, value = value, processingSteps = processingSteps, strategy = strategy)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    /**
     * The result is passed through without filtering or copying. An empty list from the key-based
     * query comes back empty here as well.
     */
    suspend fun queryPreviousTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): List<AdditionalInformation> {
        // Resolves to the abstract key-based query through the InformationKey argument, so only
        // the implementing class decides what is returned.
        return queryPreviousTarget(
            key = typeKClass.informationKey(),
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    /**
     * Is there previous target cache
     *
     * @param key information's unique key
     * @param keyNamePath information's key name path in json file
     * @param value information's value
     * @param processingSteps this information need to token refresh, websocket token, language etc...
     * @param strategy cache's behavior have to correspond to [CacheStrategy]
     *
     * @return Existing return true, otherwise false.
     */
    suspend fun isExpiredPreviousTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Boolean

    /**
     * Is there cache
     *
     * @param typeKClass information's class, valid for T implements [AdditionalInformation]
     * @param keyNamePath information's key name path in json file
     * @param value information's value
     * @param processingSteps this information need to token refresh, websocket token, language etc...
     * @param strategy cache's behavior have to correspond to [CacheStrategy]
     *
     * @return Existing return true, otherwise false.
     */
    @Deprecated(
        message = "Use isExpiredPreviousTarget(key, ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            "this.isExpiredPreviousTarget(key = typeKClass.informationKey(), keyNamePath = keyNamePath, value = value, processingSteps = processingSteps, strategy = strategy)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    /**
     * The Boolean comes straight from the key-based isExpiredPreviousTarget with no extra check.
     * Its meaning is therefore whatever that implementation defines.
     */
    suspend fun isExpiredPreviousTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Boolean {
        // Resolves to the abstract key-based overload via the InformationKey argument, avoiding
        // recursion into this method.
        return isExpiredPreviousTarget(
            key = typeKClass.informationKey(),
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }
}
