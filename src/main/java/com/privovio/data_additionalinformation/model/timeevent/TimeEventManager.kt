/*
 * Defines the subscription contract for commodity update-time callbacks on top of
 * TimeEventProvider. Implementers supply only four operations: subscribing and unsubscribing a
 * listener for a list of targets under an InformationKey, and subscribing and unsubscribing it for
 * all updates. Every other overload is a default that reduces its arguments to one of these.
 * Single-target calls wrap the target in a one-element list, and KClass-based calls first map the
 * class to an InformationKey, so both routes reach the same implementation. Unsubscribing needs
 * the same listener that was used to subscribe, and for targeted subscriptions the same key and
 * targets as well.
 */
package com.privovio.data_additionalinformation.model.timeevent

import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.model.TimeEventListener

import kotlin.ReplaceWith
import kotlin.reflect.KClass

/**
 * Time events of commodities.
 * Use [TimeEventListener] to receive the update time callbacks.
 * Unsubscribe with the same listener you subscribed to release resources.
 *
 */
interface TimeEventManager : TimeEventProvider {
    /**
     * Subscribe the [targets] change and it will callback to [listener].
     * Call [unsubscribe] with the same [key], [targets] and [listener] to stop receiving callbacks.
     *
     */
    suspend fun subscribe(
        listener: TimeEventListener,
        key: InformationKey,
        targets: List<String>
    ): Result<Unit>

    /**
     * Wraps the single target in a one-element list and returns the list overload's Result
     * unchanged, so implementations only ever handle lists.
     */
    suspend fun subscribe(
        listener: TimeEventListener,
        key: InformationKey,
        target: String
    ): Result<Unit> {
        return this.subscribe(listener, key, listOf(target))
    }

    /**
     * Maps the class to an InformationKey and goes through the single-target overload, which in
     * turn calls the list overload, so this is equivalent to passing that key directly.
     */
    @Deprecated(
        message = "Use subscribe(listener, key, target) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith("this.subscribe(listener = listener, key = typeKClass.informationKey(), target = target)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    suspend fun subscribe(
        listener: TimeEventListener,
        typeKClass: KClass<*>,
        target: String
    ): Result<Unit> {
        return this.subscribe(listener = listener, key = typeKClass.informationKey(), target = target)
    }

    @Deprecated(
        message = "Use subscribe(listener, key, targets) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith("this.subscribe(listener = listener, key = typeKClass.informationKey(), targets = targets)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    /**
     * Maps the class to an InformationKey and calls the list overload directly with the same
     * targets.
     */
    suspend fun subscribe(
        listener: TimeEventListener,
        typeKClass: KClass<*>,
        targets: List<String>
    ): Result<Unit> {
        return this.subscribe(listener = listener, key = typeKClass.informationKey(), targets = targets)
    }

    /**
     * Subscribe all the data update time and it will callback to [listener].
     * Call [unsubscribe] with the same [listener] to stop receiving callbacks.
     *
     */
    suspend fun subscribe(listener: TimeEventListener): Result<Unit>

    /**
     * Unsubscribe the [targets] change with [listener].
     * Call [subscribe] again to receive callbacks for them.
     *
     */
    suspend fun unsubscribe(
        listener: TimeEventListener,
        key: InformationKey,
        targets: List<String>
    ): Result<Unit>

    /**
     * Mirrors the single-target subscribe by wrapping the target in a one-element list before
     * calling the list overload.
     */
    suspend fun unsubscribe(
        listener: TimeEventListener,
        key: InformationKey,
        target: String
    ): Result<Unit> {
        return this.unsubscribe(listener, key, listOf(target))
    }

    @Deprecated(
        message = "Use unsubscribe(listener, key, target) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith("this.unsubscribe(listener = listener, key = typeKClass.informationKey(), target = target)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    /**
     * Converts the class with the same informationKey mapping that the KClass subscribe overloads
     * use, then routes through the single-target unsubscribe.
     */
    suspend fun unsubscribe(
        listener: TimeEventListener,
        typeKClass: KClass<*>,
        target: String
    ): Result<Unit> {
        return this.unsubscribe(listener = listener, key = typeKClass.informationKey(), target = target)
    }

    @Deprecated(
        message = "Use unsubscribe(listener, key, targets) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith("this.unsubscribe(listener = listener, key = typeKClass.informationKey(), targets = targets)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    /**
     * Same mapping, passed straight to the list unsubscribe.
     */
    suspend fun unsubscribe(
        listener: TimeEventListener,
        typeKClass: KClass<*>,
        targets: List<String>
    ): Result<Unit> {
        return this.unsubscribe(listener = listener, key = typeKClass.informationKey(), targets = targets)
    }

    /**
     * Unsubscribe the [listener] from all the data update time.
     *
     */
    suspend fun unsubscribe(listener: TimeEventListener): Result<Unit>

    /**
     * Overridden only to carry the deprecation; the body calls TimeEventProvider's own
     * implementation, so results are identical to calling it through the provider type.
     */
    @Deprecated(
        message = "Use getCommodityValidTime(key, target) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith("this.getCommodityValidTime(key = typeKClass.informationKey(), target = target)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    override suspend fun getCommodityValidTime(
        typeKClass: KClass<*>,
        target: String
    ): Result<CommodityValidTime> {
        return super.getCommodityValidTime(typeKClass, target)
    }
}
