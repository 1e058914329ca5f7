/*
 * Turns a callback-based realtime subscription into a cold Flow of RealtimeAction values. Each
 * collection creates one listener and subscribes with it. The flow stays open until an error, the
 * timeout or the collector ends it. Then the same listener and arguments go to unsubscribe. A
 * timeout job closes the flow with RealtimeSubscribeTimeoutException unless a subscribe result,
 * data or a closing error arrives within 15 seconds.
 */
package com.privovio.publicfeature.datacenter.extension

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.exception.WebSocketRetryFailedException
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeSubscribeTimeoutException
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * In milliseconds, so 15000 gives the first callback 15 seconds.
 */
const val ADDITIONAL_INFORMATION_SUBSCRIBE_TIMEOUT: Long = 15000

internal fun AdditionalInformationRepository.subscribeInformationKey(
    key: InformationKey,
    providerType: ProviderType,
    keyNamePath: List<String>,
    value: String
): Flow<RealtimeAction> {
    val suc = SubscribeUseCase(this)
    val uuc = UnsubscribeUseCase(this)
    return callbackFlow {
        // Launch a coroutine job to handle the timeout
        val timeoutJob = launch {
            delay(ADDITIONAL_INFORMATION_SUBSCRIBE_TIMEOUT)
            close(RealtimeSubscribeTimeoutException)
        }

        val listener = object : AdditionalInformationWebSocketListener {
            override fun onSubscribed() {
                // Cancel the timeout job before it has a chance to trigger.
                cancelTimeOutJob()
                // trySendBlocking can block the callback thread while the channel buffer is full.
                trySendBlocking(RealtimeAction.SubscribeSuccess)
            }

            override fun onSubscribeFailed() {
                // Cancel the timeout job before it has a chance to trigger.
                cancelTimeOutJob()
                trySendBlocking(RealtimeAction.SubscribeFailure)
            }

            override fun onInformation(information: AdditionalInformation) {
                // Arriving data also stops the timeout, even if onSubscribed never fired.
                cancelTimeOutJob()
                trySendBlocking(RealtimeAction.DataUpdate(information))
            }

            override fun onError(throwable: Throwable) {
                // For this exception the timeout job keeps running, so the flow can still close
                // with the timeout exception.
                if (throwable is WebSocketRetryFailedException) {
                    // 此錯誤不需要 close
                    return
                } else {
                    cancelTimeOutJob()
                    close(throwable)
                }
            }

            private fun cancelTimeOutJob() {
                if (timeoutJob.isActive) {
                    timeoutJob.cancel()
                }
            }
        }
        suc.invoke(listener, key, providerType, keyNamePath, value)
        // awaitClose must come last: it suspends the producer so the channel stays open for
        // callbacks.
        awaitClose {
            uuc.invoke(listener, key, providerType, keyNamePath, value)
        }
    }
}
