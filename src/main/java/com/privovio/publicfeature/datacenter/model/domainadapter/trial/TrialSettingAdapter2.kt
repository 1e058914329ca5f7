/*
 * Lets the trial settings adapter choose its base domain through a reassignable DomainType, which
 * implementations turn into an actual address.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.trial

import com.privovio.backend2.trial.model.TrialSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 可變換domain的api服務
 */
interface TrialSettingAdapter2 : TrialSettingAdapter {
    /**
     * domain類型
     */
    var domainType: DomainType

    /**
     * Forwards the current domainType, read at each call, so reassigning it redirects later
     * lookups.
     */
    override fun getDomain(): String {
        return getDomain(domainType)
    }

    /**
     * 輸入實際domain
     *
     * @param domainType domain類型
     * @return 實際domain
     */
    fun getDomain(domainType: DomainType): String
}
