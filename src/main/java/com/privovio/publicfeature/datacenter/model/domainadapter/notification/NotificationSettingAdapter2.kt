/*
 * Extends the notification setting adapter so its no-argument getDomain follows the mutable
 * domainType, forwarding it to getDomain(domainType), which implementers supply.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.notification

import com.privovio.backend2.notification.model.NotificationSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface NotificationSettingAdapter2 : NotificationSettingAdapter {

    /**
     * Changing this value changes what the inherited no-argument getDomain returns on its next
     * call.
     */
    var domainType: DomainType

    override fun getDomain(): String = getDomain(domainType)

    fun getDomain(domainType: DomainType): String
}
