/*
 * Maps each DomainType to a note extension base URL, with production read from remote config and
 * staging and testing as fixed strings; domainType is taken from the constructor and stays
 * reassignable.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.noteextension

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

/**
 * 支援DomainType切換的 NoteExtensionSettingAdapter
 */
internal class NoteExtensionSettingAdapter2Impl(
    override var domainType: DomainType,
    private val remoteConfigManager: RemoteConfigManager
) : NoteExtensionSettingAdapter2 {

    /**
     * Uses the argument rather than the stored domainType, which allows looking up any
     * environment's URL.
     */
    override fun getDomain(domainType: DomainType): String {
        // Exhaustive with no else branch, so a newly added DomainType value needs a case here.
        return when (domainType) {
            DomainType.Production -> {
                // Taken from remoteConfigManager each time this is called, so config changes show
                // up without rebuilding the adapter.
                remoteConfigManager.getServerUrl()
            }
            DomainType.Staging -> "https://staging-www.company.example/"
            DomainType.Testing -> "https://outpost.company.example/"
        }
    }
}
