/*
 * Resolves the Taiwan revisit API address for each environment. The production domain comes from
 * the remote config setting, staging and testing use fixed hosts, and the path prefix is the same
 * in all three.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.additionalinformation.api

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getAdditionalInformationSetting

class AdditionInformationRevisitTwSettingAdapter2Impl(
    override var domainType: DomainType,
    private val remoteConfigManager: RemoteConfigManager
) : AdditionInformationRevisitTwSettingAdapter2 {
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            // Reads twApiDomain from the remote config setting on each call, so it returns
            // whatever that setting holds at that moment.
            DomainType.Production -> remoteConfigManager.getAdditionalInformationSetting().twApiDomain
            DomainType.Staging -> "https://staging-chips-api.example/"
            DomainType.Testing -> "https://development-official.example/"
        }
    }

    /**
     * Every environment returns the same prefix, so full URLs differ only by domain.
     */
    override fun getPathName(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> "AdditionInformationRevisit/"
            DomainType.Staging -> "AdditionInformationRevisit/"
            DomainType.Testing -> "AdditionInformationRevisit/"
        }
    }
}
