/*
 * Makes the inherited domain switchable at run time: it is resolved from a mutable domainType, and
 * implementations map each type to a base URL.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.personalreport

import com.privovio.backend2.personalreport.model.PersonalReportSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 可以動態切換的[PersonalReportSettingAdapter]
 */
interface PersonalReportSettingAdapter2 : PersonalReportSettingAdapter {

    /**
     * 動態指定
     */
    var domainType: DomainType

    /**
     * Evaluated on every access, so it always reflects the current domainType rather than the
     * value at construction.
     */
    override val domain: String
        get() = getDomain(domainType = domainType)

    /**
     * 由子類別實作
     */
    fun getDomain(domainType: DomainType): String
}
