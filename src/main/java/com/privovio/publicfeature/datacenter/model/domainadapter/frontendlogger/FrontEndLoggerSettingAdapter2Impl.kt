/*
 * Resolves the front-end logger base URL for each environment. Production reads it from remote
 * configuration on each call, while Testing and Staging return fixed URLs.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.frontendlogger

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getFrontEndLoggerDomain

class FrontEndLoggerSettingAdapter2Impl(
    private val remoteConfigManager: RemoteConfigManager,
    override var domainType: DomainType
) : FrontEndLoggerSettingAdapter2 {
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> {
                // Returned as is with no fallback, so an empty remote value reaches callers
                // unchanged.
                return remoteConfigManager.getFrontEndLoggerDomain()
            }
            DomainType.Testing -> {
                "https://outpost.vendor.example/"
            }
            DomainType.Staging -> {
                "https://staging-www.vendor.example/"
            }
        }
    }
}
