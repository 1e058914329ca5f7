/*
 * Chooses a base address for the summary service from the environment passed in. The exhaustive
 * when, with no else, forces a compile error when DomainType gains a value without a branch here.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.kolyoutubesummary

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

class KolYoutubeSummarySettingAdapter2Impl(
    override var domainType: DomainType
) : KolYoutubeSummarySettingAdapter2 {
    /**
     * Pure mapping: the result depends only on the parameter, so callers may query any environment
     * regardless of the stored domainType.
     */
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> "https://kolyoutubesummary.finance-portal.example/"
            DomainType.Staging -> "https://staging-www.finance-portal.example/"
            DomainType.Testing -> "https://development-kolyoutubesummary.finance-portal.example/"
        }
    }
}
