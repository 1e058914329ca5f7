/*
 * Defines a single shared exception instance that signals a realtime subscription timed out.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.realtime

internal object RealtimeSubscribeTimeoutException : Exception("訂閱逾時")
