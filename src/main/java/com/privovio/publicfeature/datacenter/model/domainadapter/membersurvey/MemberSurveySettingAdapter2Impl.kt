/*
 * Chooses a member survey base URL per DomainType, and every branch, production included, is a
 * fixed string; domainType comes from the constructor and stays reassignable.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.membersurvey

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager

/**
 * 支援 DomainType 切換的 DomainAdapter
 */
internal class MemberSurveySettingAdapter2Impl(
    override var domainType: DomainType,
    private val remoteConfigManager: RemoteConfigManager
) : MemberSurveySettingAdapter2 {

    /**
     * Looks up the given DomainType, not the stored one, so callers may ask about any environment.
     */
    override fun getDomain(domainType: DomainType): String {
        // With no else branch, a new DomainType value must be handled here before this compiles.
        return when(domainType) {
            DomainType.Production -> {
                "https://member.company.example/"
            }
            DomainType.Staging -> "https://staging-executeapi.company.example/"
            DomainType.Testing -> "https://development-executeapi.company.example/"
        }
    }
}
