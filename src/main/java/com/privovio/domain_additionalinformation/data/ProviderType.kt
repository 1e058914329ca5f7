package com.privovio.domain_additionalinformation.data

/**
 * How the web socket provides a subscribed key: in real time, every change as it happens.
 */
enum class ProviderType {
    I_REALTIME_PROVIDER
}
