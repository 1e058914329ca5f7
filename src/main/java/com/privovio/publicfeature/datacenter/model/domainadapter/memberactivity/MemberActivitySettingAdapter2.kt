/*
 * Makes the member activity domain switchable at run time: the inherited domain property is
 * derived from a mutable domainType via getDomain.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.memberactivity

import com.privovio.backend2.memberactivity.model.MemberActivitySettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 支援動態變更MemberActivitySettingAdapter
 */
internal interface MemberActivitySettingAdapter2 : MemberActivitySettingAdapter {

    /**
     * 設定 Domain Type
     */
    var domainType: DomainType

    /**
     * Re-evaluated on every read, so a change to domainType shows up immediately.
     */
    override val domain: String
        get() = getDomain(domainType)

    /**
     * 根據[DomainType]取得對應Domain
     */
    fun getDomain(domainType: DomainType): String
}
