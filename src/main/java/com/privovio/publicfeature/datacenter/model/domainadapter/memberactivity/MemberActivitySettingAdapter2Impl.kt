/*
 * Resolves member activity base URLs from fixed strings for all three DomainType values, with no
 * remote lookup, so production never changes at run time.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.memberactivity

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 支援DomainType切換的 MemberActivitySettingAdapter
 */
internal class MemberActivitySettingAdapter2Impl(
    override var domainType: DomainType
) : MemberActivitySettingAdapter2 {

    /**
     * Depends only on its argument; the stored domainType matters only when reached through
     * domain.
     */
    override fun getDomain(domainType: DomainType): String {
        // Exhaustive with no else branch, so adding a DomainType value forces a new case here.
        return when (domainType) {
            DomainType.Production -> "https://common.company.example/"
            DomainType.Staging -> "https://staging-executeapi.company.example/"
            DomainType.Testing -> "https://common.company-internal.example/"
        }
    }
}
