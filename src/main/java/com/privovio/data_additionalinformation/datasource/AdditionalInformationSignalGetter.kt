/*
 * Declares a lookup of signals for several channels at once, returned as a map from each channel
 * to its signals, plus a clear hook that takes payloads.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy

/**
 * Gets the signals of channels, grouped by channel.
 */
interface AdditionalInformationSignalGetter {
    suspend fun getSignal(channels: List<String>, strategy: CacheStrategy): Result<Map<String, List<Signal>>>

    suspend fun onClearSignal(channels: List<String>, payloads: List<Any>)
}
