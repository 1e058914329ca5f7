/*
 * Wraps the backend insight engine settings so `domain` follows the mutable `domainType`,
 * recomputed through `getDomain` on every read.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.insightengine

import com.privovio.backend2.insightengine.model.InsightEngineSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface InsightEngineSettingAdapter2: InsightEngineSettingAdapter {

    var domainType: DomainType

    fun getDomain(domainType: DomainType): String

    override val domain: String get() {
        return getDomain(domainType)
    }
}
