package com.privovio.backend2.identityprovider.model

/**
 * Supply identity provider setting to SDK.
 *
 * @see IdentityProviderSettingAdapterImpl
 */
interface IdentityProviderSettingAdapter {
    /**
     * Where is the domain of the identity provider.
     * Please note that please take the "/" as the suffix.
     */
    var domain: String
}
