/*
 * Keeps the configs of a feed in one map that any thread may read and register into. A lookup for
 * a key that was never registered throws instead of returning null.
 */
package com.privovio.data_additionalinformation.model

import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.KClassInformationKey
import java.util.concurrent.ConcurrentHashMap

/**
 * The configs of a feed by [InformationKey]. A feed declares an abstract subclass; its `_Impl`
 * (see [AdditionalInformationSupport]) holds the built-in configs, and more can be registered.
 */
abstract class AdditionalInformationConfigHelper {

    private val configMap = ConcurrentHashMap<InformationKey, AdditionalInformationConfig>()

    open fun getAllConfigs(): List<AdditionalInformationConfig> = configMap.values.toList()

    /**
     * Entries for keys already present are replaced.
     */
    open fun registerConfigs(configMap: Map<InformationKey, AdditionalInformationConfig>) {
        this.configMap.putAll(configMap)
    }

    open fun registerConfig(key: InformationKey, config: AdditionalInformationConfig) {
        configMap[key] = config
    }

    /**
     * For a KClassInformationKey the message gives the class's simple name; any other key is
     * printed through its toString.
     */
    @Throws(IllegalArgumentException::class)
    open fun getConfigByKey(key: InformationKey): AdditionalInformationConfig =
        configMap[key] ?: throw IllegalArgumentException(
            if (key is KClassInformationKey) {
                "The key is KClassInformationKey(typeKClass=${key.typeKClass.simpleName}), you must add config"
            } else {
                "The key is $key, you must add config"
            }
        )
}
