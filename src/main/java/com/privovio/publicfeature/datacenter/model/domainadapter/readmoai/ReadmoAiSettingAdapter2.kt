/*
 * Extends ReadmoAiSettingAdapter so that domain is derived from a mutable domainType through
 * getDomain.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.readmoai

import com.privovio.backend2.readmoai.model.ReadmoAiSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 根據環境，取得 ReadMo AI 網址
 */
interface ReadmoAiSettingAdapter2 : ReadmoAiSettingAdapter {

    var domainType: DomainType

    fun getDomain(domainType: DomainType): String

    /**
     * Computed on every read, so changing domainType affects the next domain value.
     */
    override val domain: String
        get() = getDomain(domainType)
}
