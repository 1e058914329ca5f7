/*
 * Extends the Notification2 setting adapter so its no-argument getDomain follows the mutable
 * domainType, handing it to getDomain(domainType), which implementers supply.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.notification2

import com.privovio.backend2.notification2.model.Notification2SettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface Notification2SettingAdapter2 : Notification2SettingAdapter {

    /**
     * Changing this value changes what the inherited no-argument getDomain returns on its next
     * call, without rebuilding the adapter.
     */
    var domainType: DomainType

    override fun getDomain(): String = getDomain(domainType)

    fun getDomain(domainType: DomainType): String
}
