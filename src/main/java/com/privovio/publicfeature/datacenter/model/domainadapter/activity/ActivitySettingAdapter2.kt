/*
 * Makes the inherited activity domain depend on a mutable environment value by routing it through
 * getDomain.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.activity

import com.privovio.backend2.activity.model.ActivitySettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 根據環境，取得 activity 網址
 */
interface ActivitySettingAdapter2 : ActivitySettingAdapter {
    var domainType: DomainType

    /**
     * Recomputed on every read, so a change to domainType takes effect on the next access.
     */
    override val domain: String
        get() = getDomain(domainType)

    fun getDomain(domainType: DomainType): String
}
