/*
 * Lets the member survey domain follow a mutable domainType, with the inherited domain property
 * resolved through getDomain on each read.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.membersurvey

import com.privovio.backend2.membersurvey.model.MemberSurveySettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 支援動態變更 MemberSurvey Domain
 */
internal interface MemberSurveySettingAdapter2: MemberSurveySettingAdapter {

    /**
     * 設定 Domain Type
     */
    var domainType: DomainType

    /**
     * Not cached: reassigning domainType changes the domain returned by the next read.
     */
    override val domain: String
        get() = getDomain(domainType)

    /**
     * 根據[DomainType]取得對應Domain
     */
    fun getDomain(domainType: DomainType): String
}
