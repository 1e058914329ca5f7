/*
 * Supplies a fixed license-service base URL, ending in a slash, as the host prefix.
 */
package com.privovio.backend2.authorization.model

class AuthorizationSettingAdapterImpl : AuthorizationSettingAdapter {
    override val domain: String
        get() = "https://license.backend.example/"
}
