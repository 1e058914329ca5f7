/*
 * Serves as a time-event data source by forwarding every subscribe, unsubscribe and valid-time
 * lookup to the injected TimeEventManager, with the same arguments, and returning its Result
 * unchanged; no state is kept here.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.model.TimeEventListener

internal class AdditionalInformationTimeEventDataSourceImpl(
    private val timeEventManager: TimeEventManager
) : AdditionalInformationTimeEventDataSource {

    /**
     * Passes listener, key and targets by name to the manager's matching overload, so which
     * targets get registered is up to the manager.
     */
    override suspend fun subscribe(
        listener: TimeEventListener,
        key: InformationKey,
        targets: List<String>
    ): Result<Unit> {
        return timeEventManager.subscribe(
            listener = listener,
            key = key,
            targets = targets
        )
    }

    /**
     * The listener-only overload forwards just the listener; the manager alone decides what it
     * covers.
     */
    override suspend fun subscribe(listener: TimeEventListener): Result<Unit> {
        return timeEventManager.subscribe(listener = listener)
    }

    override suspend fun unsubscribe(
        listener: TimeEventListener,
        key: InformationKey,
        targets: List<String>
    ): Result<Unit> {
        return timeEventManager.unsubscribe(
            listener = listener,
            key = key,
            targets = targets
        )
    }

    /**
     * Mirrors the listener-only subscribe.
     */
    override suspend fun unsubscribe(listener: TimeEventListener): Result<Unit> {
        return timeEventManager.unsubscribe(listener = listener)
    }

    /**
     * The out-projected Result lets the manager's Result pass through unchanged even when its
     * value type is a CommodityValidTime subtype.
     */
    override suspend fun getCommodityValidTime(
        key: InformationKey,
        target: String
    ): Result<out CommodityValidTime> {
        return timeEventManager.getCommodityValidTime(
            key = key,
            target = target
        )
    }
}
