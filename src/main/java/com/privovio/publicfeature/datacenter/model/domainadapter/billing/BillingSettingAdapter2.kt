package com.privovio.publicfeature.datacenter.model.domainadapter.billing

import com.privovio.backend2.billing.model.BillingSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface BillingSettingAdapter2: BillingSettingAdapter {

    /** domain type. */
    var domainType: DomainType

    /** Returns the [domain]. */
    override val domain: String get() {
        // This delegates with the current property value, so changing domainType redirects later
        // getDomain() calls without replacing the adapter.
        return getDomain(domainType)
    }

    /**
     * 取得 domain.
     * @param domainType 不同的 domain 類型.
     * */
    fun getDomain(domainType: DomainType): String
}
