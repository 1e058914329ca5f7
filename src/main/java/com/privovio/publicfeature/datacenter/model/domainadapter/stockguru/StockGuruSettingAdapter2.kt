/*
 * Lets the stock guru adapter pick its domain from an environment type that can be switched.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.stockguru

import com.privovio.backend2.stockguru.model.StockGuruSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface StockGuruSettingAdapter2 : StockGuruSettingAdapter {
    var domainType: DomainType

    fun getDomain(domainType: DomainType): String

    /**
     * Resolves with whatever domainType holds at call time.
     */
    override val domain: String get() = getDomain(domainType)
}
