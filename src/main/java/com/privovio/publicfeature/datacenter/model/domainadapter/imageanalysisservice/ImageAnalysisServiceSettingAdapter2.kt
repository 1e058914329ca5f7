/*
 * Makes the backend image analysis settings environment-aware: `domain` is computed from
 * `domainType` on every read, so updating `domainType` takes effect on the next read.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.imageanalysisservice

import com.privovio.backend2.imageanalysis.model.ImageAnalysisServiceSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface ImageAnalysisServiceSettingAdapter2 : ImageAnalysisServiceSettingAdapter {
    var domainType: DomainType

    fun getDomain(domainType: DomainType): String

    override val domain: String get() {
        return getDomain(domainType)
    }
}
