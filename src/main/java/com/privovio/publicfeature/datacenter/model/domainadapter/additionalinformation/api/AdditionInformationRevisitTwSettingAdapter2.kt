/*
 * Ties the inherited domain and pathName of the Taiwan revisit API to one mutable environment
 * value, and resolves each through its own method on every read.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.additionalinformation.api

import com.privovio.backend2.additioninformationrevisit.model.settingadapter.tw.AdditionInformationRevisitTwSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface AdditionInformationRevisitTwSettingAdapter2 :
    AdditionInformationRevisitTwSettingAdapter {
    var domainType: DomainType

    override val domain: String
        get() = getDomain(domainType)

    /**
     * Derived from the same domainType as domain, so both follow the current environment setting.
     */
    override val pathName: String
        get() = getPathName(domainType)

    /**
     * 取得 api url
     */
    fun getDomain(domainType: DomainType): String

    /**
     * 取得 prefix
     */
    fun getPathName(domainType: DomainType): String
}
