/*
 * Gives DataSettingAdapter a domain driven by the environment. The domain is recomputed from the
 * mutable domainType on every read, and implementers provide only the getDomain mapping.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.datasv

import com.privovio.backend2.data.model.DataSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface DataSvSettingAdapter2 : DataSettingAdapter {

    /**
     * 設定環境變數,根據環境取得對應的url
     */
    var domainType: DomainType

    override val domain: String get() = getDomain(domainType)

    fun getDomain(domainType: DomainType): String
}
