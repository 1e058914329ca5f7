/*
 * Picks the global API base URL from the current `domainType` on every `getDomain` call.
 * Production consults remote configuration and falls back to a built-in URL, and the other
 * environments use constants.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.globaldomain

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

class GlobalDomainSettingAdapterImpl(
    private val remoteConfigManager: RemoteConfigManager,
    override var domainType: DomainType
) : GlobalDomainSettingAdapter {

    companion object {
        private const val PRODUCTION_DEFAULT_URL = "https://api.vendor.example/"
        private const val TESTING_URL = "https://outpost.vendor.example/"
        private const val STAGING_URL = "https://staging-www.vendor.example/"
    }

    override fun getDomain(): String {
        return when (domainType) {
            DomainType.Production -> {
                // Read fresh on each call, so remote config updates apply without rebuilding the
                // adapter.
                val url = remoteConfigManager.getServerUrl()
                // Example: an empty remote value yields `PRODUCTION_DEFAULT_URL`, and any
                // non-empty value, even malformed, is returned unchanged.
                url.ifEmpty {
                    PRODUCTION_DEFAULT_URL
                }
            }
            DomainType.Testing -> {
                TESTING_URL
            }
            DomainType.Staging -> {
                STAGING_URL
            }
        }
    }
}
