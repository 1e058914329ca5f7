/*
 * Extends the notes setting adapter so its no-argument getDomain resolves through the mutable
 * domainType, passing it to getDomain(domainType), which implementers supply.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.notes

import com.privovio.backend2.notes.model.NotesSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface NotesSettingAdapter2 : NotesSettingAdapter {

    /**
     * Changing this value changes what the inherited no-argument getDomain returns on its next
     * call.
     */
    var domainType: DomainType

    override fun getDomain(): String = getDomain(domainType)

    fun getDomain(domainType: DomainType): String
}
