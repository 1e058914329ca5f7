/*
 * Declares a base URL source whose `getDomain` reads the current, mutable `domainType`.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.globaldomain

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface GlobalDomainSettingAdapter {

    var domainType: DomainType

    fun getDomain(): String
}
