package com.privovio.publicfeature.additionalinformation.common

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.publicfeature.additionalinformation.common.comsumer.Consumer
import com.privovio.publicfeature.additionalinformation.common.comsumer.OnError
import com.privovio.publicfeature.additionalinformation.common.comsumer.OnInformation
import com.privovio.publicfeature.additionalinformation.common.comsumer.SubscribeFailed
import com.privovio.publicfeature.additionalinformation.common.comsumer.Subscribed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.reflect.KClass

/**
 * The web socket listener of one subscription: [typeKClass] whose [keyNamePath] equals [id].
 * It hands each callback to [consumer] as a [com.privovio.publicfeature.additionalinformation.common.comsumer.RealtimeAction]
 * while [scope] (the subscribing flow) is active; once the flow is closed, late callbacks are dropped.
 */
class SubscribeListener(
    val id: String,
    val typeKClass: KClass<*>,
    val keyNamePath: List<String>,
    private val scope: CoroutineScope,
    private val consumer: Consumer,
) : AdditionalInformationWebSocketListener {

    override fun onSubscribed() = send { consumer.onReceive(Subscribed) }

    override fun onSubscribeFailed() = send { consumer.onReceive(SubscribeFailed) }

    override fun onInformation(information: AdditionalInformation) =
        send { consumer.onReceive(OnInformation(information)) }

    override fun onError(throwable: Throwable) = send { consumer.onReceive(OnError(throwable)) }

    private inline fun send(block: () -> Unit) {
        if (scope.isActive) block()
    }
}
