/*
 * Makes the media setting's domain switchable at run time by deriving it from a mutable domainType
 * through getDomain.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.media

import com.privovio.backend2.media.model.MediaSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 支援動態變更MediaSettingAdapter
 */
internal interface MediaSettingAdapter2 : MediaSettingAdapter {

    /**
     * 設定 Domain Type
     */
    var domainType: DomainType

    /**
     * Computed on every read rather than stored, so assigning domainType changes the very next
     * value returned.
     */
    override val domain: String
        get() = getDomain(domainType)

    /**
     * 根據[DomainType]取得對應Domain
     */
    fun getDomain(domainType: DomainType): String
}
