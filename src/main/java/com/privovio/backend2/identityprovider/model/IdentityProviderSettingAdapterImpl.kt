/*
 * Default adapter implementation storing the identity provider domain in a plain mutable property.
 */
package com.privovio.backend2.identityprovider.model

/**
 * Default implementation of [IdentityProviderSettingAdapter]
 */
class IdentityProviderSettingAdapterImpl : IdentityProviderSettingAdapter {

    override var domain: String = "https://auth.provider.example/"
}
