/*
 * Resolves the revisit API domain and path prefix for each environment. The production domain is
 * taken from the remote config setting's internationalApiDomain, and the other environments use
 * fixed values.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.additionalinformation.api

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getAdditionalInformationSetting

class AdditionInformationRevisitUsSettingAdapter2Impl(
    override var domainType: DomainType,
    private val remoteConfigManager: RemoteConfigManager
) : AdditionInformationRevisitUsSettingAdapter2 {
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            // Fetched on each call, with no fallback applied when the setting is blank.
            DomainType.Production -> remoteConfigManager.getAdditionalInformationSetting().internationalApiDomain
            DomainType.Staging -> "https://staging-international-api.example/"
            DomainType.Testing -> "https://quotation-test.example/"
        }

    }

    /**
     * Unlike the Taiwan implementation, the testing prefix differs from the production and staging
     * prefix. A testing URL is therefore the testing host followed by the longer segment, while
     * the other two environments share the shorter one.
     */
    override fun getPathName(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> "AdditionInformationRevisit/"
            DomainType.Staging -> "AdditionInformationRevisit/"
            DomainType.Testing -> "additionInformationRevisit_www.markets.example/"
        }
    }
}
