/*
 * Lets the note extension domain be switched at run time: the inherited domain property is worked
 * out from a mutable domainType via getDomain.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.noteextension

import com.privovio.backend2.note_extension.model.NoteExtensionSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 支援DomainType切換的 NoteExtensionSettingAdapter2
 */
internal interface NoteExtensionSettingAdapter2 : NoteExtensionSettingAdapter {

    /**
     * 設定 Domain Type
     */
    var domainType: DomainType

    /**
     * Evaluated on every access, so the result always matches the current domainType.
     */
    override val domain: String
        get() = getDomain(domainType)

    /**
     * 根據[DomainType]取得對應Domain
     */
    fun getDomain(domainType: DomainType): String
}
