package com.privovio.domain_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * Receives the web socket side of a subscription.
 */
interface AdditionalInformationWebSocketListener {
    fun onSubscribed()
    fun onSubscribeFailed()
    fun onInformation(information: AdditionalInformation)
    fun onError(throwable: Throwable)
}
