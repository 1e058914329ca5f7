/*
 * Here domain is a getDomain() function rather than a property. The no-argument override forwards
 * to getDomain(domainType), so the current domainType decides the host.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.brokerdatatransmissionsetting.api

import com.privovio.backend2.brokerdatatransmission.model.BrokerDataTransmissionSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface BrokerDataTransmissionSettingAdapter2: BrokerDataTransmissionSettingAdapter {
    var domainType: DomainType

    override fun getDomain(): String {
        return getDomain(domainType)
    }

    fun getDomain(domainType: DomainType): String
}
