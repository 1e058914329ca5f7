/*
 * Resolves image analysis base URLs from fixed strings alone, with no remote configuration, so the
 * result depends only on the `DomainType` given.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.imageanalysisservice

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

class ImageAnalysisServiceSettingAdapter2Impl(override var domainType: DomainType) :
    ImageAnalysisServiceSettingAdapter2 {
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> "https://imageanalysisservice.vendor.example/"
            // Shares the staging host used by the other adapters' Staging case.
            DomainType.Staging -> "https://staging-www.vendor.example/"
            DomainType.Testing -> {
                "https://development-imageanalysisservice.vendor.example/"
            }
        }
    }
}
