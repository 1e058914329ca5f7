/*
 * Declares the time-event feed: a listener is subscribed or unsubscribed either for given targets
 * of an information key or on its own, and a target's valid time is fetched per key. Every call
 * suspends and returns a Result.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.model.TimeEventListener

/**
 * The time events of commodities (open, close, liquidation, expiry) and their valid times.
 */
interface AdditionalInformationTimeEventDataSource {
    suspend fun subscribe(listener: TimeEventListener, key: InformationKey, targets: List<String>): Result<Unit>

    suspend fun subscribe(listener: TimeEventListener): Result<Unit>

    suspend fun unsubscribe(listener: TimeEventListener, key: InformationKey, targets: List<String>): Result<Unit>

    suspend fun unsubscribe(listener: TimeEventListener): Result<Unit>

    /**
     * The out projection lets an implementation return a Result typed with a subclass of
     * CommodityValidTime.
     */
    suspend fun getCommodityValidTime(key: InformationKey, target: String): Result<out CommodityValidTime>
}
