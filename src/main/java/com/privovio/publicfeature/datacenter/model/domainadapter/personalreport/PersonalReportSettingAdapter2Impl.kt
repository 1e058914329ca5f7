/*
 * Maps each DomainType to a fixed base URL for personal report settings. The constructor value of
 * domainType can be reassigned at any time.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.personalreport

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 *  可以動態切換的[PersonalReportSettingAdapter]實作
 */
class PersonalReportSettingAdapter2Impl(override var domainType: DomainType) :
    PersonalReportSettingAdapter2 {

    /**
     * The Staging URL is the same as the personalized news Staging URL, so changing one host may
     * mean changing both.
     */
    override fun getDomain(domainType: DomainType): String = when (domainType) {
        DomainType.Production -> "https://common.example/"
        DomainType.Staging -> "https://staging-executeapi.example/"
        DomainType.Testing -> "https://development-executeapi.example/"
    }
}
