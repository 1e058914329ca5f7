/*
 * Creates the helper by reflection from the abstract class's name, then registers the configs
 * collected by the builder.
 */
package com.privovio.data_additionalinformation.model

import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.domain_additionalinformation.data.InformationKey

/**
 * Builds a feed's config helper: the `_Impl` class of the abstract helper, plus added configs.
 */
object AdditionalInformationSupport {

    fun <T : AdditionalInformationConfigHelper> helperBuilder(clazz: Class<T>): Builder<T> = Builder(clazz)

    class Builder<T : AdditionalInformationConfigHelper>(private val clazz: Class<T>) {
        private val configs = mutableMapOf<InformationKey, AdditionalInformationConfig>()

        fun addConfig(key: InformationKey, config: AdditionalInformationConfig): Builder<T> = apply {
            configs[key] = config
        }

        fun build(): T {
            // Loads clazz's name plus _Impl through its no-argument constructor; for
            // com.a.FeedHelper that is com.a.FeedHelper_Impl. cast throws if it is not a
            // FeedHelper.
            val helper = clazz.cast(Class.forName(clazz.name + "_Impl").getDeclaredConstructor().newInstance())
            // Registered after construction, so an added config replaces one the instance already
            // holds under the same key.
            helper.registerConfigs(configs)
            return helper
        }
    }
}
