/*
 * Lets the tick data adapter pick its domain from an environment type that can be switched.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.tickdata

import com.privovio.backend2.tickdata.model.TickDataSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface TickDataSettingAdapter2 : TickDataSettingAdapter {
    var domainType: DomainType

    fun getDomain(domainType: DomainType): String

    /**
     * Uses domainType as it stands at each call, so reassigning it changes later results.
     */
    override fun getDomain(): String {
        return getDomain(
            domainType = domainType
        )
    }
}
