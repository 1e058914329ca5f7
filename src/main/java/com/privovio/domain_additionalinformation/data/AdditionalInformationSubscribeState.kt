package com.privovio.domain_additionalinformation.data

/**
 * Where one web socket subscription stands.
 */
enum class AdditionalInformationSubscribeState {
    Unsubscribed,
    Subscribing,
    Subscribed,
    SubscribeFailed
}
