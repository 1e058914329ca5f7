package com.privovio.domain_additionalinformation.data

/**
 * How the web socket provides a subscribed key: I sends every change as it happens.
 */
enum class ProviderType {
    I
}
