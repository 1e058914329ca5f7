package com.privovio.publicfeature.additionalinformation.common.comsumer

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * What a real-time subscription hands its consumer: the subscribe results, each piece of
 * information, the errors, and the use case's own clear and reset.
 */
sealed interface RealtimeAction

/** The subscription succeeded. */
data object Subscribed : RealtimeAction

/** The subscription failed. */
data object SubscribeFailed : RealtimeAction

/** A piece of real-time information arrived. */
class OnInformation(val information: AdditionalInformation) : RealtimeAction

/** The web socket reported an error. */
class OnError(val throwable: Throwable) : RealtimeAction

/** The cached data expired: drop it. */
data object Clear : RealtimeAction

/** The connection starts over: drop the counters and the cache. */
data object Reset : RealtimeAction

/**
 * Receives the [RealtimeAction]s of one or more subscriptions.
 */
fun interface Consumer {
    fun onReceive(action: RealtimeAction)
}
